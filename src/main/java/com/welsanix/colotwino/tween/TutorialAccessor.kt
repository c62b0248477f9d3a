/*
 * Lets the Tween Engine animate the tutorial finger, with its size as one value and its position
 * as an x, y pair.
 */
package com.welsanix.colotwino.tween

import aurelienribon.tweenengine.TweenAccessor
import com.welsanix.colotwino.game.model.Tutorial

class TutorialAccessor : TweenAccessor<Tutorial> {
    companion object {
        val FINGER_SIZE = 1
        val FINGER_XY = 2
    }

    override fun setValues(target: Tutorial, tweenType: Int, newValues: FloatArray) {
        if (tweenType == FINGER_SIZE) {
            target.fingerSize = newValues[0]
        } else if(tweenType == FINGER_XY) {
            target.fingerX = newValues[0]
            target.fingerY = newValues[1]
        }
    }

    /**
     * Returns 1 for FINGER_SIZE, 2 for FINGER_XY, and -1 with nothing written for any other type.
     */
    override fun getValues(target: Tutorial, tweenType: Int, returnValues: FloatArray): Int {
        if (tweenType == FINGER_SIZE) {
            returnValues.set(0, target.fingerSize)
            return 1
        } else if(tweenType == FINGER_XY) {
            returnValues.set(0, target.fingerX)
            returnValues.set(1, target.fingerY)
            return 2
        }
        return -1
    }
}
