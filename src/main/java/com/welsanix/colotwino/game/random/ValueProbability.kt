/*
 * Holds a value, its integer weight, and a from/to range.
 */
package com.welsanix.colotwino.game.random

class ValueProbability(val value: Int,
                       val probability: Int) {
    var from: Int = 0
    var to: Int = 0
}
