/*
 * Sends earned achievements and the best score to the GameService, skipping anything already
 * recorded as sent. The generator decides what has been earned. The SubmittedManager remembers
 * what was sent, so repeated calls do not resend. Nothing happens while the player is not signed
 * in.
 */
package com.welsanix.colotwino.gameservices;

import com.welsanix.colotwino.gameservices.model.Achievement;
import com.welsanix.colotwino.gameservices.model.Score;
import com.welsanix.colotwino.progress.ProgressManager;
import com.welsanix.nebengine.gs.GameService;

public class GameServiceSubmitter {

    private final GameService gameService;
    private final ProgressManager progressManager;
    private final SubmittedManager submittedManager;
    private final AchievementsAndScoresGenerator generator;

    public GameServiceSubmitter(GameService gameService, ProgressManager progressManager) {
        this.gameService = gameService;
        this.progressManager = progressManager;
        this.submittedManager = new SubmittedManager();
        this.generator = new AchievementsAndScoresGenerator(progressManager);
    }

    /**
     * Submits only an improvement. If the stored value is 800, a score of 600 is skipped, while
     * 900 is submitted and 900 is stored. Because the default is 0, a score of 0 is never sent.
     */
    private void submitScore(Score score) {

        int submittedScore = submittedManager.getScoreSubmitted(score);

        if(submittedScore >= score.value) {
            return;
        }

        // The call is made before the value is recorded. The record only means a submit was
        // requested, since the service may run it later.
        gameService.submitScore(score.id, score.value);
        submittedManager.saveScoreSubmitted(score);
    }

    private void submitAchievement(Achievement achievement) {
        if(submittedManager.isAchievementSubmitted(achievement)) {
            return;
        }

        gameService.submitAchievement(achievement.id);
        submittedManager.saveAchievementSubmitted(achievement);
    }

    public void submit(boolean achievements, boolean score) {

        // Returns before recording anything, so a later call after sign-in still submits.
        if(!gameService.isSigned()) {
            return;
        }

        AchievementsAndScoresGenerator.Result result = generator.generate();

        if(achievements) {
            for(Achievement achievement : result.achievements) {
                submitAchievement(achievement);
            }
        }

        if(score) {
            for(Score s : result.scores) {
                submitScore(s);
            }
        }
    }

    /**
     * Same as submit(true, false).
     */
    public void submitAchievements() {
        if(!gameService.isSigned()) {
            return;
        }

        AchievementsAndScoresGenerator.Result result = generator.generate();

        for(Achievement achievement : result.achievements) {
            submitAchievement(achievement);
        }

    }




}
