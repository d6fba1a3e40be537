/*
 * Lazily creates a SingleEventLive and sets PrimaryState or FallbackState on it through setValue,
 * so the emit methods must be called on the main thread.
 */
package com.solbeza.core

class EventSource {
    private var _event : SingleEventLive<UiEvent>? = null

    val event: SingleEventLive<UiEvent>
    get() {
        if(_event== null) {
            _event = SingleEventLive()
        }
        return _event!!
    }

    fun emitPrimary() {
        event.value = PrimaryState
    }

    fun emitFallback() {
        event.value = FallbackState
    }
}
