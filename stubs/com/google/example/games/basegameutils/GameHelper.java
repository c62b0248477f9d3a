// Stand-in for Google's GameHelper sample class: sign-in always succeeds, with no network.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    public interface GameHelperListener {

        void onSignInFailed();

        void onSignInSucceeded();
    }

    private static final String TAG = "GameHelper";

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean debugLog;
    private boolean connectOnStart = true;
    private boolean signedIn;

    public GameHelper(Activity activity, int clientsRequested) {
    }

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void setConnectOnStart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    /**
     * Connects, and so signs in, only when connectOnStart is set.
     */
    public void onStart(Activity activity) {
        debugLog("onStart, connectOnStart=" + connectOnStart);
        if (connectOnStart) connect();
    }

    public void beginUserInitiatedSignIn() {
        debugLog("beginUserInitiatedSignIn");
        connect();
    }

    private void connect() {
        signedIn = true;
        debugLog("signed in");
        // The listener hears of success before connect returns. The real GameHelper connects
        // GoogleApiClient asynchronously and may call onSignInFailed or start a resolution screen
        // instead.
        listener.onSignInSucceeded();
    }

    public void signOut() {
        debugLog("signOut");
        signedIn = false;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    /**
     * The stand-in starts no resolution of its own, so a result is only logged.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        debugLog("onActivityResult: req=" + requestCode + ", resp=" + responseCode);
    }

    private void debugLog(String message) {
        if (debugLog) Log.d(TAG, message);
    }
}
