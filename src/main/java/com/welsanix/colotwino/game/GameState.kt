/*
 * Runs one play screen. It owns the game model, a 480×800 camera and renderer, the grid
 * controller, and a stage of overlay panels. Touches are converted to world coordinates and handed
 * to the grid controller. Each update either slides the board in, slides it out, or advances the
 * controller, but the controller is skipped while an interstitial countdown runs. Restart and quit
 * may first run that countdown, and interstitialClosed then performs whichever of the two was
 * deferred.
 */
package com.welsanix.colotwino.game

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Scaling
import com.badlogic.gdx.utils.viewport.ScalingViewport
import com.welsanix.colotwino.application.State
import com.welsanix.colotwino.game.actor.ColorBlindInfoPanel
import com.welsanix.colotwino.game.actor.ExitPanel
import com.welsanix.colotwino.game.actor.InterstitialPanel
import com.welsanix.colotwino.game.actor.ResultPanel
import com.welsanix.colotwino.game.actor.SaveInfoPanel
import com.welsanix.colotwino.game.actor.TopPanel
import com.welsanix.colotwino.game.controller.GameController
import com.welsanix.colotwino.game.model.Game
import com.welsanix.colotwino.game.renderer.GridLayout
import com.welsanix.colotwino.game.renderer.Renderer
import com.welsanix.nebengine.application.BaseApplication

class GameState(application: BaseApplication) : State(application) {

    val game = Game()

    /**
     * The camera and the stage viewport share the 480×800 size, and the init block centres the
     * camera at (240, 400), so world (0, 0) is the bottom-left corner.
     */
    private val camera = OrthographicCamera(480f, 800f)
    private val gridLayout = GridLayout()
    private val renderer: Renderer = Renderer(game, camera, gridLayout, assetManager, this.application.shaders)

    private val tmpVector3 = Vector3()
    private val stage: Stage = Stage(ScalingViewport(Scaling.stretch, 480f, 800f))

    private val gameController: GameController =
            GameController(this, game, gridLayout, this.application.progressManager, this.application.tweenManager)

    private val resultPanel: ResultPanel = ResultPanel(this, this.application.shaders)
    private val topPanel: TopPanel = TopPanel(this, this.application.progressManager, this.application.shaders)
    private val colorBlindInfoPanel: ColorBlindInfoPanel = ColorBlindInfoPanel(this, this.application.shaders)
    private val saveInfoPanel: SaveInfoPanel = SaveInfoPanel(this, this.application.shaders)
    private val exitPanel: ExitPanel = ExitPanel(this, this.application.shaders)
    private val interstitialPanel: InterstitialPanel = InterstitialPanel(this, this.application.shaders)

    /**
     * This counter counts update calls, not seconds: the first prepare happens after 60 calls, and
     * later ones every 600 calls.
     */
    private var prepareInterstitialTimeout = 60
    private var restartAfterInterstitial = false
    private var exitAfterInterstitial = false
    private var showInterstitial = false
    private var interstitialTimeout = 0
    /**
     * This is the number of started games to wait before preparation resumes. It is set to 2 after
     * a display, and startGame lowers it by one, never below 0.
     */
    private var prepareInterstitialGamesTimeout = 0

    init {
        camera.position.set(240f, 400f, 0f)
        camera.update()

        renderer.updateLayout()

        setupStage()

        game.events.onSolved {
            gameOver()
        }
    }

    private var enteringTimer = 0f
    private var popState = false
    private var popStateIn = 0f

    private fun setupStage() {
        stage.addActor(resultPanel)

        stage.addActor(colorBlindInfoPanel)
        stage.addActor(interstitialPanel)
        stage.addActor(saveInfoPanel)
        stage.addActor(exitPanel)

        resultPanel.hide()
    }

    override fun keyDown(keycode: Int): Boolean {
        // Input is swallowed while the board slides in or out, and since true is always returned,
        // keys are always consumed.
        if (enteringTimer > 0 || popState) {
            return true
        }
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.Q) {
            // The game stays blocked until unblockGame is called.
            game.blocked = true
            exitPanel.showOrHide()
        }
        return true
    }

    override fun touchDown(x: Int, y: Int, pointer: Int, button: Int): Boolean {
        // One vector is reused for all touches. Unprojecting turns a screen pixel into camera
        // world units.
        tmpVector3.set(x.toFloat(), y.toFloat(), 0f)
        camera.unproject(tmpVector3)
        return gameController.gridController.touchDown(tmpVector3.x, tmpVector3.y)
    }

    override fun touchDragged(x: Int, y: Int, pointer: Int): Boolean {
        tmpVector3.set(x.toFloat(), y.toFloat(), 0f)
        camera.unproject(tmpVector3)
        return gameController.gridController.touchDragged(tmpVector3.x, tmpVector3.y)
    }

    override fun touchUp(x: Int, y: Int, pointer: Int, button: Int): Boolean {
        tmpVector3.set(x.toFloat(), y.toFloat(), 0f)
        camera.unproject(tmpVector3)
        return gameController.gridController.touchUp(tmpVector3.x, tmpVector3.y)
    }

    override fun initializeState() {
        // The board starts a full 480 units to the right and slides in over 0.5 seconds.
        enteringTimer = 0.5f
        renderer.setXOffset(480f)
        startGame()
        if (application.preferencesManager.timesRun == 1) {
            colorBlindInfoPanel.show()
            game.blocked = true
        }
    }

    override fun activateState() {
        // The stage receives input again on each activation.
        application.addInputProcessor(stage)
        application.rateAsker.ask()
    }

    override fun updateState(delta: Float) {
        if (showInterstitial) {
            interstitialTimeout--
            val progress = (30 - interstitialTimeout) / 30f
            interstitialPanel.size = progress
            if (interstitialTimeout == 0) {
                displayInterstitial()
            }
        }
        // Periodic preparation is paused until enough games have started since the last display.
        if (prepareInterstitialGamesTimeout == 0) {
            prepareInterstitialTimeout--
            if (prepareInterstitialTimeout == 0) {
                application.interstitialDisplayer.prepareInterstitial()
                prepareInterstitialTimeout = 10 * 60
            }
        }

        stage.act()
        // Only one branch runs per update: entering wins over popping, and the controller is
        // frozen during the interstitial countdown.
        when {
            enteringTimer > 0 -> updateStateEntering(delta)
            popState -> updateStatePop(delta)
            !showInterstitial -> gameController.update(delta)
        }
    }

    private fun updateStatePop(delta: Float) {
        popStateIn -= delta
        // As popStateIn falls from 0.5 to 0, xOffset rises from 0 to 1. At popStateIn 0.25,
        // xOffset is 0.5, and pow5In gives 0.03125, so the board sits 15 units right.
        val xOffset = (0.5f - popStateIn) / 0.5f
        val interpolation = Interpolation.pow5In.apply(xOffset)
        renderer.setXOffset(interpolation * 480)
        if (popStateIn <= 0) {
            popState()
        }
    }

    private fun updateStateEntering(delta: Float) {
        enteringTimer -= delta
        // enteringTimer 0.5→0 maps to 1→0, and the clamp keeps an overshooting delta from going
        // negative. At 0.25 the offset is 0.5⁵ × 480 = 15.
        val xOffset = Math.max(0f, enteringTimer / 0.5f)
        val interpolation = Interpolation.pow5In.apply(xOffset)
        renderer.setXOffset(interpolation * 480)
    }

    override fun renderState(delta: Float) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        // The board is drawn first, so the stage panels appear on top.
        renderer.render()
        stage.draw()
    }

    fun startGame() {
        // The layout must match the current grid size before the controller starts the new game.
        gridLayout.updateLayout(game.grid.width, game.grid.height)
        renderer.updateLayout()
        gameController.startGame()
        prepareInterstitialGamesTimeout = Math.max(0, prepareInterstitialGamesTimeout - 1)
    }

    fun restart() {
        resultPanel.hide()
        // Restart is deferred until interstitialClosed when the displayer allows a showing;
        // otherwise the new game starts at once.
        if (shouldShowInterstitial()) {
            restartAfterInterstitial = true
            interstitialTimeout = 30
            showInterstitial = true
            interstitialPanel.show()
        } else {
            startGame()
        }
    }

    fun quitGame() {
        resultPanel.hide()
        // Quit follows the same deferral as restart, but ends in popState.
        if (shouldShowInterstitial()) {
            exitAfterInterstitial = true
            interstitialTimeout = 30
            showInterstitial = true
            interstitialPanel.show()
        } else {
            popState()
        }
    }

    fun gameOver() {
        resultPanel.gameOver()
        // Game over sends both flags, whereas submitAchievements and submitScore each send only
        // one.
        application.gameServiceSubmitter.submit(true, true)
    }

    fun submitAchievements() {
        application.gameServiceSubmitter.submit(true, false)
    }

    fun submitScore() {
        application.gameServiceSubmitter.submit(false, true)
    }

    fun unblockGame() {
        game.blocked = false
    }

    override fun dispose() {
        stage.dispose()
        renderer.dispose()
    }

    private fun shouldShowInterstitial(): Boolean = application.interstitialDisplayer.canShowInterstitial()

    private fun displayInterstitial() {
        showInterstitial = false
        // A false result runs the close path at once, so the deferred restart or exit still
        // happens.
        if (!application.interstitialDisplayer.showInterstitial()) {
            interstitialClosed()
        }
        // Suppresses periodic preparation for the next two started games.
        prepareInterstitialGamesTimeout = 2
    }

    override fun interstitialClosed() {
        interstitialPanel.hide()
        // Restart takes precedence if both flags are set. Both flags are cleared afterwards, so no
        // action repeats.
        if (restartAfterInterstitial) {
            startGame()
        } else if (exitAfterInterstitial) {
            popState()
        }
        restartAfterInterstitial = false
        exitAfterInterstitial = false
    }

    fun showSaveInfoPanel() {
        // The panel is shown only once, because the flag is stored in preferences.
        if (!application.preferencesManager.saveInformed) {
            game.blocked = true
            saveInfoPanel.show()
            application.preferencesManager.saveInformed = true
        }
    }

}
