/*
 * Drives the menus through Headless. newApplication starts the game, frames is called to let it
 * run, click presses a button by its label, top gives the state now on top, and calls records
 * native and game-service requests as strings such as "email [Colotwino]". Tests write times_run
 * and first_run_date straight into the "preferences" store before building an application, and
 * that choice decides which startup path the application takes.
 */
package com.welsanix.colotwino.menu;

import static com.welsanix.colotwino.Headless.calls;
import static com.welsanix.colotwino.Headless.click;
import static com.welsanix.colotwino.Headless.frames;
import static com.welsanix.colotwino.Headless.newApplication;
import static com.welsanix.colotwino.Headless.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.welsanix.colotwino.Headless;
import com.welsanix.colotwino.application.Application;
import com.welsanix.colotwino.game.GameState;

import org.junit.Before;
import org.junit.Test;

public class MenusTest {

    /**
     * 86,400,000 ms, used to backdate first_run_date by whole days.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Before
    public void setUp() {
        Headless.reset();
    }

    private static Preferences preferences() {
        return Gdx.app.getPreferences("preferences");
    }

    /**
     * A stored times_run of 1 makes this start the second run, which skips the game-service
     * question, as the first test shows. The 40 frames let it reach the main menu before buttons
     * are clicked.
     */
    private static Application laterRun() {
        preferences().putInteger("times_run", 1).flush();
        Application application = newApplication();
        frames(application, 40);
        return application;
    }

    @Test
    public void firstRunAsksForTheGameServiceAndLaterRunsOpenTheMainMenu() {
        Application first = newApplication();
        assertTrue(top() instanceof AskForGameServiceMenuState);
        assertEquals(1, first.getPreferencesManager().getTimesRun());
        assertEquals(0, first.getPreferencesManager().getDaysFromFirstRun());
        assertTrue(calls.contains("isPackageInstalled [com.welsanix.linkydots]"));
        assertTrue(calls.contains("isPackageInstalled [com.welsanix.fillgrid]"));

        // The first start stored times_run 1, so this start counts 2 and goes to the main menu.
        // Backdating the first run by three days makes it report 3 days.
        preferences().putLong("first_run_date", System.currentTimeMillis() - 3 * DAY).flush();
        Application second = newApplication();
        assertTrue(top() instanceof MainMenuState);
        assertEquals(2, second.getPreferencesManager().getTimesRun());
        assertEquals(3, second.getPreferencesManager().getDaysFromFirstRun());
    }

    @Test
    public void yesKeepsTheSignInWishAndTheMainMenuSignsIn() {
        Application application = newApplication();
        frames(application, 2);
        click("Yes");
        frames(application, 40);
        assertTrue(top() instanceof MainMenuState);
        assertTrue(application.getPreferencesManager().isGsSigned());
        assertTrue(Headless.signed);
    }

    @Test
    public void noGoesToTheMainMenuWithoutSigningIn() {
        Application application = newApplication();
        frames(application, 2);
        click("No");
        frames(application, 40);
        assertTrue(top() instanceof MainMenuState);
        assertFalse(application.getPreferencesManager().isGsSigned());
        // No still starts the game service, only without signing in.
        assertTrue(calls.contains("start"));
        assertFalse(Headless.signed);
    }

    @Test
    public void mainMenuSignsInForScreensOpensTheStoreAndContactAndQuits() {
        Application application = laterRun();
        click("Leaderboards");
        // This run kept no sign-in wish, so Leaderboards has to sign in before it shows the
        // screen. Signing in there also sets isGsSigned.
        assertTrue(calls.stream().anyMatch(call -> call.startsWith("signIn")));
        assertTrue(calls.contains("showLeaderboards"));
        assertTrue(application.getPreferencesManager().isGsSigned());
        // Clearing calls lets the next check require that Achievements, now signed in, makes
        // exactly one request.
        calls.clear();
        click("Achievements");
        assertEquals("[showAchievements]", calls.toString());
        click("More Games");
        assertTrue(calls.contains("openGooglePlayMoreGames"));

        click("Contact");
        frames(application, 40);
        assertTrue(top() instanceof ContactMenuState);
        // The back key is expected to leave the contact menu just as Return does.
        Headless.key(Input.Keys.BACK);
        frames(application, 40);
        assertTrue(top() instanceof MainMenuState);

        click("Exit");
        assertTrue(calls.contains("exit"));
    }

    @Test
    public void contactMenuOpensTwitterEmailAndTheStoreAndSlidesBack() {
        Application application = laterRun();
        // livePrograms is read before Contact opens. An equal count after Return means the contact
        // menu left no extra programs alive.
        int programs = Headless.livePrograms;
        click("Contact");
        frames(application, 40);
        click("Twitter");
        click("Email");
        click("Rate game");
        assertTrue(calls.contains("followTwitter"));
        assertTrue(calls.contains("email [Colotwino]"));
        assertTrue(calls.contains("openGooglePlay [com.welsanix.colotwino]"));
        click("Return");
        frames(application, 40);
        assertTrue(top() instanceof MainMenuState);
        assertEquals("the contact menu's stage is released", programs, Headless.livePrograms);
    }

    /**
     * Each call builds a new application over the same stored preferences, so it acts as a new
     * session and counts one more run.
     */
    private static Application playDueForRating() {
        Application application = newApplication();
        frames(application, 40);
        click("Play");
        frames(application, 40);
        return application;
    }

    @Test
    public void ratePromptIsAskedOnceWhenDueAndLaterAsksInALaterSession() {
        // A stored times_run of 2 makes this the third run, three days after the first, and the
        // test expects the rate prompt to be due then.
        preferences().putInteger("times_run", 2).putLong("first_run_date", System.currentTimeMillis() - 3 * DAY).flush();
        Application session = playDueForRating();
        assertTrue(top() instanceof AskForRateMenuState);
        click("Later");
        frames(session, 40);
        assertTrue(top() instanceof GameState);
        // Later leaves isRateAsked false, so the next session asks again.
        assertFalse(session.getPreferencesManager().isRateAsked());

        session = playDueForRating();
        assertTrue(top() instanceof AskForRateMenuState);
        click("Yes");
        assertTrue(calls.contains("openGooglePlay [com.welsanix.colotwino]"));
        assertTrue(session.getPreferencesManager().isRateAsked());

        // After Yes was answered, Play goes straight to the game.
        playDueForRating();
        assertTrue(top() instanceof GameState);
    }
}
