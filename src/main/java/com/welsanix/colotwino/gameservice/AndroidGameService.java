/*
 * Wraps a GameHelper so the engine's GameService calls work on Android. Sign-in requests store a
 * listener and raise the signingIn flag, and GameHelper reports the outcome back through
 * onSignInSucceeded or onSignInFailed, which clear the flag and notify that listener. Sign-in,
 * sign-out, score, achievement and screen-opening calls are not run directly but posted to a
 * Handler. That Handler runs them on the looper of the thread that built this object.
 */
package com.welsanix.colotwino.gameservice;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.welsanix.nebengine.gs.GameService;
import com.welsanix.nebengine.gs.SignListener;

public class AndroidGameService implements GameService, GameHelper.GameHelperListener {

    private final Activity activity;
    private final GameHelper gameHelper;
    /**
     * True from the moment a sign-in is requested until GameHelper calls back with success or
     * failure; this is separate from isSigned, which asks GameHelper.
     */
    private boolean signingIn;
    /**
     * Listener from the most recent sign-in request; it stays null until startAndSignIn or signIn
     * runs, and then the callbacks only clear signingIn.
     */
    private SignListener signListener;

    final int RC_RESOLVE = 5000;
    /**
     * Request code passed with every leaderboard and achievement screen opened through
     * startActivityForResult.
     */
    final int RC_UNUSED = 5001;

    /**
     * A Handler built without a Looper argument binds to the constructing thread's looper, so this
     * object must be created on a thread that has one.
     */
    private final Handler uiThread = new Handler();

    public AndroidGameService(Activity activity) {
        this.activity = activity;
        gameHelper = new GameHelper(activity, 3);
        gameHelper.enableDebugLog(true);
        // Registers this object as the GameHelper listener, which is how the two sign-in callbacks
        // below get called.
        gameHelper.setup(this);
    }

    @Override
    public void start() {
        // Connect-on-start is switched off before onStart, so starting does not begin a sign-in.
        gameHelper.setConnectOnStart(false);
        gameHelper.onStart(activity);
    }

    @Override
    public void startAndSignIn(SignListener signListener) {
        // Listener and flag are set before onStart, because the connect that onStart begins may
        // call back into onSignInSucceeded or onSignInFailed.
        this.signListener = signListener;
        signingIn = true;
        gameHelper.setConnectOnStart(true);
        gameHelper.onStart(activity);
    }

    @Override
    public void signIn(SignListener signListener) {
        this.signListener = signListener;
        // The flag is raised at once, so isSigningIn is already true before the posted sign-in has
        // run.
        signingIn = true;
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                gameHelper.beginUserInitiatedSignIn();
            }
        });

    }

    @Override
    public void signOut() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                gameHelper.signOut();
            }
        });
    }

    @Override
    public void share(String deepLink, String title) {

    }

    @Override
    public void onSignInFailed() {
        signingIn = false;
        // Without a listener, the outcome only clears the flag.
        if(signListener == null) {
            return;
        }
        signListener.onFail();
    }

    @Override
    public void onSignInSucceeded() {
        signingIn = false;
        if(signListener == null) {
            return;
        }
        signListener.onSuccess();
    }

    @Override
    public void submitScore(final String id, final int score) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // Uses GameHelper's API client as it is when the runnable runs, not when
                // submitScore was called.
                Games.Leaderboards.submitScore(gameHelper.getApiClient(), id, score);
            }
        });

    }

    @Override
    public void submitAchievement(final String id) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                Games.Achievements.unlock(gameHelper.getApiClient(), id);
            }
        });

    }

    @Override
    public void showLeaderboard(final String id) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(
                        Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), id), RC_UNUSED);
            }
        });
    }

    @Override
    public void showLeaderboards() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), RC_UNUSED);
            }
        });
    }

    @Override
    public void showAchievements() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), RC_UNUSED);
            }
        });
    }

    @Override
    public boolean isSigned() {
        // Connection state comes from GameHelper, so it can be true while signingIn is false, or
        // the reverse.
        return gameHelper.isSignedIn();
    }

    @Override
    public boolean isSigningIn() {
        return signingIn;
    }

    public GameHelper getGameHelper() {
        return gameHelper;
    }

}
