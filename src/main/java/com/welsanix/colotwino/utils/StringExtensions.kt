/*
 * Parses a string as a float and returns 0 whenever parsing throws, as it does for "abc".
 */
package com.welsanix.colotwino.utils

fun String.toFloatOrZero(): Float =
    try {
        this.toFloat()
    } catch (e: Exception) {
        0f
    }
