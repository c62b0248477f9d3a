/*
 * Maps a tile colour number to one of five fixed colours built from hex strings; newColor reads
 * only the first six digits, so opacity is always 1.
 */
package com.welsanix.colotwino.game.renderer

import com.badlogic.gdx.graphics.Color

class Colors {

    private val colors = arrayOf( // PASTEL COLORS
            newColor("ed8282ff"),
            newColor("c876d6ff"),
            newColor("7cc2f7ff"),
            newColor("b1e07bff"),
            newColor("ffd659ff")
    )

    private fun newColor(hex: String): Color {
        val red = hex.substring(0, 2).toInt(16)
        val green = hex.substring(2, 4).toInt(16)
        val blue = hex.substring(4, 6).toInt(16)

        return Color(red / 255f, green / 255f, blue / 255f, 1f)
    }

    /**
     * Numbers 1 to 5 pick entries 0 to 4, and 6 wraps back to entry 0.
     */
    fun getColor(color: Int) : Color = colors[(color - 1) % COLORS]

    companion object {
        val COLORS: Int = 5
    }
}
