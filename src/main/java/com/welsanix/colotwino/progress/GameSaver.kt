/*
 * Saves an in-progress game to the "save" preferences and restores it from there, storing tiles
 * and pieces as strings with one character per field. save writes the saved flag, the tile string,
 * the piece string, the score and the generated-piece count, then flushes. load checks the flag,
 * restores the score and count, then the tiles, then the pieces. It returns false if the flag is
 * unset or a string has the wrong length. Each tile takes four characters (x, y, placed, color)
 * and each piece takes four (next, single, color1, color2).
 */
package com.welsanix.colotwino.progress

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.welsanix.colotwino.game.model.Game
import com.welsanix.colotwino.game.model.grid.Piece

class GameSaver {
    private val savePrefs: Preferences = Gdx.app.getPreferences("save")

    fun save(game: Game) {
        savePrefs.putBoolean("saved", true)
        savePrefs.putString("tiles", serializeTiles(game))
        savePrefs.putString("pieces", serializePieces(game))
        savePrefs.putInteger("score", game.score)
        savePrefs.putInteger("generated_pieces", game.generatedPieces)

        savePrefs.flush()
    }

    /**
     * Only the flag is cleared; the stored strings stay but are ignored by load.
     */
    fun removeSave() {
        savePrefs.putBoolean("saved", false)

        savePrefs.flush()
    }

    /** Load saved game
     * @return true if success false otherwise
     */
    fun load(game: Game): Boolean {
        if (savePrefs.getBoolean("saved", false)) {
            // Score and count are written before the tile string is validated, so a false result
            // can still leave them changed.
            game.score = savePrefs.getInteger("score")
            game.generatedPieces = savePrefs.getInteger("generated_pieces")

            if (!loadTiles(game)) return false
            return loadPieces(game)
        }
        return false

    }

    private fun loadTiles(game: Game): Boolean {
        val tiles = savePrefs.getString("tiles")
        // 25 tiles × 4 characters = 100. For example, a placed tile at x=2, y=3 with color 5 reads
        // "2315".
        if (tiles.length != 100) return false
        for (t in 0..24) {
            val x = tiles.get(t * 4).toString().toInt()
            val y = tiles.get(t * 4 + 1).toString().toInt()
            val placed = tiles.get(t * 4 + 2) == '1'
            val color = tiles.get(t * 4 + 3).toString().toInt()
            // The !! throws if the decoded coordinates do not match a tile in the grid.
            val tile = game.grid.getTile(x, y)!!
            tile.placed = placed
            tile.color = color
        }
        return true
    }

    private fun loadPieces(game: Game): Boolean {
        val pieces = savePrefs.getString("pieces")
        // 7 pieces × 4 characters = 28.
        if (pieces.length != 28) return false

        for (p in 0..6) {
            val next = pieces.get(p * 4) == '1'
            val single = pieces.get(p * 4 + 1) == '1'
            val color1 = pieces.get(p * 4 + 2).toString().toInt()
            val color2 = pieces.get(p * 4 + 3).toString().toInt()

            val piece = Piece()
            // Every restored piece gets x = 100f, whatever its position was when saved.
            piece.x = 100f
            piece.isNext = next
            piece.single = single
            piece.color1 = color1
            piece.color2 = color2

            // Pieces are appended; the list is not cleared here.
            game.pieces.add(piece)
        }
        return true
    }

    private fun serializeTiles(game: Game): String {
        val sb = StringBuilder()
        for (tile in game.grid.tiles) {
            // Each field is appended as its decimal text, and load reads back exactly one
            // character per field.
            sb.append(tile.x.toInt())
            sb.append(tile.y.toInt())
            sb.append(if (tile.placed) "1" else "0")
            sb.append(tile.color)
        }
        return sb.toString()
    }

    private fun serializePieces(game: Game): String {
        val sb = StringBuilder()
        for (piece in game.pieces) {
            sb.append(if (piece.isNext) "1" else "0")
            sb.append(if (piece.single) "1" else "0")
            sb.append(piece.color1)
            sb.append(piece.color2)
        }
        return sb.toString()
    }
}
