/*
 * Keeps, for each event name, a list of callbacks in registration order, and passes every fired
 * event with its data to that name's callbacks; subclasses alone can listen or fire.
 */
package com.welsanix.colotwino.eventbus

abstract class EventBus {

    private val listeners = HashMap<String, MutableList<(eventType: String, data: Any?) -> Unit>>()

    protected fun listen(eventType: String, action: (eventType: String, data: Any?) -> Unit) {
        var actions = listeners[eventType]
        if (actions == null) {
            actions = ArrayList()
            listeners[eventType] = actions
        }
        actions.add(action)
    }

    protected fun fire(eventType: String, data: Any?) {
        listeners[eventType]?.forEach { it.invoke(eventType, data) }
    }

}
