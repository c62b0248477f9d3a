/*
 * Wraps three named events in pairs of methods. Each on-method registers an action that ignores
 * the listener's two arguments, and the matching method calls fire with that name and a null
 * payload.
 */
package com.welsanix.colotwino.game.model

import com.welsanix.colotwino.eventbus.EventBus

/**
 * Shortcuts for the events
 */
class GameEventBus : EventBus() {

    fun onWaterChangeStart(action: () -> Unit) {
        this.listen("waterChangeStart") { _, _ -> action() };
    }

    fun waterChangeStart() {
        this.fire("waterChangeStart", null);
    }

    fun onWaterChangeEnd(action: () -> Unit) {
        this.listen("waterChangeEnd") { _, _ -> action() };
    }

    fun waterChangeEnd() {
        this.fire("waterChangeEnd", null);
    }

    fun onSolved(action: () -> Unit) {
        this.listen("solved") { _, _ -> action() }
    }

    fun solved() {
        this.fire("solved", null);
    }
}
