/*
 * Checks that GameSaver.load reports false when no save exists, after removeSave, and when the
 * stored data is unusable, and reports true after a plain save. Every test saves the same game,
 * whose pieces setUp fills in.
 */
package com.welsanix.colotwino.progress;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.welsanix.colotwino.Headless;
import com.welsanix.colotwino.game.model.Game;
import com.welsanix.colotwino.game.model.grid.Piece;

import org.junit.Before;
import org.junit.Test;

public class GameSaverTest {

    private GameSaver gameSaver;
    private final Game game = new Game();

    @Before
    public void setUp() {
        Headless.reset();
        gameSaver = new GameSaver();
        // First colours 1 + i % 5 give 1, 2, 3, 4, 5, 1, 2 for the seven pieces.
        for (int i = 0; i < 7; i++) {
            Piece piece = new Piece();
            piece.setColor1(1 + i % 5);
            game.getPieces().add(piece);
        }
    }

    @Test
    public void noSaveARemovedOneOrABrokenOneIsNotLoaded() {
        assertFalse(gameSaver.load(new Game()));
        gameSaver.save(game);
        assertTrue(gameSaver.load(new Game()));
        gameSaver.removeSave();
        assertFalse(gameSaver.load(new Game()));

        gameSaver.save(game);
        // Replacing the stored pieces entry with another string is expected to make load refuse
        // the whole save.
        Gdx.app.getPreferences("save").putString("pieces", "0011").flush();
        assertFalse(gameSaver.load(new Game()));
        // Colour 10 on tile (0,0) is saved and then refused on load, so load checks tile colours
        // as well as pieces.
        game.getGrid().getTile(0, 0).setColor(10);
        gameSaver.save(game);
        assertFalse(gameSaver.load(new Game()));
    }
}
