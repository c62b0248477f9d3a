/*
 * An immutable pair of float width and height, with value equality because it is a data class.
 */
package com.welsanix.colotwino.utils

data class Size(val width: Float, val height: Float)
