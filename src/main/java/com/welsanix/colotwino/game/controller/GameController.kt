/*
 * Drives one game session: it sets up a new, tutorial or saved game, reacts when a piece is
 * dropped, scores and animates the cleared tiles, and then starts the next round or ends the game.
 * GridController turns touches into drops and calls pieceDropped, which sets game.blocked so input
 * is ignored until the removal timeline finishes and startNewRound clears the flag. All state
 * lives in the shared Game model, ProgressManager keeps the best score, and GameSaver keeps the
 * round, written after each round that continues and removed when a fresh game starts. Tutorial
 * boards and finger hints are chosen by game.tutorial.step.
 */
package com.welsanix.colotwino.game.controller

import aurelienribon.tweenengine.BaseTween
import aurelienribon.tweenengine.Timeline
import aurelienribon.tweenengine.Tween
import aurelienribon.tweenengine.TweenCallback
import aurelienribon.tweenengine.TweenEquations

import com.welsanix.colotwino.game.GameState
import com.welsanix.colotwino.game.PieceGenerator
import com.welsanix.colotwino.game.SameColorsFinder
import com.welsanix.colotwino.game.model.Game
import com.welsanix.colotwino.game.model.grid.Piece
import com.welsanix.colotwino.game.model.grid.Tile
import com.welsanix.colotwino.game.renderer.GridLayout
import com.welsanix.colotwino.progress.GameSaver
import com.welsanix.colotwino.progress.ProgressManager
import com.welsanix.colotwino.tween.GameAccessor
import com.welsanix.colotwino.tween.TileAccessor
import com.welsanix.colotwino.tween.TutorialAccessor
import com.welsanix.colotwino.tween.TweenManager
import com.welsanix.nebengine.controller.FixedDeltaController

class GameController(
    private val gameState: GameState,
    private val game: Game,
    gridLayout: GridLayout,
    private val progressManager: ProgressManager,
    private val tweenManager: TweenManager
) : FixedDeltaController() {

    val gridController: GridController

    /**
     * True only until the first startGame call finishes. Only that first call may show the
     * tutorial or resume a save; later calls, including the restart at the end of the tutorial,
     * always start a normal game.
     */
    private var firstGame = true

    private val pieceGenerator: PieceGenerator
    private val sameColorsFinder: SameColorsFinder
    private val gameSaver = GameSaver()

    init {
        gridController = GridController(game, this, gridLayout, tweenManager)
        pieceGenerator = PieceGenerator(game, tweenManager)
        sameColorsFinder = SameColorsFinder(game.grid)

        isBugFixed = true

        // The color-blind mode is restored from preferences here and written back by
        // switchColorBlind, so the setting survives restarts.
        game.colorBlind = gameState.application.preferencesManager.colorBlind
    }

    override fun step(delta: Float) {
        gridController.step()
    }

    /**
     * Resets score, flags and tiles before choosing how to fill the board, so a resumed save is
     * loaded onto an empty grid. A best score of 0 is treated as the first game and shows the
     * tutorial.
     */
    fun startGame() {
        game.blocked = false
        game.score = 0
        game.bestScore = progressManager.bestScore
        game.gameOver = false
        game.win = false

        game.tutorial.enabled = false

        gridController.start()

        game.grid.clearTiles()

        if (firstGame) {
            if (game.bestScore == 0) {
                // start tutorial for first time
                startTutorial()
            } else {
                if (!loadLastGame()) {
                    startNormalGame()
                }
            }
        } else {
            startNormalGame()
        }

        firstGame = false
    }

    private fun startTutorial() {
        game.tutorial.enabled = true
        game.tutorial.step = 1

        startTutorialStep()
    }

    /**
     * Returns false when GameSaver could not load, so startGame falls back to startNormalGame.
     */
    private fun loadLastGame(): Boolean {
        if (!gameSaver.load(game)) {
            return false
        }

        pieceGenerator.move()

        return true
    }

    private fun startNormalGame() {
        game.removePieces()

        pieceGenerator.reset()
        pieceGenerator.generate()

        // Any earlier save is discarded, so a later first call of startGame cannot resume the game
        // this one replaced.
        gameSaver.removeSave()
    }

    /**
     * Builds each tutorial board by hand: every tile is blocked except the ones the player is
     * meant to use, and the finger hint shows the move. Step 1 presets colored tiles and two
     * generated pieces, with the finger sliding from (2, -1) to (2, 2). Step 2 unblocks two tiles
     * and enables only the clockwise rotate button, and its finger start and end are equal, so the
     * finger stays still.
     */
    private fun startTutorialStep() {
        game.tutorial.fingerVisible = true

        if (game.tutorial.step == 1) {
            game.grid.tiles.forEach { it.blocked = true }
            game.grid.getTile(1, 2)?.let {
                it.color = 1
                it.placed = true
            }
            game.grid.getTile(1, 3)?.let {
                it.color = 1
                it.placed = true
            }
            game.grid.getTile(3, 2)?.let {
                it.color = 1
                it.placed = true
            }
            game.grid.getTile(3, 3)?.let {
                it.color = 1
                it.placed = true
            }

            game.grid.getTile(0, 1)?.let {
                it.color = 2
                it.placed = true
            }
            game.grid.getTile(1, 1)?.let {
                it.color = 2
                it.placed = true
            }
            game.grid.getTile(0, 0)?.let {
                it.color = 2
                it.placed = true
            }

            game.grid.getTile(3, 0)?.let {
                it.color = 4
                it.placed = true
            }
            game.grid.getTile(3, 1)?.let {
                it.color = 4
                it.placed = true
            }
            game.grid.getTile(4, 0)?.let {
                it.color = 4
                it.placed = true
            }
            game.grid.getTile(4, 1)?.let {
                it.color = 4
                it.placed = true
            }

            game.grid.getTile(2, 1)?.let { it.blocked = false }
            game.grid.getTile(2, 2)?.let { it.blocked = false }

            pieceGenerator.generateOne(2, 1)
            pieceGenerator.generateOne(2, 4)

            game.tutorial.fingerX1 = 2f
            game.tutorial.fingerY1 = -1f
            game.tutorial.fingerX2 = 2f
            game.tutorial.fingerY2 = 2f

            moveTutorialFinger()
        } else if (game.tutorial.step == 2) {
            game.grid.tiles.forEach { it.blocked = true }

            pieceGenerator.move()

            game.grid.getTile(2, 2)?.let { it.blocked = false }
            game.grid.getTile(3, 2)?.let { it.blocked = false }

            game.tutorial.fingerX1 = 3.25f
            game.tutorial.fingerY1 = -1.65f
            game.tutorial.fingerX2 = 3.25f
            game.tutorial.fingerY2 = -1.65f

            game.tutorial.rotateCwEnabled = true

            moveTutorialFinger()
        }
    }

    /**
     * Kills any running finger tween first so two tweens never move the finger at once, then puts
     * the finger back at its start point. repeat(-1, 0f) loops forever with no delay, each loop
     * going from start to end in 2 seconds, until the next call replaces it.
     */
    fun moveTutorialFinger() {
        game.tutorial.fingerTween?.kill()

        game.tutorial.fingerX = game.tutorial.fingerX1
        game.tutorial.fingerY = game.tutorial.fingerY1

        val tween = Tween.to(game.tutorial, TutorialAccessor.FINGER_XY, 2f)
                .target(game.tutorial.fingerX2, game.tutorial.fingerY2)
                .repeat(-1, 0f)

        game.tutorial.fingerTween = tween

        tweenManager.start(tween)
    }

    /**
     * Runs when the removal animation of pieceDropped ends. In the tutorial, finishing step 2
     * calls startGame, which by then starts a normal game because firstGame is false; otherwise
     * the tutorial advances one step. In a normal game new pieces are generated, and if the
     * current piece no longer fits the game ends without unblocking or saving.
     */
    private fun startNewRound() {
        gameState.application.gameServiceSubmitter.submitAchievements()

        if (game.tutorial.enabled) {
            if (game.tutorial.step == 2) {
                startGame()
                return
            }

            game.tutorial.step++
            startTutorialStep()
        } else {
            pieceGenerator.generate()

            if (!hasMove()) {
                gameOver()
                return
            }

            // Tiles flagged as removed in pieceDropped are cleared only here, once the round is
            // known to continue.
            game.grid.tiles.forEach {
                it.removed = false
            }
        }

        game.blocked = false

        gameSaver.save(game)

        // The panel is shown again after every round while the score stays above 500.
        if (game.score > 500) {
            gameState.showSaveInfoPanel()
        }
    }

    /**
     * A single piece needs one free cell and a pair needs two; only the current piece is checked.
     */
    private fun hasMove(): Boolean {
        val pieceSize = if (game.currentPiece.single) 1 else 2
        return game.grid.isSpaceFor(pieceSize)
    }

    private fun gameOver() {
        game.gameOver = true

        game.grid.resultLayer = 0f

        gameState.gameOver()
    }

    /**
     * GridController calls this after it has written the piece's colors into the grid tiles. It
     * blocks input, removes the piece and finds matching tiles; tutorial rounds score nothing.
     * Each found tile shrinks to size 0 over 0.2 s in a parallel timeline. The tile's own callback
     * then clears placed and restores size 1 so the tile can be reused, and the completion of the
     * whole timeline starts the next round.
     */
    fun pieceDropped(piece: Piece) {
        game.blocked = true

        game.removePiece(piece)

        val sameColoredTiles = sameColorsFinder.find()

        if (!game.tutorial.enabled) {
            addScore(sameColoredTiles)
        }

        val removingAnimation = Timeline.createParallel()
        sameColoredTiles.forEach {
            it.removed = true

            val tween = Tween.to(it, TileAccessor.SIZE, 0.2f)
                    .target(0f)
                    .ease(TweenEquations.easeOutQuad)
            tween.setCallback(object : TweenCallback {
                override fun onEvent(type: Int, source: BaseTween<*>) {
                    if (type == TweenCallback.COMPLETE) {
                        it.placed = false
                        it.size = 1f
                    }
                }
            })

            removingAnimation.push(tween)
        }
        removingAnimation.setCallback(object : TweenCallback {
            override fun onEvent(type: Int, source: BaseTween<*>) {
                if (type == TweenCallback.COMPLETE) {
                    startNewRound()
                }
            }
        })

        tweenManager.start(removingAnimation)
    }

    /**
     * Scores by position in the list: the first five tiles give 10 each, the next three give 20
     * each and every later one gives 30. For example, 9 tiles give 5×10 + 3×20 + 30 = 140. An
     * empty list scores 0 and returns before any animation or submission.
     */
    private fun addScore(sameColoredTiles: List<Tile>) {
        var roundScore = 0
        for (i in sameColoredTiles.indices) {
            val s = when {
                i < 5 -> 10
                i < 8 -> 20
                else -> 30
            }
            roundScore += s
        }

        if (roundScore == 0) {
            return
        }

        game.score += roundScore

        game.lastScore = roundScore
        game.lastScoreSize = 0f
        game.lastScoreAlpha = 1f

        // The popup waits 0.2 s, then grows size and alpha from 0 to 1 with a bounce over 0.8 s,
        // then fades alpha to 0 over 0.4 s while size stays at 1.
        val scoreInfoAnimation = Timeline.createSequence()
        scoreInfoAnimation.pushPause(0.2f)

        val scoreShowAnimation = Tween.to(game, GameAccessor.LAST_SCORE_SIZE_ALPHA, 0.8f)
                .target(1f, 1f)
                .ease(TweenEquations.easeOutBounce)
        val scoreHideAnimation = Tween.to(game, GameAccessor.LAST_SCORE_SIZE_ALPHA, 0.4f)
                .target(1f, 0f)
                .ease(TweenEquations.easeOutQuad)

        scoreInfoAnimation.push(scoreShowAnimation)
        scoreInfoAnimation.push(scoreHideAnimation)

        tweenManager.start(scoreInfoAnimation)

        if (game.bestScore < game.score) {
            progressManager.saveBestScore(game.score)
            game.bestScore = game.score

            gameState.submitAchievements()
        }

        // Submits the score whenever generatedPieces is a multiple of 5, including 0.
        if (game.generatedPieces % 5 == 0) {
            gameState.submitScore()
        }
    }

    fun switchColorBlind() {
        game.colorBlind = !game.colorBlind

        gameState.application.preferencesManager.colorBlind = game.colorBlind
    }

    /**
     * Runs when the tutorial's clockwise rotate is pressed. It swaps the still finger for one
     * sliding from (2, -1) to (2.5, 2).
     */
    fun clickedTutorialRotate() {
        game.tutorial.fingerX1 = 2f
        game.tutorial.fingerY1 = -1f
        game.tutorial.fingerX2 = 2.5f
        game.tutorial.fingerY2 = 2f

        moveTutorialFinger()
    }
}
