/*
 * Shows a stage with a background, a logo and a table that holds a question label and Yes/No
 * buttons, and routes button clicks to a switch to MainMenuState. The constructor builds the
 * widgets and lays them out. activateState registers the stage for input and records in
 * preferences that the question was asked. updateState and renderState then act and draw the stage
 * each frame. Either button slides the table off to the left while the logo stays put, and popping
 * the state slides the table off to the right.
 */
package com.welsanix.colotwino.menu

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Scaling
import com.badlogic.gdx.utils.viewport.ScalingViewport
import com.welsanix.colotwino.application.State
import com.welsanix.colotwino.menu.actor.Background
import com.welsanix.colotwino.scene2d.DffLabel
import com.welsanix.colotwino.scene2d.DffTextButton
import com.welsanix.nebengine.application.BaseApplication

/**
 * Asks the player whether to sign in to the game service
 */
class AskForGameServiceMenuState(application: BaseApplication) : State(application) {
    /**
     * A 480x800 stretch viewport, so every hard-coded position and size below is in these virtual
     * units and stretches to any screen aspect.
     */
    private val stage: Stage = Stage(ScalingViewport(Scaling.stretch, 480f, 800f))

    private lateinit var table: Table

    /**
     * This is initialized before yesButton and noButton are assigned, which works because the
     * listener reads those fields only when a click arrives.
     */
    private val clickListener: ClickListener = createClickListener()

    private val logo: Image = Image(assetManager.atlas.findRegion("menu_logo"))
    private val label: DffLabel
    private val yesButton: DffTextButton
    private val noButton: DffTextButton

    init {
        val ui = assetManager.uiSkin

        label = DffLabel("Sign in to Google Play Games?\nBy signing in, you will get access to leaderboard and achievements.",
                ui.get("medium", Label.LabelStyle::class.java),
                this.application.shaders)

        yesButton = DffTextButton("Yes", ui.get("default", DffTextButton.DffTextButtonStyle::class.java),
                this.application.shaders)
        noButton = DffTextButton("No", ui.get("default", DffTextButton.DffTextButtonStyle::class.java),
                this.application.shaders)

        // This must run after label and both buttons are assigned in this block, because it lays
        // them out and attaches the listener to them.
        setupStage()
    }

    fun setupStage() {
        label.setAlignment(Align.center)
        label.setWrap(true)

        // The logo spans y 580–760, above the table, whose top edge is at 540.
        logo.setPosition(140f, 580f)
        logo.setSize(180f, 180f)

        table = Table()
        // The table fills the lower 540 units, and top() packs its rows against that upper edge.
        table.setBounds(0f, 0f, 480f, 540f)
        table.padLeft(8f).padRight(8f).padTop(8f).padBottom(8f).top().center()

        table.add(label).width(460f).padBottom(20f)
        table.row()
        table.add(yesButton).padBottom(20f).width(300f).height(60f)
        table.row()
        // expandY lets this last cell take the leftover height, and top() keeps the No button at
        // the top of that cell, so the three rows stay packed under the label.
        table.add(noButton).padBottom(20f).width(300f).height(60f).top().expandY()
        table.row()

        stage.addActor(Background(assetManager))
        stage.addActor(logo)
        stage.addActor(table)

        // Both buttons share one listener, which tells them apart through event.listenerActor.
        yesButton.addListener(clickListener)
        noButton.addListener(clickListener)
    }

    /** Initialize state.  */
    override fun initializeState() {
        application.nativeUi.hideLoadingTextView()
    }

    /** Dispose of all the state resources  */
    override fun dispose() {
        stage.dispose()
    }

    /** Reactivate state after becoming topmost state.
     * For example this may be called after popping out previous state from state machine.
     * This can be also called when reactivating state machine after minimizing game.  */
    override fun activateState() {
        // The stage gets input only from activation onward.
        application.addInputProcessor(stage)

        // The flag is set as soon as the screen becomes active, whether or not a button is ever
        // pressed.
        application.preferencesManager.setGsAsked(true)
    }

    /** Use this method to check if back key was pressed  */
    override fun keyDown(keycode: Int): Boolean {
        return super.keyDown(keycode)
    }

    /**
     * Main update loop for state
     * @param delta Frame interval in seconds
     */
    override fun updateState(delta: Float) {
        stage.act(delta)
    }

    override fun renderState(delta: Float) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        stage.draw()
    }

    /**
     * Create listener for menu buttons
     * @return Click Listener
     */
    private fun createClickListener(): ClickListener {
        return object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                val actor = event.listenerActor
                // This is an identity check, so only the exact button instances match.
                if (actor === yesButton) {
                    application.preferencesManager.setGsSigned(true)
                    // Passing moveLogo = false leaves the logo where it is while the table slides
                    // away.
                    moveToNextState(MainMenuState(application, true), true, false)
                }
                if (actor === noButton) {
                    moveToNextState(MainMenuState(application, true), true, false)
                }
            }
        }

    }

    override fun beginPopState() {
        super.beginPopState()

        // The table slides right by the full 480-unit width over 0.5 s, off the opposite side from
        // the forward transition.
        table.addAction(Actions.moveTo(480f, 0f, 0.5f, Interpolation.pow5In))
    }

    fun moveToNextState(state: State, replace: Boolean, moveLogo: Boolean) {
        // The base transition starts first, and the slide-out animations are then queued on this
        // state's actors.
        moveToNextState(state, replace)

        table.addAction(Actions.moveTo(-480f, 0f, 0.5f, Interpolation.pow5In))
        // The logo moves left by the full 480-unit width and keeps its y position.
        if (moveLogo) logo.addAction(Actions.moveTo(logo.x - 480, logo.y, 0.5f, Interpolation.pow5In))
    }
}
