/*
 * Holds the mutable state of one game, including pieces, grid, scores, status flags, events and
 * tutorial. The constructor builds a 5 by 5 grid, and createGrid replaces it with a new empty one.
 */
package com.welsanix.colotwino.game.model

import com.welsanix.colotwino.game.model.grid.Grid
import com.welsanix.colotwino.game.model.grid.Piece

class Game() {
    var pieces: MutableList<Piece> = mutableListOf();
    lateinit var grid: Grid;
    var score: Int = 0;
    var bestScore: Int = 0;
    var lastScore: Int = 0;
    var lastScoreAlpha: Float = 0f;
    var lastScoreSize: Float = 0f;
    var gameOver: Boolean = false;
    var blocked: Boolean = false;
    var win: Boolean = false;
    var colorBlind: Boolean = false;
    var generatedPieces: Int = 0;
    var events: GameEventBus = GameEventBus();
    var tutorial: Tutorial = Tutorial();

    init {
        createGrid(5, 5);
    }

    fun createGrid(width: Int, height: Int) {
        this.grid = Grid(width, height);
    }

    /**
     * Returns the first piece whose isNext is false. first throws NoSuchElementException when the
     * list is empty or every piece is marked next.
     */
    val currentPiece: Piece get() {
        return this.pieces.first { it.isNext == false };
    }

    fun removePiece(piece: Piece) : Boolean {
        return this.pieces.remove(piece);
    }

    fun removePieces() {
        this.pieces.clear();
    }
}
