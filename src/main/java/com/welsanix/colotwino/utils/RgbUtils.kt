/*
 * Builds libGDX colours from hex strings of two-digit red, green and blue pairs, either opaque or
 * with a given alpha.
 */
package com.welsanix.colotwino.utils

import com.badlogic.gdx.graphics.Color

object RgbUtils {
    /**
     * The digits must start the string; fewer than six characters throws from substring, and a
     * non-hex pair throws from toInt.
     */
    fun hexColor(hex: String) = Color(
        hex.substring(0, 2).toInt(16) / 255f,
        hex.substring(2, 4).toInt(16) / 255f,
        hex.substring(4, 6).toInt(16) / 255f,
        1f
    )

    fun hexColor(hex: String, alpha: Float) = Color(
        hex.substring(0, 2).toInt(16) / 255f,
        hex.substring(2, 4).toInt(16) / 255f,
        hex.substring(4, 6).toInt(16) / 255f,
        alpha
    )
}
