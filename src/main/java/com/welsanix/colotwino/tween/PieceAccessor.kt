/*
 * Maps three tween types onto a Piece's position, size and rotation so the Tween Engine can
 * animate them. Each type fixes a slot order shared by getValues, which reports the starting
 * values and their count, and setValues, which writes interpolated values back.
 */
package com.welsanix.colotwino.tween

import aurelienribon.tweenengine.TweenAccessor
import com.welsanix.colotwino.game.model.grid.Piece

class PieceAccessor : TweenAccessor<Piece> {
    companion object {
        val XY = 1
        val XY_SIZE = 2
        val ROTATION = 3
    }

    override fun setValues(target: Piece, tweenType: Int, newValues: FloatArray) {
        if(tweenType == XY) {
            target.x = newValues[0]
            target.y = newValues[1]
        } else if(tweenType == XY_SIZE) {
            target.x = newValues[0]
            target.y = newValues[1]
            target.size = newValues[2]
        } else if(tweenType == ROTATION) {
            target.rotation = newValues[0]
        }
    }

    /**
     * The returned count matches the slots written: 2, 3 or 1, and -1 for unknown types.
     */
    override fun getValues(target: Piece, tweenType: Int, returnValues: FloatArray): Int {
        return if(tweenType == XY) {
            returnValues.set(0, target.x)
            returnValues.set(1, target.y)
            2
        } else if(tweenType == XY_SIZE) {
            returnValues.set(0, target.x)
            returnValues.set(1, target.y)
            returnValues.set(2, target.size)
            3
        } else if(tweenType == ROTATION) {
            returnValues.set(0, target.rotation)
            1
        } else {
            -1
        }
    }
}
