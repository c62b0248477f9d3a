/*
 * Draws a whole game frame through one sprite batch that it owns and shares with the field and
 * piece renderers it creates. The frame is drawn in this order: background, field, buttons, score,
 * tutorial text, pieces, tutorial finger and the last-score popup. Each later step paints over the
 * earlier ones. Text drawing switches the batch to the distance-field shader and back to the
 * default, so sprite draws between texts use the normal shader. Tutorial state on the game decides
 * which buttons, messages and hints appear. Layout positions come from GridLayout, and
 * updateLayout must be called after that layout changes so the field renderer picks it up.
 */
package com.welsanix.colotwino.game.renderer

import com.badlogic.gdx.graphics.Camera
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Matrix3
import com.badlogic.gdx.math.Matrix4
import com.badlogic.gdx.utils.Align
import com.welsanix.colotwino.assets.AssetManager
import com.welsanix.colotwino.game.model.Game
import com.welsanix.colotwino.shaders.Shaders
import com.welsanix.colotwino.utils.RgbUtils.hexColor
import kotlin.math.max

class Renderer(private val game: Game, private val camera: Camera, private val gridLayout: GridLayout, assetManager: AssetManager, private val shaders: Shaders) {
    private var gridX = 0f
    private var gridY = 0f
    private var xOffset = 0f
    private val localTransform = Matrix3()
    private val batchTransform = Matrix4()
    private val oldBatchTransform = Matrix4()
    private val batch = SpriteBatch()
    private val panel: TextureRegion = assetManager.atlas.findRegion("panel")
    private val backgroundTexture: TextureRegion = assetManager.atlas.findRegion("white")
    private val fingerTexture: TextureRegion = assetManager.atlas.findRegion("finger-click")
    private val scoreTexture: TextureRegion = assetManager.atlas.findRegion("score")
    private val font: BitmapFont = assetManager.uiSkin.getFont("medium-dff")
    private val largeFont: BitmapFont = assetManager.uiSkin.getFont("large-dff")
    private val rotateCwTexture: TextureRegion = assetManager.atlas.findRegion("rotate-cw")
    private val rotateCcwTexture: TextureRegion = assetManager.atlas.findRegion("rotate-ccw")
    private val colorBlindTexture: TextureRegion = assetManager.atlas.findRegion("color-blind")
    private val fieldRenderer: FieldRenderer
    private val pieceRenderer: PieceRenderer

    fun updateLayout() {
        gridX = gridLayout.gridX
        gridY = gridLayout.gridY
        fieldRenderer.updateLayout()
    }

    /**
     * Every draw by this class and by the field, piece and dots renderers must happen between
     * begin and end here, because they all share this batch.
     */
    fun render() {
        batch.projectionMatrix = camera.combined
        batch.begin()
        renderBackground()
        fieldRenderer.render()
        renderButtons()
        renderScore()
        renderTutorialMessage()
        pieceRenderer.render()
        renderTutorialFinger()
        renderLastScore()
        batch.end()
    }

    private fun renderBackground() {
        batch.color = hexColor("333a47ff")
        // The background covers the 480 by 800 area in camera units that all other hardcoded
        // positions in this class assume.
        batch.draw(backgroundTexture, 0f, 0f, 480f, 800f)
    }

    fun setXOffset(offset: Float) {
        this.xOffset = offset
    }

    fun dispose() {
        batch.dispose()
    }

    /**
     * The finger width is the tile size scaled by fingerSize, and its height keeps the texture's
     * aspect ratio. It is centred horizontally on the target cell. Its top edge sits 0.2 of its
     * height below the cell centre. The batch colour is reset to opaque white afterwards so later
     * draws are not faded.
     */
    private fun renderTutorialFinger() {
        if (!game.tutorial.enabled || !game.tutorial.fingerVisible) return
        val cx = gridLayout.gridX + (game.tutorial.fingerX + 0.5f) * gridLayout.tileSize
        val cy = gridLayout.gridY + (game.tutorial.fingerY + 0.5f) * gridLayout.tileSize
        val tileSize = gridLayout.tileSize * game.tutorial.fingerSize
        val sy = (fingerTexture.regionHeight.toFloat() / fingerTexture.regionWidth)
        val s = tileSize * sy
        batch.setColor(1f, 1f, 1f, 0.8f)
        batch.draw(fingerTexture, cx - 0.5f * tileSize, cy - 1.2f * s, tileSize, s)
        batch.setColor(1f, 1f, 1f, 1f)
    }

    /**
     * Only steps 1 and 2 have text. Any other step leaves the message empty, so only the panel is
     * drawn.
     */
    private fun renderTutorialMessage() {
        if (!game.tutorial.enabled) return
        var message = ""
        when (game.tutorial.step) {
            1 -> {
                message = "Move piece to form group of five blocks with same color."
            }
            2 -> {
                message = "Rotate piece and move it to make two groups."
            }
        }
        batch.color = hexColor("2c313d")
        batch.draw(scoreTexture, 35f, 695f, 300f, 95f)
        font.setColor(0f, 0f, 0f, 1f)
        font.color = hexColor("e6e6e6")
        // The font is drawn through the distance-field shader. The smoothing is updated after the
        // scale changes so edges stay sharp at the new size. The shader is reset to null
        // afterwards so later sprite draws use the default shader.
        batch.shader = shaders.dffShader
        font.data.setScale(0.6f)
        shaders.updateFontSmoothing(font.data)
        val layout = GlyphLayout()
        layout.setText(font, message, hexColor("e6e6e6"), 280f, Align.center, true)
        // The text block is 280 wide and starts at x 45, so it stays inside the 300-wide panel
        // that starts at 35. The y position adds half the layout height so the wrapped text is
        // vertically centred on 750.
        font.draw(batch, layout, 45f, 750f + layout.height / 2)
        batch.shader = null
    }

    /**
     * Two panels, each 140 wide, hold labels and values. Both are drawn at two font scales, 0.8
     * for the labels and 1.2 for the numbers. Smoothing is recomputed each time the scale changes.
     */
    private fun renderScore() {
        if (game.tutorial.enabled) return
        batch.color = hexColor("2c313d")
        batch.draw(scoreTexture, 35f, 695f, 140f, 95f)
        batch.draw(scoreTexture, 200f, 695f, 140f, 95f)
        font.setColor(0f, 0f, 0f, 1f)
        batch.shader = shaders.dffShader
        font.data.setScale(0.8f)
        shaders.updateFontSmoothing(font.data)
        font.color = hexColor("999999")
        font.draw(batch, "SCORE", 35f, 780f, 140f, Align.center, true)
        font.draw(batch, "HI-SCORE", 200f, 780f, 140f, Align.center, true)
        batch.shader = null
        batch.shader = shaders.dffShader
        font.data.setScale(1.2f)
        shaders.updateFontSmoothing(font.data)
        font.color = hexColor("e6e6e6")
        font.draw(batch, game.score.toString(), 35f, 740f, 140f, Align.center, true)
        font.draw(batch, game.bestScore.toString(), 200f, 740f, 140f, Align.center, true)
        batch.shader = null
    }

    /**
     * During the tutorial, the counter-clockwise button is hidden and the clockwise one appears
     * only once the tutorial enables it. The colour-blind button is always drawn.
     */
    private fun renderButtons() {
        val rotateCwAABB = gridLayout.rotateCwAABB
        val rotateCcwAABB = gridLayout.rotateCcwAABB
        val colorBlindAABB = gridLayout.colorBlindAABB
        batch.color = hexColor("e6e6e6")
        if (!game.tutorial.enabled || game.tutorial.rotateCwEnabled) batch.draw(rotateCwTexture, rotateCwAABB.x, rotateCwAABB.y, rotateCwAABB.width, rotateCwAABB.height)
        if (!game.tutorial.enabled) batch.draw(rotateCcwTexture, rotateCcwAABB.x, rotateCcwAABB.y, rotateCcwAABB.width, rotateCcwAABB.height)
        batch.color = hexColor("262933")
        batch.draw(colorBlindTexture, colorBlindAABB.x, colorBlindAABB.y, colorBlindAABB.width, colorBlindAABB.height)
    }

    /**
     * The popup is skipped once it has almost faded. The scale has a floor of 0.01 so a zero or
     * negative size never reaches the font. For example, a lastScoreSize of 0.4 gives scale 1.0.
     * The text is centred across the full 480 width. It is placed half its height above the grid's
     * vertical centre, so it appears centred on the grid.
     */
    private fun renderLastScore() {
        if (game.lastScoreAlpha < 0.05f) return
        batch.shader = shaders.dffShader
        largeFont.data.setScale(max(0.01f, 2.5f * game.lastScoreSize))
        val color = hexColor("fceae1", game.lastScoreAlpha)
        val layout = GlyphLayout()
        layout.setText(largeFont, "+ " + game.lastScore, color, 480f, Align.center, false)
        shaders.updateFontSmoothing(largeFont.data, 0.5f)
        largeFont.draw(batch, layout, 0f, gridLayout.gridY + gridLayout.gridHeight / 2 + layout.height / 2)
        batch.shader = null
    }

    init {
        // One dots renderer is shared by the field and piece renderers, and all three draw into
        // this class's batch.
        val dotsRenderer = DotsRenderer(game, batch, assetManager)
        fieldRenderer = FieldRenderer(game, batch, gridLayout, assetManager, shaders, dotsRenderer)
        pieceRenderer = PieceRenderer(game, batch, gridLayout, assetManager, shaders, dotsRenderer)
    }
}
