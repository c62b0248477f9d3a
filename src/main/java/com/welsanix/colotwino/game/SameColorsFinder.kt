/*
 * Collects the placed tiles that belong to a group of at least five tiles of one colour joined by
 * left, right, up or down neighbours. It flood-fills recursively from every placed tile, reusing
 * one found list that is cleared per start. A group is rediscovered from each of its members, so
 * duplicates are removed at the end.
 */
package com.welsanix.colotwino.game

import com.welsanix.colotwino.game.model.grid.Grid
import com.welsanix.colotwino.game.model.grid.Tile

class SameColorsFinder(private val grid: Grid) {

    private val found = mutableListOf<Tile>()

    fun find(): List<Tile> {
        val solved = mutableListOf<Tile>()
        for (tile in grid.tiles) {
            if (tile.placed) {
                found.clear()
                findTile(tile, tile.color)
                // For example, a five-tile group is added five times, and distinct reduces it to
                // five tiles.
                if (found.size >= 5) {
                    solved.addAll(found)
                }
            }
        }
        return solved.distinct()
    }

    private fun findTile(tile: Tile, searchedColor: Int) {
        // The visited check ends the recursion at tiles already in the group.
        if (found.contains(tile)) return
        if (tile.color != searchedColor)
            return
        found.add(tile)

        // Neighbours come back null outside the grid, and only placed ones are followed.
        val tileLeft = grid.getTile(tile.x - 1, tile.y)
        val tileRight = grid.getTile(tile.x + 1, tile.y)
        val tileTop = grid.getTile(tile.x, tile.y + 1)
        val tileBottom = grid.getTile(tile.x, tile.y - 1)

        if (tileLeft != null && tileLeft.placed) findTile(tileLeft, searchedColor)
        if (tileRight != null && tileRight.placed) findTile(tileRight, searchedColor)
        if (tileTop != null && tileTop.placed) findTile(tileTop, searchedColor)
        if (tileBottom != null && tileBottom.placed) findTile(tileBottom, searchedColor)

    }

}
