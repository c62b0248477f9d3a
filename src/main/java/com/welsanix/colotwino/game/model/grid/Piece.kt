/*
 * Holds one piece's state: position and origin, two color values, current and target rotation with
 * an optional tween, size, and the single and isNext flags.
 */
package com.welsanix.colotwino.game.model.grid

import aurelienribon.tweenengine.Tween

class Piece() {
    var x: Float = 0f;
    var y: Float = 0f;
    var originX: Float = 0f;
    var originY: Float = 0f;
    var dragged: Boolean = false;
    var color1: Int = 0;
    var color2: Int = 0;
    var rotation: Float = 0f;
    var targetRotation: Float = 0f;
    var rotateTween: Tween? = null;
    var single: Boolean = false;
    var isNext: Boolean = false;
    var size: Float = 1.0f;
}
