/*
 * Shows a modal notice about color blind mode, with an Ok button that closes it. The panel starts
 * hidden. show() slides its table in from the right edge, and pressing Ok hides the panel and
 * calls gameState.unblockGame(). While the panel is visible, draw() darkens a 480 by 800 area
 * behind it, then paints the panel background so that it follows the sliding table.
 */
package com.welsanix.colotwino.game.actor

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.welsanix.colotwino.game.GameState
import com.welsanix.colotwino.scene2d.DffLabel
import com.welsanix.colotwino.scene2d.DffTextButton
import com.welsanix.colotwino.shaders.Shaders

class ColorBlindInfoPanel(
    private val gameState: GameState,
    shaders: Shaders
) : Group() {
    private val table = Table()
    private val clickListener = createClickListener()

    private val mainLabel: DffLabel
    private val okButton: DffTextButton

    private val white: TextureRegion
    private val panelPatch: NinePatch

    init {
        // Placed at x 50 with width 380, which leaves 50 on each side of the 480 wide area that
        // draw() dims.
        setBounds(50f, 400f, 380f, 240f)
        val uiSkin = gameState.assetManager.uiSkin
        mainLabel = DffLabel(
            "You can enable color blind mode by tapping palette icon on top of screen.",
            uiSkin.get("medium-dark-grey", Label.LabelStyle::class.java),
            shaders
        )
        okButton = DffTextButton(
            "Ok",
            uiSkin.get("default", DffTextButton.DffTextButtonStyle::class.java),
            shaders
        )
        white = uiSkin.getRegion("white")
        panelPatch = uiSkin.getPatch("panel")


        setupActor()
    }

    private fun setupActor() {
        mainLabel.setFontScale(0.75f)
        mainLabel.setAlignment(Align.center, Align.center)
        mainLabel.setWrap(true)

        // The table fills the group, so table.x alone drives the slide-in.
        table.setBounds(0f, 0f, width, height)
        table.top()
        table.add(mainLabel)
            .width(260f)
            .padRight(10f)
            .padTop(10f)
            .padLeft(10f)

        table.row()
        // expandY gives this row the leftover height, and bottom alignment with 10 padding keeps
        // the button at the panel's bottom edge while the label stays at the top.
        table.add(okButton)
            .width(100f)
            .height(60f)
            .expandY()
            .align(Align.bottom)
            .padBottom(10f)
            .row()

        okButton.addListener(clickListener)

        addActor(table)
        isVisible = false
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // Dim the whole screen behind the panel
        batch.setColor(0f, 0f, 0f, 0.6f)
        batch.draw(white, 0f, 0f, 480f, 800f)
        batch.setColor(1f, 1f, 1f, 1f)

        // Adding table.x makes the background move with the table during the slide.
        panelPatch.draw(batch, x + table.x, y + table.y, width, height)

        super.draw(batch, parentAlpha)
    }

    private fun createClickListener() = object : ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            if (event.listenerActor === okButton) {
                hide()
            }
        }
    }

    private fun hide() {
        isVisible = false
        gameState.unblockGame()
    }

    fun show() {
        // The table starts 480 to the right, and moveBy -480 over 0.4 seconds with a bounce brings
        // it back to 0.
        table.x = 480f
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
}
