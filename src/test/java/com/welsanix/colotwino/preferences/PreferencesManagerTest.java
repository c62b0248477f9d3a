/*
 * Checks PreferencesManager's elapsed-time readings. With nothing stored both give -1, and stored
 * timestamps give whole days or hours, rounded down. rememberFirstRunDate keeps a first-run date
 * that is already there, while rememberInterstitialDate overwrites its own date.
 */
package com.welsanix.colotwino.preferences;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.welsanix.colotwino.Headless;

import org.junit.Before;
import org.junit.Test;

public class PreferencesManagerTest {

    private static final long HOUR = 3600 * 1000L;

    @Before
    public void setUp() {
        Headless.reset();
    }

    @Test
    public void daysAndHoursAreWholeAndMinusOneWhenNothingIsStored() {
        PreferencesManager preferencesManager = new PreferencesManager();
        assertEquals(-1, preferencesManager.getDaysFromFirstRun());
        assertEquals(-1, preferencesManager.getHoursFromInterstitialDate());

        long now = System.currentTimeMillis();
        // The values are written after the manager is built, so the asserts below show that it
        // reads the store when asked.
        Gdx.app.getPreferences("preferences").putLong("first_run_date", now - 36 * HOUR)
                .putLong("interstitial_date", now - 90 * 60 * 1000L).flush();
        // 36 hours is 1.5 days and 90 minutes is 1.5 hours, and both read as 1.
        assertEquals(1, preferencesManager.getDaysFromFirstRun());
        assertEquals(1, preferencesManager.getHoursFromInterstitialDate());

        preferencesManager.rememberFirstRunDate();
        preferencesManager.rememberInterstitialDate();
        // Days stay at 1 because the existing first-run date is kept, while the interstitial date
        // is reset to now, giving 0 hours.
        assertEquals(1, preferencesManager.getDaysFromFirstRun());
        assertEquals(0, preferencesManager.getHoursFromInterstitialDate());
    }
}
