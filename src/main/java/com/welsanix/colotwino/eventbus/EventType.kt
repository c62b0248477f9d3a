/*
 * Wraps an event name in a value that is equal by name.
 */
package com.welsanix.colotwino.eventbus

data class EventType(val name: String)
