/*
 * Checks when RateAsker.ask pushes the rate question. Each asks call rewrites the stored run
 * count, first-run date and optional answer date, starts a fresh application, and reports whether
 * AskForRateMenuState ended up on top. Each case misses one condition: too few runs, too few days,
 * or an answer already stored.
 */
package com.welsanix.colotwino.rateasker;

import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.welsanix.colotwino.Headless;
import com.welsanix.colotwino.application.Application;
import com.welsanix.colotwino.menu.AskForRateMenuState;

import org.junit.Before;
import org.junit.Test;

public class RateAskerTest {

    private static final long DAY = 24 * 3600 * 1000L;

    @Before
    public void setUp() {
        Headless.reset();
    }

    private static boolean asks(int timesRunBefore, int daysFromFirstRun, boolean asked) {
        Preferences preferences = Gdx.app.getPreferences("preferences");
        // Clearing first keeps an earlier case's rate_asked_date from carrying over.
        preferences.clear();
        preferences.putInteger("times_run", timesRunBefore)
                .putLong("first_run_date", System.currentTimeMillis() - daysFromFirstRun * DAY - 1000);
        if (asked) preferences.putLong("rate_asked_date", System.currentTimeMillis());
        preferences.flush();
        Application application = Headless.newApplication();
        application.getRateAsker().ask();
        return Headless.top() instanceof AskForRateMenuState;
    }

    @Test
    public void asksOnlyFromTheThirdRunTwoDaysOnAndNeverOnceAnswered() {
        // A stored count of 1 makes this the second run, and 4 makes it the fifth. So the cases
        // are run 2 at five days, run 5 at one day, and run 5 at five days already answered.
        assertFalse(asks(1, 5, false));
        assertFalse(asks(4, 1, false));
        assertFalse(asks(4, 5, true));
    }
}
