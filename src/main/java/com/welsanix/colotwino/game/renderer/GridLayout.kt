/*
 * Holds the screen positions and sizes shared with the renderers, and converts between touch
 * points, cell indexes and piece coordinates. updateLayout must run before the other calls. It
 * stores width and height as cell counts and sets every position to fixed values that do not
 * depend on those counts. Hit tests and column or row lookups read those counts, so before the
 * first update they act on a zero-size grid.
 */
package com.welsanix.colotwino.game.renderer

import com.welsanix.colotwino.game.model.grid.Piece
import com.welsanix.colotwino.utils.AABB

class GridLayout {


    private var width: Int = 0
    private var height: Int = 0

    var gridX: Float = 0f
    var gridY: Float = 0f

    var gridDrawX: Float = 0f
    var gridDrawY: Float = 0f
    var gridDrawWidth: Float = 0f
    var gridDrawHeight: Float = 0f

    var gridWidth: Float = 0f
    var gridHeight: Float = 0f

    var tileSize: Float = 0f
    var tileDrawSize: Float = 0f

    var nextX: Float = 0f
    var nextY: Float = 0f
    var nextWidth: Float = 0f
    var nextHeight: Float = 0f

    var nextLabelX: Float = 0f
    var nextLabelY: Float = 0f

    fun updateLayout(width: Int, height: Int) {
        this.width = width
        this.height = height

        this.gridX = 40f
        this.gridY = 280f
        this.gridDrawX = 35f
        this.gridDrawY = 275f
        this.gridDrawWidth = 410f
        this.gridDrawHeight = 410f

        this.gridWidth = 400f
        this.gridHeight = 400f

        this.tileSize = 80f
        this.tileDrawSize = 75f

        this.nextX = 10f
        this.nextY = 10f
        this.nextWidth = 460f
        this.nextHeight = 100f
        this.nextLabelX = 10f
        this.nextLabelY = 140f
    }

    /**
     * Edges count as inside; with width 5, x from 40 to 440 passes.
     */
    fun clickedOnGrid(x: Float, y: Float): Boolean {
        if(x < gridX || x > gridX + width * tileSize ||
                y < gridY || y > gridY + height * tileSize)
            return false
        return true
    }

    fun getClickedCol(x: Float): Int {
        // Truncates toward zero, then clamps to a valid column, so x = 439 gives 399 / 80, which
        // is column 4.
        return ((x - gridX)/tileSize).toInt().coerceAtLeast(0).coerceAtMost(width-1)
    }

    fun getClickedRow(y: Float): Int {
        return ((y - gridY)/tileSize).toInt().coerceAtLeast(0).coerceAtMost(height-1)
    }

    fun getPieceDragAABB(piece: Piece): AABB {
        val w = tileSize * 2f
        val h = tileSize * 2f
        val x = gridX + (piece.x + 0.5f) * tileSize
        val y = gridY + (piece.y + 0.5f) * tileSize
        // The box is two cells wide and four tall, reaching one cell either side of the piece
        // centre, three cells below it and one above.
        return AABB(x - w/2, y - h * 1.5f, w, h * 2f)
    }

    fun getPieceXCenter(piece: Piece): Float = gridX + (piece.x + 0.5f) * tileSize

    fun getPieceYCenter(piece: Piece): Float = gridY + (piece.y + 0.5f) * tileSize

    /**
     * Inverse of getPieceXCenter, giving a fractional cell index: x = 240 gives 2.0 and x = 200
     * gives 1.5.
     */
    fun getPieceWorldX(x: Float): Float = ((x - gridX - tileSize / 2) / tileSize)

    fun getPieceWorldY(y: Float): Float = ((y - gridY - tileSize / 2) / tileSize)

    /**
     * Fixed 60-unit touch squares centred on hard-coded points, here (340, 200).
     */
    val rotateCwAABB: AABB get() {
        val w = 60f
        val h = 60f
        return AABB(340 - w/2, 200 - h / 2, w, h)
    }

    val rotateCcwAABB: AABB get() {
        val w = 60f
        val h = 60f
        return AABB(140 - w/2, 200 - h / 2, w, h)
    }

    val colorBlindAABB: AABB get() {
        val w = 60f
        val h = 60f
        return AABB(400 - w/2, 740 - h / 2, w, h)
    }
}
