/*
 * Models a width-by-height board as a flat list of tiles, added column by column. Lookups and
 * free-space checks scan that list linearly, and moveToTop changes the order by moving a tile to
 * the end.
 */
package com.welsanix.colotwino.game.model.grid

class Grid(val width: Int, val height: Int) {
    val tiles: MutableList<Tile>;
    var resultLayer: Float = 0.0f;

    init {
        tiles = mutableListOf();
        for (x in 0 until width) {
            for (y in 0 until height) {
                tiles.add(Tile(x, y));
            }
        }
    }

    fun getTile(x: Int, y: Int) : Tile? {
        // Converts the indices to float to match the tile coordinates. A position outside the grid
        // gives null.
        return tiles.firstOrNull { it.x == x.toFloat() && it.y == y.toFloat() };
    }

    fun getTile(x: Float, y: Float) : Tile? {
        return tiles.firstOrNull { it.x == x && it.y == y };
    }

    fun moveToTop(tile: Tile) {
        tiles.remove(tile);
        tiles.add(tile);
    }

    fun anyTileIsBeingRemoved() : Boolean {
        return tiles.any { it.removed }
    }

    fun clearTiles() {
        tiles.forEach {
            it.placed = false;
            it.shadow = false;
            it.blocked = false;
        }
    }

    /**
     * A tile counts as free when it is not placed or is being removed. Count 1 returns true on any
     * free tile. Every other count needs a free tile with a free orthogonal neighbor. For example,
     * a full grid with one empty tile gives true for 1 but false for 2.
     */
    fun isSpaceFor(count: Int): Boolean {
        tiles.forEach {
            if (!it.placed || it.removed) {
                if (count == 1) {
                    return true;
                }

                val leftTile = getTile(it.x - 1, it.y)
                val rightTile = getTile(it.x + 1, it.y)
                val topTile = getTile(it.x, it.y + 1)
                val bottomTile = getTile(it.x, it.y - 1)

                if (leftTile != null) {
                    if (!leftTile.placed || leftTile.removed) {
                        return true;
                    }
                }

                if (rightTile != null) {
                    if (!rightTile.placed || rightTile.removed) {
                        return true;
                    }
                }

                if (topTile != null) {
                    if (!topTile.placed || topTile.removed) {
                        return true;
                    }
                }

                if (bottomTile != null) {
                    if (!bottomTile.placed || bottomTile.removed) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
