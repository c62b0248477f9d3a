/*
 * Reads and writes the best score in the "progress" preferences, returning 0 when none is stored
 * and flushing on every save.
 */
package com.welsanix.colotwino.progress

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences

class ProgressManager {
    private val preferences: Preferences = Gdx.app.getPreferences("progress")

    val bestScore: Int get() {
        return preferences.getInteger("best_score", 0)
    }

    fun saveBestScore(score: Int) {
        preferences.putInteger("best_score", score)
        preferences.flush()
    }
}
