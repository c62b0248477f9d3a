/*
 * Tops the game's piece list up to seven and animates every piece to its layout slot with
 * 0.2-second tweens. The generatedPieces count decides both how many colours are drawn from and
 * which pieces are single; reset sets it back to zero. Colours fall in 1..colorCount.
 */
package com.welsanix.colotwino.game

import aurelienribon.tweenengine.Tween
import aurelienribon.tweenengine.TweenEquations

import com.welsanix.colotwino.game.model.Game
import com.welsanix.colotwino.game.model.grid.Piece
import com.welsanix.colotwino.tween.PieceAccessor
import com.welsanix.colotwino.tween.TweenManager

import java.util.Random

class PieceGenerator(private val game: Game, private val tweenManager: TweenManager) {

    private val random = Random()

    fun generate() {
        while (game.pieces.size < 7) {
            // generatedPieces below 8 gives 3 colours, 8–11 gives 4, and 12 or more gives 5. It is
            // read before the increment, so the ninth piece is the first with 4.
            val colorCount = when {
                game.generatedPieces < 8 -> 3
                game.generatedPieces < 12 -> 4
                else -> 5
            }
            val piece = Piece()
            piece.x = 100f
            piece.color1 = random.nextInt(colorCount) + 1
            game.generatedPieces += 1
            // When the count after the increment is 4, 8, 12 and so on, the piece is single with
            // only color1.
            if (game.generatedPieces % 4 == 0) {
                piece.single = true
            } else {
                piece.color2 = random.nextInt(colorCount) + 1
            }
            game.pieces.add(piece)
        }
        move()
    }

    fun generateOne(color1: Int, color2: Int) {
        val piece = Piece()
        // Unlike generate, this neither counts toward generatedPieces nor checks the seven-piece
        // limit.
        piece.x = 100f
        piece.color1 = color1
        piece.color2 = color2
        game.pieces.add(piece)
        move()
    }

    fun move() {
        var index = 0
        for (piece in game.pieces) {
            piece.rotation = 90f
            piece.targetRotation = 90f
            val x: Float
            val y: Float
            val size: Float
            // Index 0 is the current piece at (2, −1.5), size 0.8. The others are queued at y
            // −3.25 and size 0.5 with x = index − 1.5, so index 1 sits at −0.5 and index 6 at 4.5.
            if (index == 0) {
                x = 2f
                y = -1.5f
                piece.isNext = false
                size = 0.8f
            } else {
                // queued pieces are laid out starting from the first one after the current
                x = index - 1 - 0.5f
                y = -3.25f
                piece.isNext = true
                size = 0.5f
            }
            movePiece(piece, x, y, size)
            index += 1
        }
    }

    private fun movePiece(piece: Piece, x: Float, y: Float, size: Float) {
        // The x of 100 set for new pieces marks them as fresh. They jump to x 10 on their target
        // row at size 0.5, so the tween slides them in from there.
        if (piece.x >= 50) {
            piece.x = 10f
            piece.y = y
            piece.size = 0.5f
        }
        // The origin records the slot the piece is being moved to.
        piece.originX = x
        piece.originY = y

        val tween = Tween.to(piece, PieceAccessor.XY_SIZE, 0.2f).target(x, y, size)
                .ease(TweenEquations.easeOutQuad)
        tweenManager.start(tween)
    }

    fun reset() {
        game.generatedPieces = 0
    }

}
