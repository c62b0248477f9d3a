/*
 * Shows a modal notice that the game saves automatically, with an Ok button that closes it; its
 * layout and behaviour match ColorBlindInfoPanel. It stays hidden until show() slides its table in
 * from the right, and pressing Ok hides it and calls gameState.unblockGame(). draw() first dims a
 * 480 by 800 area, then paints the panel background at the table's current offset.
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

class SaveInfoPanel(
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
        // 50 + 380 + 50 = 480, which centers the panel horizontally.
        setBounds(50f, 400f, 380f, 240f)
        val uiSkin = gameState.assetManager.uiSkin
        mainLabel = DffLabel(
            "Your game is saved automatically, so you can close it and return to it later.",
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
        // Wrapping lets the long message break into several lines within the 260 wide cell set
        // below.
        mainLabel.setWrap(true)

        table.setBounds(0f, 0f, width, height)
        table.top()
        table.add(mainLabel)
            .width(260f)
            .padRight(10f)
            .padTop(10f)
            .padLeft(10f)

        table.row()
        // This row expands vertically and aligns to the bottom, so the button sits 10 above the
        // panel's bottom edge while the label stays at the top.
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
        // Resetting to opaque white keeps the panel patch from being drawn in the dim color.
        batch.setColor(1f, 1f, 1f, 1f)

        panelPatch.draw(batch, x + table.x, y + table.y, width, height)

        super.draw(batch, parentAlpha)
    }

    private fun createClickListener() = object : ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            // This listener is attached only to the Ok button, so the identity check matches every
            // click it receives.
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
        table.x = 480f
        // moveBy -480 over 0.4 seconds with bounceOut brings the table from 480 back to 0.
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
