/*
 * Picks values at random in proportion to integer weights. setProbabilities must run first: it
 * replaces the list, sums the weights into total and gives each entry a [from, to) slice of 0 to
 * total in list order, so weights 2 and 3 get slices 0 to 2 and 2 to 5.
 */
package com.welsanix.colotwino.game.random

import java.util.Random
import kotlin.math.max

class WeightedRandom {
    val random = Random()
    val probabilities = mutableListOf<ValueProbability>()
    var total: Int = 0
    var maxValue: Int = 0

    fun setProbabilities(probabilities: List<ValueProbability>) {
        maxValue = 0
        this.probabilities.clear()
        this.probabilities.addAll(probabilities)
        calculateTotal()
        calculateBins()
    }

    fun random(): Int {
        val randomValue = random.nextFloat() * total
        val random = probabilities.firstOrNull { randomValue >= it.from && randomValue < it.to }
        // The last entry covers a scaled float that lands on total; an empty list throws here.
        return random?.value ?: probabilities.last().value
    }

    private fun calculateTotal() {
        var total = 0
        probabilities.forEach {
            total += it.probability
        }
        this.total = total
    }

    private fun calculateBins() {
        var lastValue = 0
        probabilities.forEach {
            maxValue = max(it.value, maxValue)
            it.from = lastValue
            it.to = lastValue + it.probability
            lastValue = it.to
        }
    }
}
