/*
 * Drives the whole game through Headless to check when interstitial ads load, show and let the
 * game continue. Each case starts from cleared preferences with times_run 1 and a best score of
 * 10, so the first-run panels and the tutorial stay away. playThenChoose opens a game, presses Q
 * for the exit panel and clicks a choice, and the assertions count load and show entries in
 * Headless.calls and read the interstitial_displayed preference.
 */
package com.welsanix.colotwino.application;

import static com.welsanix.colotwino.Headless.calls;
import static com.welsanix.colotwino.Headless.click;
import static com.welsanix.colotwino.Headless.interstitials;
import static com.welsanix.colotwino.Headless.key;
import static com.welsanix.colotwino.Headless.newApplication;
import static com.welsanix.colotwino.Headless.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.welsanix.colotwino.Headless;
import com.welsanix.colotwino.game.GameState;
import com.welsanix.colotwino.game.model.Game;
import com.welsanix.colotwino.menu.MainMenuState;

import org.junit.Before;
import org.junit.Test;

public class InterstitialDisplayerTest {

    private Application application;

    @Before
    public void setUp() {
        Headless.reset();
        preferences().putInteger("times_run", 1).flush();
        Gdx.app.getPreferences("progress").putInteger("best_score", 10).flush();
    }

    private static Preferences preferences() {
        return Gdx.app.getPreferences("preferences");
    }

    private void frames(int count) {
        Headless.frames(application, count);
    }

    /**
     * Plays, then picks a button of the exit panel.
     */
    private Game playThenChoose(String button) {
        application = newApplication();
        // 40 frames let the main menu come in, and the 70 after Play let the game state take over
        // as the top state.
        frames(40);
        click("Play");
        frames(70);
        Game game = ((GameState) top()).getGame();
        key(Input.Keys.Q);
        // Half a second for the exit panel to slide in before its button is clicked.
        frames(30);
        click(button);
        return game;
    }

    private long count(String call) {
        // Counts exact matches only, so "load" never matches a longer entry.
        return calls.stream().filter(call::equals).count();
    }

    @Test
    public void exitShowsTheLoadedAdAfterTheBandAndWaitsUntilItIsDismissed() {
        playThenChoose("Exit");
        // The ad shows exactly on the 30th frame after the choice, half a second later, and the
        // displayed flag is set with it.
        frames(29);
        assertEquals(0, count("show"));
        frames(1);
        assertEquals(1, count("show"));
        assertTrue(preferences().getBoolean("interstitial_displayed"));
        // An undismissed ad holds the game for any number of frames; the first frame after
        // dismissal moves to the main menu and clears the flag.
        frames(200);
        assertTrue(top() instanceof GameState);
        interstitials.dismissed = true;
        frames(1);
        assertTrue(top() instanceof MainMenuState);
        assertFalse(preferences().getBoolean("interstitial_displayed"));

        // Only the load made when the application started is counted: preparing again after the
        // show adds none, and no ad can be shown.
        application.getInterstitialDisplayer().prepareInterstitial();
        assertEquals(1, count("load"));
        assertFalse(application.getInterstitialDisplayer().canShowInterstitial());
    }

    @Test
    public void anAdNeverDismissedFreesTheGameAfterFiveSecondsAndTheNewGameBegins() {
        Game game = playThenChoose("New Game");
        // The tile is set after the choice, so clearing it later proves that the new game began.
        game.getGrid().getTile(0, 0).setColor(1);
        game.getGrid().getTile(0, 0).setPlaced(true);
        frames(30);
        assertEquals(1, count("show"));
        // After 320 frames the game still waits; by 340 it has gone on. That fits five seconds
        // (300 frames) after the show at frame 30, i.e. frame 330.
        frames(290);
        assertTrue(game.getGrid().getTile(0, 0).getPlaced());
        frames(20);
        assertFalse(game.getGrid().getTile(0, 0).getPlaced());
    }

    @Test
    public void noAdLoadsWhileAdsAreBlocked() {
        // With ads blocked, starting the application loads nothing and no ad can be shown.
        preferences().putBoolean("ablock", true).flush();
        application = newApplication();
        assertEquals(0, count("load"));
        assertFalse(application.getInterstitialDisplayer().canShowInterstitial());
    }

    @Test
    public void noAdLoadsForASessionAfterARunEndedDuringAnAd() {
        // A flag left set marks a run that ended during an ad: this session loads nothing, even
        // when asked, and clears the flag, so the next application start loads once.
        preferences().putBoolean("interstitial_displayed", true).flush();
        application = newApplication();
        application.getInterstitialDisplayer().prepareInterstitial();
        assertEquals(0, count("load"));
        assertFalse(preferences().getBoolean("interstitial_displayed"));

        newApplication();
        assertEquals(1, count("load"));
    }
}
