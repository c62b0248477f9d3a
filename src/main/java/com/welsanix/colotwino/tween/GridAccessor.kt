/*
 * Exposes a Grid's resultLayer to the Tween Engine as a single animated value under tween type
 * RESULT_LAYER.
 */
package com.welsanix.colotwino.tween

import aurelienribon.tweenengine.TweenAccessor
import com.welsanix.colotwino.game.model.grid.Grid

class GridAccessor : TweenAccessor<Grid> {
    companion object {
        val RESULT_LAYER = 1
    }

    override fun setValues(target: Grid, tweenType: Int, newValues: FloatArray) {
        if(tweenType == RESULT_LAYER) {
            target.resultLayer = newValues[0]
        }
    }

    /**
     * Reports one value for RESULT_LAYER and -1 for any other type, leaving returnValues
     * untouched.
     */
    override fun getValues(target: Grid, tweenType: Int, returnValues: FloatArray): Int {
        if(tweenType == RESULT_LAYER) {
            returnValues.set(0, target.resultLayer)
            return 1
        }
        return -1
    }
}
