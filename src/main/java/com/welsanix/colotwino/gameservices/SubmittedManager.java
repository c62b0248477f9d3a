/*
 * Stores in a libGDX Preferences file which achievements were sent and the highest score sent for
 * each leaderboard. Every write is flushed at once, so the record survives a restart.
 */
package com.welsanix.colotwino.gameservices;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.welsanix.colotwino.gameservices.model.Achievement;
import com.welsanix.colotwino.gameservices.model.Score;

public class SubmittedManager {

    private final Preferences preferences;

    public SubmittedManager() {
        preferences = Gdx.app.getPreferences("gs_submitted");
    }

    public void saveAchievementSubmitted(Achievement achievement) {
        preferences.putBoolean(getAchievementKey(achievement), true);
        // Flushing after each write persists the record immediately instead of waiting for a later
        // flush.
        preferences.flush();
    }

    public void saveScoreSubmitted(Score score) {
        preferences.putInteger(getScoreKey(score), score.value);
        preferences.flush();
    }

    public boolean isAchievementSubmitted(Achievement achievement) {
        return preferences.getBoolean(getAchievementKey(achievement), false);
    }

    public int getScoreSubmitted(Score score) {
        // Returns 0 for a leaderboard never submitted, so any positive score counts as new.
        return preferences.getInteger(getScoreKey(score), 0);
    }

    private String getAchievementKey(Achievement achievement) {
        // The a_ and s_ prefixes keep achievement and leaderboard ids from clashing in the one
        // shared file.
        return "a_" + achievement.id;
    }

    private String getScoreKey(Score score) {
        return "s_" + score.id;
    }
}
