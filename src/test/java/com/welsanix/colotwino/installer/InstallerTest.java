/*
 * Checks that starting the application marks the install question for another game as already
 * asked once Headless reports that game's package as installed. Each newApplication call runs the
 * check again against Headless.installedPackages, and reads the stored flags back through the new
 * application's PreferencesManager. Headless.reset runs before each test.
 */
package com.welsanix.colotwino.installer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welsanix.colotwino.Headless;
import com.welsanix.colotwino.application.Application;
import com.welsanix.colotwino.preferences.PreferencesManager;

import org.junit.Before;
import org.junit.Test;

public class InstallerTest {

    @Before
    public void setUp() {
        Headless.reset();
    }

    @Test
    public void checkRemembersEachInstalledGameAsAsked() {
        PreferencesManager preferencesManager = Headless.newApplication().getPreferencesManager();
        assertFalse(preferencesManager.isInstallerLinkyDotsAsked());
        assertFalse(preferencesManager.isInstallerFillGridAsked());

        Headless.installedPackages.add("com.welsanix.fillgrid");
        Application application = Headless.newApplication();
        assertTrue(application.getPreferencesManager().isInstallerFillGridAsked());
        assertFalse(application.getPreferencesManager().isInstallerLinkyDotsAsked());
        // shouldAskForInstall is expected to be false here even though linky-dots is still
        // unasked.
        assertFalse(application.getInstaller().shouldAskForInstall());

        Headless.installedPackages.add("com.welsanix.linkydots");
        // Adding the second package only takes effect in an application built after it was added.
        assertTrue(Headless.newApplication().getPreferencesManager().isInstallerLinkyDotsAsked());
    }
}
