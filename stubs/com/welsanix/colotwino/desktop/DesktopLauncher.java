// Stand-in for the phone: starts the real game on libGDX's desktop backend, with logging stand-ins.
package com.welsanix.colotwino.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.welsanix.colotwino.application.Application;
import com.welsanix.colotwino.application.ReferrerTracker;
import com.welsanix.nebengine.ads.InterstitialAdsProvider;
import com.welsanix.nebengine.ads.NullAdsProvider;
import com.welsanix.nebengine.gs.GameService;
import com.welsanix.nebengine.gs.SignListener;
import com.welsanix.nebengine.nativeui.ClickListener;
import com.welsanix.nebengine.nativeui.NativeUi;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Two-colour puzzle");
        config.setWindowedMode(480, 800);
        config.setResizable(false);
        config.setForegroundFPS(60);
        config.disableAudio(true);
        new Lwjgl3Application(new Application(new DesktopNativeUi(), new NullAdsProvider(),
                new DesktopInterstitialAdsProvider(), new DesktopGameService(), new DesktopReferrerTracker()), config);
    }

    /**
     * Standard output, since the Application is built before libGDX starts.
     */
    static void log(String tag, String message) {
        System.out.println("[" + tag + "] " + message);
    }

    /**
     * Logs each request; no other game is installed.
     */
    public static class DesktopNativeUi implements NativeUi {
        private static final String TAG = "NativeUi";

        @Override
        public boolean isPackageInstalled(String packageName) {
            // Always answers false, so every package counts as not installed; the AndroidNativeUi
            // in this document asks the package manager instead.
            log(TAG, "isPackageInstalled " + packageName);
            return false;
        }

        @Override
        public void openGooglePlay(String packageName) {
            log(TAG, "openGooglePlay " + packageName);
        }

        @Override
        public void openGooglePlayMoreGames() {
            log(TAG, "openGooglePlayMoreGames");
        }

        @Override
        public void followTwitter() {
            log(TAG, "followTwitter");
        }

        @Override
        public void email(String subject) {
            log(TAG, "email " + subject);
        }

        @Override
        public void showQuestionBox(String title, String message, String yes, String no, String neutral,
                                    ClickListener yesListener, ClickListener noListener, ClickListener neutralListener) {
            // Only logs: no dialog appears and none of the three listeners is ever called, whereas
            // AndroidNativeUi builds an AlertDialog whose buttons call them.
            log(TAG, "showQuestionBox " + title + ": " + message);
        }

        @Override
        public void hideLoadingTextView() {
            log(TAG, "hideLoadingTextView");
        }

        @Override
        public void showAdConsentRevokeButton(int delayMs) {
            log(TAG, "showAdConsentRevokeButton " + delayMs);
        }

        @Override
        public void hideAdConsentRevokeButton() {
            log(TAG, "hideAdConsentRevokeButton");
        }
    }

    /**
     * Sign-in always succeeds; submissions are only logged.
     */
    public static class DesktopGameService implements GameService {
        private static final String TAG = "GameService";
        private boolean signed;

        @Override
        public void start() {
            log(TAG, "start");
        }

        @Override
        public void startAndSignIn(SignListener signListener) {
            log(TAG, "startAndSignIn");
            signIn(signListener);
        }

        @Override
        public void signIn(SignListener signListener) {
            log(TAG, "signIn");
            signed = true;
            signListener.onSuccess();
        }

        @Override
        public void signOut() {
            log(TAG, "signOut");
            signed = false;
        }

        @Override
        public void share(String deepLink, String title) {
            log(TAG, "share " + deepLink + " " + title);
        }

        @Override
        public void submitScore(String id, int score) {
            log(TAG, "submitScore " + id + " " + score);
        }

        @Override
        public void submitAchievement(String id) {
            log(TAG, "submitAchievement " + id);
        }

        @Override
        public void showLeaderboard(String id) {
            log(TAG, "showLeaderboard " + id);
        }

        @Override
        public void showLeaderboards() {
            log(TAG, "showLeaderboards");
        }

        @Override
        public void showAchievements() {
            log(TAG, "showAchievements");
        }

        @Override
        public boolean isSigned() {
            return signed;
        }

        @Override
        public boolean isSigningIn() {
            return false;
        }
    }

    /**
     * Loads one stand-in ad at once; showing it only logs and counts as dismissed.
     */
    public static class DesktopInterstitialAdsProvider implements InterstitialAdsProvider {
        private static final String TAG = "Interstitial";
        private boolean loaded;
        private boolean dismissed;

        @Override
        public void disableBannerAutoShow() {
            log(TAG, "disableBannerAutoShow");
        }

        @Override
        public void load() {
            log(TAG, "load");
            loaded = true;
            dismissed = false;
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show() {
            log(TAG, "show");
            loaded = false;
            dismissed = true;
        }

        @Override
        public boolean isDissmised() {
            return dismissed;
        }
    }

    public static class DesktopReferrerTracker implements ReferrerTracker {
        @Override
        public void send() {
            log("ReferrerTracker", "send");
        }
    }
}
