/*
 * Draws the player's pieces onto the shared sprite batch, each as one or two coloured tiles with
 * their dots. Undragged pieces are drawn first and dragged ones last, so a piece being dragged
 * sits above the rest. For each piece, a transform matrix is built that rotates and scales about
 * the piece centre. That matrix is set on the batch only while that piece is drawn, and the
 * previous matrix is then put back. The caller must have begun the batch.
 */
package com.welsanix.colotwino.game.renderer

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Matrix4
import com.badlogic.gdx.math.Vector3
import com.welsanix.colotwino.assets.AssetManager
import com.welsanix.colotwino.game.model.Game
import com.welsanix.colotwino.game.model.grid.Piece
import com.welsanix.colotwino.shaders.Shaders
import com.welsanix.colotwino.utils.RgbUtils.hexColor

class PieceRenderer(private val game: Game, private val batch: SpriteBatch, private val gridLayout: GridLayout,
                    assetManager: AssetManager,
                    private val shaders: Shaders,
                    private val dotsRenderer: DotsRenderer) {
    private val colors = Colors()
    private val tileTexture: TextureRegion = assetManager.atlas.findRegion("tile")
    private val gridTexture: TextureRegion = assetManager.atlas.findRegion("grid")

    fun render() {
        renderPieces()
        renderDraggedPiece()
    }

    private fun renderPieces() {
        for (piece in game.pieces) {
            if (!piece.dragged) {
                renderPiece(piece)
            }
        }
    }

    private fun renderDraggedPiece() {
        for (piece in game.pieces) {
            if (piece.dragged) {
                renderPiece(piece)
            }
        }
    }

    /**
     * The tile centre comes from the grid origin plus the piece cell plus half a tile. A double
     * piece offsets its two tiles by half a tile to each side of that centre. For example, with
     * gridX 0, tileSize 60, tileDrawSize 56 and piece.x 2: cx is 150, the left tile starts at 92
     * and the right at 152, so the pair is centred on 150. A single piece starts at 122 instead.
     */
    private fun renderPiece(piece: Piece) {
        val cx = gridLayout.gridX + (piece.x + 0.5f) * gridLayout.tileSize
        val cy = gridLayout.gridY + (piece.y + 0.5f) * gridLayout.tileSize
        val ts = gridLayout.tileDrawSize
        val hts = ts / 2f
        var x1 = cx - hts - gridLayout.tileSize / 2
        val x2 = cx - hts + gridLayout.tileSize / 2
        if (piece.single) {
            x1 = cx - hts
        }
        val y1 = cy - hts
        // The current matrix is copied so it can be restored at the end. Without that, the next
        // piece or later draws would inherit this piece's rotation and scale.
        val tm: Matrix4 = batch.transformMatrix.cpy()
        // The sequence translate to centre, rotate, scale, translate back makes rotation and size
        // changes pivot around (cx, cy) rather than the world origin.
        val pieceMatrix = tm.cpy().translate(cx, cy, 0f).rotate(Vector3.Z, piece.rotation).scale(piece.size,
                piece.size, 1f).translate(-cx, -cy, 0f)
        batch.transformMatrix = pieceMatrix
        if (piece.dragged) {
            // Shadow under the dragged piece
            batch.color = hexColor("262933", 0.2f)
            // The shadow is 8% larger than the tile and shifted 4% left and down, so it extends
            // evenly past every edge.
            batch.draw(tileTexture, x1 - 0.04f * ts, y1 - 0.04f * ts, ts * 1.08f, ts * 1.08f)
            if (!piece.single) {
                batch.draw(tileTexture, x2 - 0.04f * ts, y1 - 0.04f * ts, ts * 1.08f, ts * 1.08f)
            }
        }
        batch.color = colors.getColor(piece.color1)
        batch.draw(tileTexture, x1, y1, ts, ts)
        // Dots are drawn at each tile's centre with the piece rotation, inside the same
        // transformed batch.
        dotsRenderer.renderDots(x1 + hts, y1 + hts, ts, piece.color1, piece.rotation)
        if (!piece.single) {
            batch.color = colors.getColor(piece.color2)
            batch.draw(tileTexture, x2, y1, ts, ts)
            dotsRenderer.renderDots(x2 + hts, y1 + hts, ts, piece.color2, piece.rotation)
        }
        batch.transformMatrix = tm
    }

    fun updateLayout() {}
}
