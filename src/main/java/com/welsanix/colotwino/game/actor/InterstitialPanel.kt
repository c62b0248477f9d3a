/*
 * Draws a dark translucent horizontal band, hidden until show(), whose height is size times 800
 * and which is centered at y 400.
 */
package com.welsanix.colotwino.game.actor

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.welsanix.colotwino.game.GameState
import com.welsanix.colotwino.shaders.Shaders
import com.welsanix.colotwino.utils.RgbUtils

class InterstitialPanel(
    gameState: GameState,
    shaders: Shaders
) : Actor() {
    private val white: TextureRegion
    /**
     * Fraction of the 800 screen height; 0 draws nothing.
     */
    var size: Float = 0f

    init {
        val uiSkin = gameState.assetManager.uiSkin
        white = uiSkin.getRegion("white")
        isVisible = false
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        batch.setColor(RgbUtils.hexColor("333a47ff", 0.9f))

        // Band of the given fraction of screen height, centered vertically
        val sizeInPx = this.size * 800f
        // For size 0.5 the band is 400 high and spans y 200 to 600. The width is fixed at 480.
        batch.draw(white, x, 400 - sizeInPx / 2, 480f, sizeInPx)

        super.draw(batch, parentAlpha)
    }

    fun hide() {
        isVisible = false
    }

    fun show() {
        isVisible = true
    }


}
