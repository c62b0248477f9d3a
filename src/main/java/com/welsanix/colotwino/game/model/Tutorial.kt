/*
 * Holds tutorial state: the step, enable flags, and a finger hint with position, size, two
 * coordinate pairs and an optional tween.
 */
package com.welsanix.colotwino.game.model

import aurelienribon.tweenengine.Tween

class Tutorial {
    var step: Int = 0;
    var enabled: Boolean = false;
    var rotateCwEnabled: Boolean = false;

    var fingerVisible: Boolean = false;
    var fingerX: Float = 0f;
    var fingerY: Float = 0f;
    var fingerSize: Float = 1.0f;

    var fingerX1: Float = 0f;
    var fingerY1: Float = 0f;
    var fingerX2: Float = 0f;
    var fingerY2: Float = 0f;
    var fingerTween: Tween? = null;
}
