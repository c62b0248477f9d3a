/*
 * Tracks, through the PreferencesManager, whether the player was already asked to install each of
 * two other games. It checks installed packages through the native UI. The install buttons appear
 * only for games that are not installed and were never asked about. A game found installed is
 * marked as asked by check.
 */
package com.welsanix.colotwino.installer;

import com.welsanix.colotwino.application.Application;

public class Installer {

    public enum Game {
        LinkyDots,
        FillGrid
    }

    private final Application app;
    /**
     * Returned by shouldAskForInstall; check and askedForInstall both set it to false.
     */
    private boolean askForInstall;
    private Game gameToInstall;
    /**
     * Held only in memory, so unlike the asked flags it is not persisted.
     */
    private boolean askedBetweenLevelsInThisSession;

    public Installer(Application app) {
        this.app = app;
    }

    public boolean isLinkyDotsInstalled() {
        return app.getNativeUi().isPackageInstalled("com.welsanix.linkydots");
    }

    public boolean isFillGridInstalled() {
        return app.getNativeUi().isPackageInstalled("com.welsanix.fillgrid");
    }

    public void check() {
        askForInstall = false;

        // A game that is installed but was never asked about is marked as asked here, which then
        // hides its button through canShowButtonLinkyDots.
        if(isLinkyDotsInstalled() && !app.getPreferencesManager().isInstallerLinkyDotsAsked()) {
            askedForInstall(Game.LinkyDots);
        }

        if(isFillGridInstalled() && !app.getPreferencesManager().isInstallerFillGridAsked()) {
            askedForInstall(Game.FillGrid);
        }

    }

    public void askedForInstall() {
        askedForInstall(gameToInstall);
    }

    /**
     * Always clears the pending ask and stores the given game's asked flag.
     */
    public void askedForInstall(Game gameToInstall) {
        askForInstall = false;
        if(gameToInstall == Game.LinkyDots) {
            app.getPreferencesManager().rememberInstallerLinkyDotsAsked();
        }
        if(gameToInstall == Game.FillGrid) {
            app.getPreferencesManager().rememberInstallerFillGridAsked();
        }
    }

    public boolean shouldAskForInstall() {
        return askForInstall;
    }

    public Game getGameToInstall() {
        return gameToInstall;
    }

    /**
     * Clears only the stored date for the game, through the PreferencesManager; the asked flag is
     * left as it is.
     */
    public void askLater(Game gameToInstall) {
        if(gameToInstall == Game.LinkyDots) {
            app.getPreferencesManager().forgetInstallerLinkyDotsDate();
        }

        if(gameToInstall == Game.FillGrid) {
            app.getPreferencesManager().forgetInstallerFillGridDate();
        }

    }

    /**
     * Requires the game to be missing and never asked about. After the first ask, the button stays
     * hidden for good.
     */
    public boolean canShowButtonLinkyDots() {
        return !isLinkyDotsInstalled() && !app.getPreferencesManager().isInstallerLinkyDotsAsked();
    }

    public boolean canShowButtonFillGrid() {
        return !isFillGridInstalled() && !app.getPreferencesManager().isInstallerFillGridAsked();
    }

    public void setAskedBetweenLevelsInThisSession(boolean askedBetweenLevelsInThisSession) {
        this.askedBetweenLevelsInThisSession = askedBetweenLevelsInThisSession;
    }

    public boolean isAskedBetweenLevelsInThisSession() {
        return askedBetweenLevelsInThisSession;
    }

}
