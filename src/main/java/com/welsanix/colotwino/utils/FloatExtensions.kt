/*
 * Rounds a float to the nearest multiple of a step: 0.37.snap(0.25) is round(1.48) / 4 = 0.25.
 */
package com.welsanix.colotwino.utils

fun Float.snap(precision: Float): Float {
    val inversePrecision = 1f / precision
    return (Math.round(this * inversePrecision).toDouble() / inversePrecision).toFloat()
}
