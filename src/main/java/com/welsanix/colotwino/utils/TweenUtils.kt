/*
 * Adds onEnd to Tween and Timeline, which wires a Kotlin lambda into the Tween Engine callback so
 * that it runs on the COMPLETE event. Each returns its receiver, so the call can sit inside a
 * builder chain.
 */
package com.welsanix.colotwino.utils

import aurelienribon.tweenengine.BaseTween
import aurelienribon.tweenengine.Timeline
import aurelienribon.tweenengine.Tween
import aurelienribon.tweenengine.TweenCallback

fun Tween.onEnd(action: () -> Unit): Tween {
    this.setCallback(object : TweenCallback {
        override fun onEvent(type: Int, source: BaseTween<*>?) {
            // Any event type other than COMPLETE reaching this callback is ignored.
            if (type == TweenCallback.COMPLETE) {
                action()
            }
        }
    })
    return this
}

fun Timeline.onEnd(action: () -> Unit): Timeline {
    this.setCallback(object : TweenCallback {
        override fun onEvent(type: Int, source: BaseTween<*>?) {
            if (type == TweenCallback.COMPLETE) {
                action()
            }
        }
    })
    return this
}
