// Stand-in for the maker's engine layer (nebengine): the game service (leaderboards, achievements).
package com.welsanix.nebengine.gs;

public interface GameService {

    void start();

    void startAndSignIn(SignListener signListener);

    void signIn(SignListener signListener);

    void signOut();

    void share(String deepLink, String title);

    void submitScore(String id, int score);

    void submitAchievement(String id);

    void showLeaderboard(String id);

    void showLeaderboards();

    void showAchievements();

    boolean isSigned();

    boolean isSigningIn();
}
