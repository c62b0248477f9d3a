/*
 * Derives a smoothing value for bitmap-font rendering that shrinks as the screen width, the font's
 * space advance and the requested scale grow.
 */
package com.welsanix.colotwino.shaders

import com.badlogic.gdx.Application
import com.badlogic.gdx.graphics.g2d.BitmapFont

class FontSmoothingCalculator(private val application: Application) {
    fun calculate(data: BitmapFont.BitmapFontData, scale: Float): Float {
        val screenWidth = application.graphics.width
        val virtualWidth = 1600f

        val widthRatio = (screenWidth / virtualWidth)
        val spaceSizeRatio = (data.spaceXadvance / 16f)

        val smoothingBase = 48f

        // Example: an 800-pixel-wide screen, spaceXadvance 16 and scale 1 give
        // 0.5 * 1 * 48 * 1 = 24, so this returns 1/24.
        val calculated = widthRatio * spaceSizeRatio * smoothingBase * scale
        // If the width, space advance or scale is zero, calculated is zero and float division
        // returns Infinity rather than throwing.
        return 1f / calculated
    }
}
