/*
 * Draws one to five small ring-and-dot marks over a tile, but only when the game's colorBlind flag
 * is set. The number of marks equals the colour number. Two or three marks lie in a row, which
 * turns upright unless the rotation is exactly 0 or 180 degrees. Four marks form a square, and
 * five add a centre mark to that square. Both textures are looked up in the atlas once, at
 * construction.
 */
package com.welsanix.colotwino.game.renderer

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.welsanix.colotwino.assets.AssetManager
import com.welsanix.colotwino.game.model.Game
import com.welsanix.colotwino.utils.RgbUtils

class DotsRenderer(private val game: Game, private val batch: SpriteBatch, assetManager: AssetManager) {

    private val dotTexture: TextureRegion
    private val ringTexture: TextureRegion
    private val colors = Colors()

    init {
        dotTexture = assetManager.atlas.findRegion("dot")
        ringTexture = assetManager.atlas.findRegion("ring")
    }

    fun renderDots(x: Float, y: Float, size: Float, color: Int, rotation: Float) {
        if(!game.colorBlind) return
        // Colour numbers outside 1 to 5 match no branch and draw nothing.
        if(color == 1) {
            renderDot(x, y, size)
        } else if(color == 2) {
            // Only exact 0 or 180 count as horizontal; any other angle, such as 90 or 45, stacks
            // the marks vertically.
            if(rotation == 0f || rotation == 180f) {
                val offset = 0.2f * size
                renderDot(x - offset, y, size)
                renderDot(x + offset, y, size)
            } else {
                val offset = 0.2f * size
                renderDot(x, y - offset, size)
                renderDot(x, y + offset, size)
            }
        } else if (color == 3) {
            if(rotation == 0f || rotation == 180f) {
                // Three marks are spaced wider than two: at size 75 they sit 21 apart instead of
                // 15.
                val offset = 0.28f * size
                renderDot(x - offset, y, size)
                renderDot(x, y, size)
                renderDot(x + offset, y, size)
            } else {
                val offset = 0.28f * size
                renderDot(x, y - offset, size)
                renderDot(x, y, size)
                renderDot(x, y + offset, size)
            }
        } else if (color == 4) {
            val offset = 0.2f * size
            renderDot(x - offset, y - offset, size)
            renderDot(x + offset, y - offset, size)
            renderDot(x - offset, y + offset, size)
            renderDot(x + offset, y + offset, size)
        } else if (color == 5) {
            renderDot(x, y, size)
            val offset = 0.2f * size
            renderDot(x - offset, y - offset, size)
            renderDot(x + offset, y - offset, size)
            renderDot(x - offset, y + offset, size)
            renderDot(x + offset, y + offset, size)
        }
    }

    /**
     * Draws a translucent white ring a quarter of size wide, then a darker dot a fifth wide on
     * top, both centred on (x, y). It leaves batch.color changed for the caller.
     */
    private fun renderDot(x: Float, y: Float, size: Float) {
        val ringSize = size * 0.25f
        val dotSize = size * 0.2f
        batch.color = RgbUtils.hexColor("ffffff", 0.8f)
        batch.draw(ringTexture, x - ringSize / 2, y - ringSize / 2, ringSize, ringSize)
        batch.color = RgbUtils.hexColor("000000", 0.5f)
        batch.draw(dotTexture, x - dotSize / 2, y - dotSize / 2, dotSize, dotSize)
    }
}
