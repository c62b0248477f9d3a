/*
 * Turns the player's best stored score into the achievements and leaderboard scores it qualifies
 * for. Each call builds a new Result from the ProgressManager's current best score.
 */
package com.welsanix.colotwino.gameservices;

import com.welsanix.colotwino.gameservices.model.Achievement;
import com.welsanix.colotwino.gameservices.model.Score;
import com.welsanix.colotwino.progress.ProgressManager;

import java.util.ArrayList;

public class AchievementsAndScoresGenerator {


    private final ProgressManager progressManager;

    public AchievementsAndScoresGenerator(ProgressManager progressManager) {
        this.progressManager = progressManager;
    }

    public Result generate() {
        Result result = new Result();

        // Only the best score counts, not the latest game.
        int score = progressManager.getBestScore();

        // The thresholds are checked independently, so they add up. A best score of 1200 passes
        // 200, 500 and 1000 and yields three achievements.
        if(score >= 200) {
            result.achievements.add(new Achievement("YOUR_ACHIEVEMENT_ID_200"));
        }

        if(score >= 500) {
            result.achievements.add(new Achievement("YOUR_ACHIEVEMENT_ID_500"));
        }

        if(score >= 1000) {
            result.achievements.add(new Achievement("YOUR_ACHIEVEMENT_ID_1000"));
        }

        if(score >= 2000) {
            result.achievements.add(new Achievement("YOUR_ACHIEVEMENT_ID_2000"));
        }

        if(score >= 5000) {
            result.achievements.add(new Achievement("YOUR_ACHIEVEMENT_ID_5000"));
        }

        if(score >= 10000) {
            result.achievements.add(new Achievement("YOUR_ACHIEVEMENT_ID_10000"));
        }

        // Exactly one leaderboard entry is added on every call, even when the best score is 0.
        result.scores.add(new Score("YOUR_LEADERBOARD_ID", score));

        return result;

    }

    /**
     * Inner, non-static class, so a Result can only be created from a generator instance.
     */
    public class Result {
        public ArrayList<Achievement> achievements = new ArrayList<Achievement>();
        public ArrayList<Score> scores = new ArrayList<Score>();
    }

}
