/*
 * Draws the play field into a SpriteBatch using positions from GridLayout: a dark panel behind the
 * grid, an empty slot for every cell, the NEXT panel and label, then the grid's tiles. The order
 * in render sets the layering, since later draws cover earlier ones. Each tile is centred on its
 * cell and scaled by its own size. It is drawn either as a grey shadow or in its palette colour
 * with colour-blind marks on top, and tiles that are neither are skipped. The label is drawn with
 * the distance-field shader, which is switched off again afterwards.
 */
package com.welsanix.colotwino.game.renderer

import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.utils.Align
import com.welsanix.colotwino.assets.AssetManager
import com.welsanix.colotwino.game.model.Game
import com.welsanix.colotwino.game.model.grid.Tile
import com.welsanix.colotwino.shaders.Shaders
import com.welsanix.colotwino.utils.RgbUtils

class FieldRenderer(private val game: Game, private val batch: SpriteBatch,
                    private val gridLayout: GridLayout,
                    assetManager: AssetManager, private val shaders: Shaders,
                    private val dotsRenderer: DotsRenderer) {


    private val tileTexture: TextureRegion
    private val gridTexture: TextureRegion
    private val nextTexture: TextureRegion

    private val font: BitmapFont
    private val colors = Colors()

    init {
        tileTexture = assetManager.atlas.findRegion("tile")
        gridTexture = assetManager.atlas.findRegion("grid")
        nextTexture = assetManager.atlas.findRegion("next")

        font = assetManager.uiSkin.getFont("medium-dff")
    }


    fun render() {
        renderGridBackground()
        renderNextBar()
        renderTiles()
    }

    private fun renderTiles() {
        game.grid.tiles.forEach {
            renderTile(it)
        }
    }

    private fun renderGridBackground() {
        batch.color = RgbUtils.hexColor("2c313d")
        batch.draw(gridTexture, gridLayout.gridDrawX, gridLayout.gridDrawY, gridLayout.gridDrawWidth, gridLayout.gridDrawHeight)

        batch.color = RgbUtils.hexColor("262933")
        for(x in 0..(game.grid.width-1)) {
            for(y in 0..(game.grid.height-1)) {
                // Centre of cell x: with gridX 40 and tileSize 80, cell 2 is at 40 + 2.5 * 80 =
                // 240. The slot is drawn tileDrawSize (75) wide around it, leaving a 5-unit gap
                // between cells.
                val xc = gridLayout.gridX + (x + 0.5f) * gridLayout.tileSize
                val yc = gridLayout.gridY + (y + 0.5f) * gridLayout.tileSize
                val size = gridLayout.tileDrawSize
                batch.draw(tileTexture, xc - size/2, yc - size / 2, size, size)
            }
        }
    }

    private fun renderTile(tile: Tile) {
        val xc = gridLayout.gridX + (tile.x + 0.5f) * gridLayout.tileSize
        val yc = gridLayout.gridY + (tile.y + 0.5f) * gridLayout.tileSize
        // tile.size scales the square around the same centre, so 0.5 gives a 37.5-wide tile still
        // centred on its cell.
        val size = gridLayout.tileDrawSize * tile.size
        val x = xc - size/2
        val y = yc - size / 2
        // Shadow is checked first, so a tile with both flags set is drawn only as a shadow.
        if(tile.shadow) {
            batch.color = RgbUtils.hexColor("3d4454", 0.8f)
            batch.draw(tileTexture, x, y, size, size)
        } else if(tile.placed) {
            batch.color = colors.getColor(tile.color)
            batch.draw(tileTexture, x, y, size, size)
            // Rotation 0 keeps two- and three-mark patterns horizontal on placed tiles.
            dotsRenderer.renderDots(x+size/2, y+size/2, size, tile.color, 0f)
        }
    }

    private fun renderNextBar() {
        batch.color = RgbUtils.hexColor("262933")
        batch.draw(nextTexture, gridLayout.nextX, gridLayout.nextY, gridLayout.nextWidth, gridLayout.nextHeight)
        batch.shader = shaders.dffShader
        font.data.setScale(0.6f)
        shaders.updateFontSmoothing(font.data)
        font.color = RgbUtils.hexColor("999999")
        // 480 wide target, left-aligned, with wrapping on.
        font.draw(batch, "NEXT", gridLayout.nextLabelX, gridLayout.nextLabelY, 480f, Align.left, true)
        // Setting the shader to null returns the batch to its default shader, so later draws do
        // not use the font shader.
        batch.shader = null
    }

    fun updateLayout() { }
}
