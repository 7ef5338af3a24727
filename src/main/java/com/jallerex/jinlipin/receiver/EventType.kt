/*
 * Kinds of session change that are posted on the default EventBus.
 */
package com.jallerex.jinlipin.receiver

enum class EventType {
    LOGOUT,

    LOGIN,
}
