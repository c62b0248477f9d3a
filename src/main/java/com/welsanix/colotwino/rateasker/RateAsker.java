package com.welsanix.colotwino.rateasker;

import com.welsanix.colotwino.application.Application;
import com.welsanix.colotwino.menu.AskForRateMenuState;
import com.welsanix.colotwino.preferences.PreferencesManager;

/**
 * Asks for a rating at most once per session, once the game has run three times over two days and
 * no answer has kept the asked date.
 */
public class RateAsker {

    private final Application application;
    private boolean askedInThisSession;

    public RateAsker(Application application) {
        this.application = application;
    }

    public void ask() {
        if (askedInThisSession) return;
        PreferencesManager preferencesManager = application.getPreferencesManager();
        if (preferencesManager.isRateAsked()) return;
        if (preferencesManager.getTimesRun() < 3 || preferencesManager.getDaysFromFirstRun() < 2) return;
        askedInThisSession = true;
        preferencesManager.rememberRateAskedDate();
        application.pushState(new AskForRateMenuState(application));
    }
}
