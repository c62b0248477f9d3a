package com.welsanix.colotwino.utils

/**
 * Axis-aligned box; its edges count as inside.
 */
class AABB(val x: Float, val y: Float, val width: Float, val height: Float) {
    fun isInside(x: Float, y: Float): Boolean =
        x >= this.x && x <= this.x + width && y >= this.y && y <= this.y + height
}
