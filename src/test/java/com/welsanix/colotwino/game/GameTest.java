/*
 * Plays the real game headless by feeding taps, drags and keys to GameState and then checking the
 * grid, score, pieces, panels, preferences and recorded game service calls. play writes times_run
 * and best_score, creates a fresh Application and clicks through the menu. current, place and tile
 * set pieces and cells directly, so each case builds its board without playing moves. Only setUp
 * calls reset, so preferences survive a second play within one test, which the colour-blind and
 * save cases rely on.
 */
package com.welsanix.colotwino.game;

import static com.welsanix.colotwino.Headless.calls;
import static com.welsanix.colotwino.Headless.click;
import static com.welsanix.colotwino.Headless.drag;
import static com.welsanix.colotwino.Headless.frames;
import static com.welsanix.colotwino.Headless.key;
import static com.welsanix.colotwino.Headless.newApplication;
import static com.welsanix.colotwino.Headless.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.welsanix.colotwino.Headless;
import com.welsanix.colotwino.application.Application;
import com.welsanix.colotwino.game.model.Game;
import com.welsanix.colotwino.game.model.grid.Piece;
import com.welsanix.colotwino.game.model.grid.Tile;
import com.welsanix.colotwino.menu.MainMenuState;

import org.junit.Before;
import org.junit.Test;

/**
 * Plays through GameState's touch and key input. The current piece rests with its centre at
 * (240, 200); a cell (col, row) of the grid has its centre at (80 + 80 col, 320 + 80 row), and a
 * piece's position is that of its first cell.
 */
public class GameTest {

    private Application application;
    private Game game;

    @Before
    public void setUp() {
        Headless.reset();
    }

    /**
     * From the main menu to the game; a best score skips the tutorial.
     */
    private void play(int timesRun, int bestScore) {
        // Both values are written before the Application is created, because it reads them as it
        // starts.
        Gdx.app.getPreferences("preferences").putInteger("times_run", timesRun).flush();
        Gdx.app.getPreferences("progress").putInteger("best_score", bestScore).flush();
        application = newApplication();
        frames(40);
        // With times_run 0 the menu first shows a panel that the test answers with No.
        if (timesRun == 0) {
            click("No");
            frames(40);
        }
        click("Play");
        frames(70);
        game = ((GameState) top()).getGame();
        // Clearing the fake ad means no interstitial shows when these tests leave a game.
        Headless.interstitials.loaded = false;
    }

    private void frames(int count) {
        Headless.frames(application, count);
    }

    /**
     * A key, then time for a panel to slide in.
     */
    private void press(int keycode) {
        key(keycode);
        frames(30);
    }

    private Piece current(int color1, int color2) {
        Piece piece = game.getCurrentPiece();
        piece.setColor1(color1);
        piece.setColor2(color2);
        // Turns the piece into a two-colour one, whatever it was before.
        piece.setSingle(false);
        return piece;
    }

    /**
     * Drags the current piece so that its first colour lands on (col, row) while it stands upright.
     */
    private void dropUpright(int col, int row) {
        // The drop point sits 16 units above the cell centre (320 + 80 row): dropUpright(2, 1)
        // drags from (240, 200) to (240, 416), and the next 30 frames let the piece settle.
        drag(240, 200, 80 + 80 * col, 336 + 80 * row);
        frames(30);
    }

    private void place(int col, int row, int color) {
        Tile tile = game.getGrid().getTile(col, row);
        tile.setColor(color);
        // Sets the cell directly, without scoring or the game's own placement rules.
        tile.setPlaced(true);
    }

    private Tile tile(int col, int row) {
        return game.getGrid().getTile(col, row);
    }

    @Test
    public void tutorialTeachesDragThenRotateAndLeavesTheBestScore() {
        // A best score of 0 turns the tutorial on at step 1.
        play(1, 0);
        assertTrue(game.getTutorial().getEnabled());
        assertEquals(1, game.getTutorial().getStep());

        dropUpright(2, 1);
        assertEquals(2, game.getTutorial().getStep());
        assertFalse(tile(1, 2).getPlaced());

        // A press and release on one point is a tap; this tap to the right of the piece rotates
        // it, and 20 frames let the rotation finish.
        drag(340, 200, 340, 200);
        frames(20);
        drag(240, 200, 280, 480);
        frames(30);
        // Finishing the tutorial scores nothing and keeps the best score at 0, and the queue still
        // holds 7 pieces.
        assertFalse(game.getTutorial().getEnabled());
        assertEquals(0, game.getScore());
        assertEquals(0, application.getProgressManager().getBestScore());
        assertEquals(7, game.getPieces().size());
    }

    @Test
    public void aGroupOfNineVanishesScoresTenTwentyThirtyAndKeepsTheBest() {
        play(1, 10);
        // Row 0 plus (4, 1) and (4, 2) make seven cells of colour 3; the upright drop adds (3, 1)
        // and (3, 2), making a group of nine.
        for (int col = 0; col < 5; col++) place(col, 0, 3);
        place(4, 1, 3);
        place(4, 2, 3);
        current(3, 3);
        dropUpright(3, 1);
        // The first five cells score 10 each, the next three 20 each and the ninth 30: 50 + 60 +
        // 30 = 140, which also beats the stored best of 10.
        assertEquals(5 * 10 + 3 * 20 + 30, game.getScore());
        assertEquals(140, game.getLastScore());
        assertEquals(140, application.getProgressManager().getBestScore());
        assertFalse(tile(0, 0).getPlaced());
        assertEquals(7, game.getPieces().size());
    }

    @Test
    public void aDropOntoATakenBlockedOrMissingCellSlidesBack() {
        play(1, 10);
        place(2, 1, 1);
        tile(3, 2).setBlocked(true);
        current(4, 5);
        // Each drop fails for its own reason: (2, 1) is taken, (3, 2) is blocked, and (2, 5) is
        // outside the grid.
        dropUpright(2, 0);
        dropUpright(3, 1);
        dropUpright(2, 4);
        Piece piece = game.getCurrentPiece();
        // The piece goes back to rest at (2, -1.5): column 2 maps to x = 80 + 160 = 240 and row
        // -1.5 to y = 320 - 120 = 200, the rest centre.
        assertEquals(2f, piece.getX(), 0.001f);
        assertEquals(-1.5f, piece.getY(), 0.001f);
        assertFalse(tile(2, 0).getPlaced());
        assertFalse(tile(3, 1).getPlaced());
    }

    @Test
    public void rotationDecidesWhichCellsEachColourTakes() {
        play(1, 10);
        current(1, 2);
        // A tap to the left of the piece turns it to 180 degrees; the drop then puts colour 2 on
        // (2, 1) and colour 1 on (3, 1).
        drag(140, 200, 140, 200);
        frames(20);
        assertEquals(180f, game.getCurrentPiece().getTargetRotation(), 0f);
        drag(240, 200, 280, 400);
        frames(30);
        assertEquals(2, tile(2, 1).getColor());
        assertEquals(1, tile(3, 1).getColor());

        current(3, 4);
        // Two taps on the right leave 270 degrees, where the first colour lands below the second:
        // colour 3 goes to (0, 3) and 4 to (0, 2), the reverse of an upright drop.
        drag(340, 200, 340, 200);
        drag(340, 200, 340, 200);
        frames(20);
        assertEquals(270f, game.getCurrentPiece().getTargetRotation(), 0f);
        dropUpright(0, 2);
        assertEquals(3, tile(0, 3).getColor());
        assertEquals(4, tile(0, 2).getColor());

        Piece single = game.getCurrentPiece();
        // A single piece takes one cell; the drag to (400, 600) fills cell (4, 4).
        single.setSingle(true);
        single.setColor1(5);
        drag(240, 200, 400, 600);
        frames(30);
        assertEquals(5, tile(4, 4).getColor());
        assertTrue(tile(4, 4).getPlaced());
    }

    @Test
    public void noRoomEndsTheGameAndRestartBeginsANewOne() {
        play(1, 10);
        for (int col = 0; col < 5; col++) {
            for (int row = 0; row < 5; row++) {
                // Every cell except (3, 0) and (3, 1) gets 1 or 2 by (col + row) % 2, so no two
                // neighbours share a colour and nothing can vanish.
                if (col != 3 || row > 1) place(col, row, 1 + (col + row) % 2);
            }
        }
        current(3, 4);
        // The dropped piece fills the last two cells, leaving no room, so the game ends.
        dropUpright(3, 0);
        assertTrue(game.getGameOver());
        click("Restart");
        assertFalse(game.getGameOver());
        assertFalse(tile(0, 0).getPlaced());
        assertEquals(0, game.getScore());
    }

    @Test
    public void colorBlindInfoBlocksTheFirstRunAndThePaletteChoiceIsKept() {
        // On the first run a colour-blind notice blocks play until Ok; the tap at (400, 740) then
        // switches the palette and stores the choice.
        play(0, 10);
        assertTrue(game.getBlocked());
        click("Ok");
        assertFalse(game.getBlocked());
        drag(400, 740, 400, 740);
        assertTrue(game.getColorBlind());
        assertTrue(application.getPreferencesManager().getColorBlind());

        // The stored choice is applied when the game starts again.
        play(1, 10);
        assertTrue(game.getColorBlind());
    }

    @Test
    public void everyRoundIsSavedAndALaterLaunchResumesItUntilANewGame() {
        play(1, 10);
        current(1, 2);
        dropUpright(0, 0);
        assertEquals(7, game.getPieces().size());
        // The fourth queued piece is remembered so the next launch can be checked against it.
        int color = game.getPieces().get(3).getColor1();
        int secondColor = game.getPieces().get(3).getColor2();

        // A new Application resumes the saved grid and piece queue.
        play(1, 10);
        assertTrue(tile(0, 0).getPlaced());
        assertEquals(1, tile(0, 0).getColor());
        assertEquals(2, tile(0, 1).getColor());
        assertEquals(color, game.getPieces().get(3).getColor1());
        assertEquals(secondColor, game.getPieces().get(3).getColor2());

        // New Game clears the saved round, so the next launch starts empty.
        press(Input.Keys.Q);
        click("New Game");
        assertFalse(tile(0, 0).getPlaced());
        play(1, 10);
        assertFalse(tile(0, 0).getPlaced());
    }

    @Test
    public void theSaveNoticeShowsOnceAfterFiveHundredPoints() {
        play(1, 10);
        // The next drop passes 500 points and brings up the save notice, which blocks play.
        game.setScore(501);
        current(1, 2);
        dropUpright(0, 0);
        assertTrue(game.getBlocked());
        click("Ok");
        assertTrue(application.getPreferencesManager().getSaveInformed());
        // Once informed, a later drop shows no notice.
        current(1, 2);
        dropUpright(2, 0);
        assertFalse(game.getBlocked());
    }

    @Test
    public void backOrQOpensTheExitPanel() {
        play(1, 10);
        // Back opens the exit panel and blocks play; Continue closes it.
        press(Input.Keys.BACK);
        assertTrue(game.getBlocked());
        click("Continue");
        assertFalse(game.getBlocked());

        place(0, 0, 1);
        press(Input.Keys.Q);
        click("New Game");
        assertFalse(tile(0, 0).getPlaced());

        press(Input.Keys.Q);
        click("Exit");
        // With no ad loaded, two frames are enough for Exit to reach the main menu.
        frames(2);
        assertTrue(top() instanceof MainMenuState);
    }

    @Test
    public void signedInScoresGoToTheLeaderboardOnlyWhenHigherAndAchievementsOnce() {
        Headless.signed = true;
        play(1, 10);
        // Drops what was recorded while starting and playing, so only the submissions below are
        // compared.
        calls.clear();
        application.getProgressManager().saveBestScore(600);
        // A best of 600 sends the 200 and 500 achievements and then the score.
        application.getGameServiceSubmitter().submit(true, true);
        assertEquals("[submitAchievement [YOUR_ACHIEVEMENT_ID_200], submitAchievement [YOUR_ACHIEVEMENT_ID_500],"
                + " submitScore [YOUR_LEADERBOARD_ID, 600]]", calls.toString());
        calls.clear();
        // Repeating sends nothing: the achievements went already and the best score has not risen.
        application.getGameServiceSubmitter().submit(true, true);
        application.getGameServiceSubmitter().submitAchievements();
        assertEquals("[]", calls.toString());

        application.getProgressManager().saveBestScore(10000);
        // A higher best with achievements off sends only the score.
        application.getGameServiceSubmitter().submit(false, true);
        assertEquals("[submitScore [YOUR_LEADERBOARD_ID, 10000]]", calls.toString());

        Headless.signed = false;
        calls.clear();
        // Signed out, no achievement is sent.
        application.getGameServiceSubmitter().submitAchievements();
        assertEquals("[]", calls.toString());
    }
}
