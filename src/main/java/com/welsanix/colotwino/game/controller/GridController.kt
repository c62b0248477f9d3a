/*
 * Turns touch input into piece moves: touchDown picks a button or a draggable piece, touchDragged
 * moves that piece and shades the cells it would land on, and touchUp either places it or tweens
 * it back. The dragged piece and the touch-down positions are kept between calls, so the three
 * methods must arrive in that order. A successful drop writes the piece's colors into the grid and
 * hands over to GameController.pieceDropped, which blocks all three methods until the next round.
 * The rotation buttons turn the current piece and are limited while the tutorial runs.
 */
package com.welsanix.colotwino.game.controller

import aurelienribon.tweenengine.Tween
import aurelienribon.tweenengine.TweenEquations

import com.welsanix.colotwino.game.model.Game
import com.welsanix.colotwino.game.model.grid.Piece
import com.welsanix.colotwino.game.model.grid.Tile
import com.welsanix.colotwino.game.renderer.GridLayout
import com.welsanix.colotwino.tween.PieceAccessor
import com.welsanix.colotwino.tween.TweenManager

import kotlin.math.floor

class GridController(
    private val game: Game,
    private val gameController: GameController,
    private val gridLayout: GridLayout,
    private val tweenManager: TweenManager
) {
    /**
     * Holds the piece under the finger between touchDown and touchUp, or null when nothing is
     * dragged. The X/Y fields below store the piece center from gridLayout and the touch position
     * at touchDown. Drags are applied as offsets from them, so the piece keeps the point where it
     * was grabbed.
     */
    private var draggedPiece: Piece? = null
    private var draggedPieceX: Float = 0f
    private var draggedPieceY: Float = 0f
    private var draggedInputX: Float = 0f
    private var draggedInputY: Float = 0f

    fun start() {

    }

    fun step() {

    }

    /**
     * Returns false only when the game is over or blocked; a touch that hits neither a button nor
     * a piece still returns true.
     */
    fun touchDown(x: Float, y: Float): Boolean {
        if (game.gameOver || game.blocked) {
            return false
        }

        if (clickedButton(x, y)) {
            return true
        }

        val piece = getPiece(x, y)
        if (piece != null) {
            piece.dragged = true
            draggedPiece = piece
            draggedInputX = x
            draggedInputY = y
            draggedPieceX = gridLayout.getPieceXCenter(piece)
            draggedPieceY = gridLayout.getPieceYCenter(piece)

            return true
        }

        return true
    }

    private fun getPiece(x: Float, y: Float): Piece? {
        game.pieces.forEach {
            // take only not next pieces
            if (!it.isNext) {
                if (gridLayout.getPieceDragAABB(it).isInside(x, y)) {
                    return it
                }
            }
        }
        return null
    }

    fun touchDragged(x: Float, y: Float): Boolean {
        if (game.gameOver || game.blocked) {
            return false
        }

        val draggedPiece = this.draggedPiece ?: return false

        // The new center is the touch-down center moved by the finger's travel, then converted to
        // the grid units stored in piece.x and piece.y.
        val newPieceX = draggedPieceX + (x - draggedInputX)
        val newPieceY = draggedPieceY + (y - draggedInputY)

        val worldPieceX = gridLayout.getPieceWorldX(newPieceX)
        val worldPieceY = gridLayout.getPieceWorldY(newPieceY)

        draggedPiece.x = worldPieceX
        draggedPiece.y = worldPieceY

        hoverPiece(draggedPiece)

        return true
    }

    fun touchUp(x: Float, y: Float): Boolean {
        if (game.gameOver || game.blocked) {
            return false
        }

        val draggedPiece = this.draggedPiece ?: return false

        draggedPiece.dragged = false
        this.draggedPiece = null

        // draggedPiece was cleared above, so the drag ends even when the drop fails. With no valid
        // target the piece tweens back to its origin over 0.2 s; otherwise color1 goes to the
        // first tile and color2 to the second.
        val hoveredTiles = getHoveredTiles(draggedPiece)
        if (hoveredTiles.isEmpty()) {
            val tween = Tween.to(draggedPiece, PieceAccessor.XY, 0.2f)
                    .target(draggedPiece.originX, draggedPiece.originY)
                    .ease(TweenEquations.easeOutQuad)
            tweenManager.start(tween)
        } else {
            hoveredTiles[0].color = draggedPiece.color1
            hoveredTiles[0].placed = true
            hoveredTiles[0].shadow = false

            if (!draggedPiece.single) {
                hoveredTiles[1].color = draggedPiece.color2
                hoveredTiles[1].placed = true
                hoveredTiles[1].shadow = false
            }

            gameController.pieceDropped(draggedPiece)
        }

        return true
    }

    /**
     * Only the tiles the piece would land on keep shadow set; every other tile is cleared on each
     * move.
     */
    private fun hoverPiece(piece: Piece) {
        val hoveredTiles = getHoveredTiles(piece)
        game.grid.tiles.forEach { tile -> tile.shadow = hoveredTiles.contains(tile) }
    }

    /**
     * Maps the piece position in grid units to target cells. Rounded axes use floor(v + 0.5),
     * which returns a Double and so needs toFloat. For a pair, targetRotation rather than the
     * animated rotation picks the layout, so a drop made mid-rotation uses the final orientation.
     * At 0, tile1 is left of tile2; at 180 it is right of tile2; at 90 tile1 has the smaller row;
     * at 270 it has the larger. Example: x = 2.3, y = 4.6 at 0 gives columns 2 and 3 on row 5.
     */
    private fun getHoveredTiles(piece: Piece): List<Tile> {
        var tileCol1 = -1f
        var tileRow1 = -1f
        var tileCol2 = -1f
        var tileRow2 = -1f

        val x = piece.x
        val y = piece.y
        if (piece.single) {
            tileCol1 = floor(x + 0.5).toFloat()
            tileRow1 = floor(y + 0.5).toFloat()
        } else {
            if (piece.targetRotation == 0f) {
                tileCol1 = floor(x)
                tileRow1 = floor(y + 0.5).toFloat()
                tileCol2 = tileCol1 + 1
                tileRow2 = tileRow1
            } else if (piece.targetRotation == 90f) {
                tileCol1 = floor(x + 0.5).toFloat()
                tileRow1 = floor(y)
                tileCol2 = tileCol1
                tileRow2 = tileRow1 + 1
            } else if (piece.targetRotation == 180f) {
                tileCol2 = floor(x)
                tileRow2 = floor(y + 0.5).toFloat()
                tileCol1 = tileCol2 + 1
                tileRow1 = tileRow2
            } else if (piece.targetRotation == 270f) {
                tileCol1 = floor(x + 0.5).toFloat()
                tileRow2 = floor(y)
                tileCol2 = tileCol1
                tileRow1 = tileRow2 + 1
            }
        }

        val tile1 = game.grid.getTile(tileCol1, tileRow1) ?: return emptyList()
        val tile2 = game.grid.getTile(tileCol2, tileRow2)

        // A single piece needs only an unplaced tile; a pair needs both tiles to exist and to be
        // neither placed nor blocked.
        return if (piece.single) {
            if (tile1.placed) emptyList() else listOf(tile1)
        } else {
            if (tile1.placed || tile2 == null || tile2.placed || tile1.blocked || tile2.blocked) {
                emptyList()
            } else {
                listOf(tile1, tile2)
            }
        }
    }

    private fun getClickedTile(x: Float, y: Float): Tile? {
        val clickedCol = gridLayout.getClickedCol(x)
        val clickedRow = gridLayout.getClickedRow(y)

        return game.grid.getTile(clickedCol, clickedRow)
    }

    /**
     * Buttons are tested before pieces, and each one consumes the touch. In the tutorial the
     * counter-clockwise button does nothing. The clockwise one works only while rotateCwEnabled is
     * set, and it clears that flag on first use before moving the finger hint.
     */
    private fun clickedButton(x: Float, y: Float): Boolean {
        if (gridLayout.rotateCcwAABB.isInside(x, y)) {
            if (game.tutorial.enabled) return true

            rotate(90f)
            return true
        }

        if (gridLayout.rotateCwAABB.isInside(x, y)) {
            if (game.tutorial.enabled) {
                if (!game.tutorial.rotateCwEnabled) {
                    return true
                }

                game.tutorial.rotateCwEnabled = false

                gameController.clickedTutorialRotate()
            }
            rotate(-90f)
            return true
        }

        if (gridLayout.colorBlindAABB.isInside(x, y)) {
            gameController.switchColorBlind()
            return true
        }

        return false
    }

    /**
     * Rotates game.currentPiece, not the dragged piece. targetRotation is kept in [0, 360). When
     * it wraps, the animated rotation is shifted by the same 360 so the tween still takes the
     * short way: a target of 0 minus 90 becomes 270 and a rotation of 0 becomes 360, animating
     * from 360 to 270. Any running rotation tween is killed first so the new one alone drives the
     * angle.
     */
    private fun rotate(r: Float) {
        val piece = game.currentPiece
        piece.targetRotation += r

        if (piece.targetRotation < 0) {
            piece.targetRotation += 360
            piece.rotation += 360
        }
        if (piece.targetRotation >= 360) {
            piece.targetRotation -= 360
            piece.rotation -= 360
        }

        piece.rotateTween?.kill()

        val tween = Tween.to(piece, PieceAccessor.ROTATION, 0.2f)
                .target(piece.targetRotation)
                .ease(TweenEquations.easeOutQuad)
        piece.rotateTween = tween
        tweenManager.start(tween)
    }

}
