/*
 * Four movement directions, listed clockwise starting from up.
 */
package com.welsanix.colotwino.game.model;

public enum Direction {
    UP,
    RIGHT,
    DOWN,
    LEFT,
}
