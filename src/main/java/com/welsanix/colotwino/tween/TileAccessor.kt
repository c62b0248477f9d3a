/*
 * Lets the Tween Engine animate a Tile's size alone or its size together with its position.
 * getValues and setValues share each type's slot layout.
 */
package com.welsanix.colotwino.tween

import aurelienribon.tweenengine.TweenAccessor
import com.welsanix.colotwino.game.model.grid.Tile

class TileAccessor : TweenAccessor<Tile> {
    companion object {
        val SIZE = 1
        val SIZE_XY = 2
    }

    override fun setValues(target: Tile, tweenType: Int, newValues: FloatArray) {
        if(tweenType == SIZE) {
            target.size = newValues[0]
        } else if(tweenType == SIZE_XY) {
            target.size = newValues[0]
            target.x = newValues[1]
            target.y = newValues[2]
        }
    }

    /**
     * Returns the number of slots filled: 1 for SIZE, 3 for SIZE_XY, and -1 otherwise.
     */
    override fun getValues(target: Tile, tweenType: Int, returnValues: FloatArray): Int {
        if(tweenType == SIZE) {
            returnValues.set(0, target.size)
            return 1
        } else if(tweenType == SIZE_XY) {
            returnValues.set(0, target.size)
            returnValues.set(1, target.x)
            returnValues.set(2, target.y)
            return 3
        }
        return -1
    }
}
