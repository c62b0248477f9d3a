/*
 * Checks the grid rules on a 5×5 Grid. place() colours tiles and marks them placed,
 * SameColorsFinder.find() is expected to return the tiles of touching same-colour runs of five or
 * more, and isSpaceFor is checked against free and removed cells. JUnit builds a new test object
 * for each test method, so each test starts from its own fresh grid.
 */
package com.welsanix.colotwino.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welsanix.colotwino.game.model.grid.Grid;
import com.welsanix.colotwino.game.model.grid.Tile;

import org.junit.Test;

public class GridRulesTest {

    private final Grid grid = new Grid(5, 5);

    /**
     * Reads cells as pairs handed to getTile in order, so cells must hold an even count of values.
     */
    private void place(int color, int... cells) {
        for (int i = 0; i < cells.length; i += 2) {
            Tile tile = grid.getTile(cells[i], cells[i + 1]);
            tile.setColor(color);
            tile.setPlaced(true);
        }
    }

    @Test
    public void fiveOrMoreTouchingTilesOfOneColourFormAGroupOnce() {
        place(1, 0, 0, 1, 0, 2, 0, 2, 1, 2, 2);
        // Four tiles in a line is one short of a group.
        place(2, 4, 0, 4, 1, 4, 2, 4, 3);
        // (3,3) touches the other colour-3 tiles only at a corner, so that colour has four joined
        // tiles and the 5 found are the colour-1 run alone.
        place(3, 0, 4, 1, 3, 2, 4, 3, 3, 1, 4);
        assertEquals(5, new SameColorsFinder(grid).find().size());

        place(2, 3, 4);
        assertEquals(5, new SameColorsFinder(grid).find().size());
        // (4,4) joins the column of four to (3,4), a run of six, so 5 + 6 = 11 tiles.
        place(2, 4, 4);
        assertEquals(11, new SameColorsFinder(grid).find().size());
    }

    @Test
    public void anUnplacedTileBreaksAGroup() {
        place(1, 0, 0, 1, 0, 2, 0, 3, 0, 4, 0);
        // Unplacing the middle tile leaves two runs of two, though all five keep colour 1.
        grid.getTile(2, 0).setPlaced(false);
        assertTrue(new SameColorsFinder(grid).find().isEmpty());
    }

    @Test
    public void spaceForAPieceNeedsOneFreeCellOrTwoNeighbours() {
        for (Tile tile : grid.getTiles()) {
            tile.setColor(1);
            tile.setPlaced(true);
        }
        assertFalse(grid.isSpaceFor(1));
        // The free cells are now (0,0) and the removed (2,2), which are not neighbours, so one
        // fits and two do not. Unplacing (2,3) beside (2,2) makes a pair, so a removed tile counts
        // as free here.
        grid.getTile(0, 0).setPlaced(false);
        grid.getTile(2, 2).setRemoved(true);
        assertTrue(grid.isSpaceFor(1));
        assertFalse(grid.isSpaceFor(2));
        grid.getTile(2, 3).setPlaced(false);
        assertTrue(grid.isSpaceFor(2));
    }
}
