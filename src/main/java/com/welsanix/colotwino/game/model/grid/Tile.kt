/*
 * One grid cell: integer coordinates stored as floats, a colour, four state flags and a size
 * starting at 1.
 */
package com.welsanix.colotwino.game.model.grid

class Tile(x: Int, y: Int) {
    var x: Float = x.toFloat();
    var y: Float = y.toFloat();
    var color: Int = 0;
    var placed: Boolean = false;
    var shadow: Boolean = false;
    var blocked: Boolean = false;
    var removed: Boolean = false;
    var size: Float = 1f;
}
