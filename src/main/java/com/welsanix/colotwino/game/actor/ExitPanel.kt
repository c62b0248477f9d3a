/*
 * Shows a pause menu with Continue, New Game and Exit buttons over a darkened screen. It starts
 * hidden. show() or showOrHide() slides the button table in from the right. One shared click
 * listener hides the panel and then acts on whichever button was pressed. Every way of closing the
 * panel goes through hide(), which calls gameState.unblockGame().
 */
package com.welsanix.colotwino.game.actor

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.welsanix.colotwino.game.GameState
import com.welsanix.colotwino.scene2d.DffTextButton
import com.welsanix.colotwino.shaders.Shaders

class ExitPanel(
    private val gameState: GameState,
    shaders: Shaders
) : Group() {
    private val table = Table()
    private val clickListener = createClickListener()

    private val resumeButton: DffTextButton
    private val restartButton: DffTextButton
    private val exitButton: DffTextButton

    private val white: TextureRegion
    private val panelPatch: NinePatch

    init {
        // 120 + 240 + 120 = 480, so the panel is centered horizontally in the area that draw()
        // dims.
        setBounds(120f, 400f, 240f, 240f)
        val uiSkin = gameState.assetManager.uiSkin
        resumeButton = DffTextButton(
            "Continue",
            uiSkin.get("default", DffTextButton.DffTextButtonStyle::class.java),
            shaders
        )
        restartButton = DffTextButton(
            "New Game",
            uiSkin.get("default", DffTextButton.DffTextButtonStyle::class.java),
            shaders
        )
        exitButton = DffTextButton(
            "Exit",
            uiSkin.get("default", DffTextButton.DffTextButtonStyle::class.java),
            shaders
        )

        white = uiSkin.getRegion("white")
        panelPatch = uiSkin.getPatch("panel")

        setupActor()
    }

    private fun setupActor() {
        table.setBounds(0f, 0f, width, height)
        table.top()
        // All three rows use expandY, so the spare height is split between them. Each button sits
        // at the bottom of its share with 10 padding below it.
        table.add(resumeButton)
            .width(200f).height(60f)
            .expandY()
            .align(Align.bottom)
            .padBottom(10f)
            .row()
        table.add(restartButton)
            .width(200f).height(60f)
            .expandY()
            .align(Align.bottom)
            .padBottom(10f)
            .row()
        table.add(exitButton)
            .width(200f).height(60f)
            .expandY()
            .align(Align.bottom)
            .padBottom(10f)
            .row()

        resumeButton.addListener(clickListener)
        restartButton.addListener(clickListener)
        exitButton.addListener(clickListener)

        addActor(table)
        isVisible = false
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // Dim the whole screen behind the panel
        batch.setColor(0f, 0f, 0f, 0.6f)
        batch.draw(white, 0f, 0f, 480f, 800f)
        batch.setColor(1f, 1f, 1f, 1f)

        // Offset by table.x so the background slides in together with the buttons.
        panelPatch.draw(batch, x + table.x, y + table.y, width, height)


        super.draw(batch, parentAlpha)
    }

    private fun createClickListener() = object : ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            val listenerActor = event.listenerActor
            // hide() runs first for every button, so the game is unblocked before a restart or
            // quit. Continue needs nothing more.
            hide()
            if (listenerActor == restartButton) {
                // The current score is submitted before restart() is called.
                gameState.submitScore()
                gameState.restart()
            } else if (listenerActor == exitButton) {
                gameState.quitGame()
            }
        }
    }

    private fun hide() {
        isVisible = false
        gameState.unblockGame()
    }

    fun show() {
        table.x = 480f
        // Drops any slide still running from an earlier show(). Without this, two relative moveBy
        // -480 actions would stack and leave the table at -480 instead of 0.
        table.clearActions()
        table.addAction(
            Actions.moveBy(
                -480f,
                0f,
                0.4f,
                Interpolation.bounceOut
            )
        )
        isVisible = true
    }

    fun showOrHide() {
        // Toggling while the panel is open closes it through hide(), so the game is unblocked just
        // as when Continue is pressed.
        if (this.isVisible) {
            hide()
        } else {
            show()
        }

    }
}
