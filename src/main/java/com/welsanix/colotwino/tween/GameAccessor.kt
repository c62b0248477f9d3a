/*
 * Lets the Tween Engine animate a Game's last-score size and alpha together as one two-value tween
 * type. The engine reads start values through getValues and writes interpolated ones through
 * setValues, so both methods must use the same slot order.
 */
package com.welsanix.colotwino.tween

import aurelienribon.tweenengine.TweenAccessor
import com.welsanix.colotwino.game.model.Game

class GameAccessor : TweenAccessor<Game> {
    companion object {
        val LAST_SCORE_SIZE_ALPHA = 1
    }

    override fun setValues(target: Game, tweenType: Int, newValues: FloatArray) {
        // Any other tween type is ignored; slot 0 holds size and slot 1 holds alpha.
        if(tweenType == LAST_SCORE_SIZE_ALPHA) {
            target.lastScoreSize = newValues[0]
            target.lastScoreAlpha = newValues[1]
        }
    }

    /**
     * Returns the count of filled slots, 2 here, or -1 without writing anything.
     */
    override fun getValues(target: Game, tweenType: Int, returnValues: FloatArray): Int {
        if(tweenType == LAST_SCORE_SIZE_ALPHA) {
            returnValues.set(0, target.lastScoreSize)
            returnValues.set(1, target.lastScoreAlpha)
            return 2
        }
        return -1
    }
}
