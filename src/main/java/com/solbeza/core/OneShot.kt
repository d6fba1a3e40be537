/*
 * Wraps a value that take returns once, and null on every later call.
 */
package com.solbeza.core

open class OneShot<T>(
    private val value: T
) {
    private var consumed = false

    fun take(): T? {
        if (consumed) return null
        consumed = true
        return value
    }
}
