/*
 * Lazily creates the shared exception and loading event holders for a KeyValueStore and caches
 * each under a fixed key. Every later read returns that same instance, so producers and observers
 * share one stream.
 */
package com.valtavo.ktx

import com.solbeza.base.KeyValueStore
import com.solbeza.core.SingleEventLive
import com.solbeza.core.SingleLoadingEventLive

val KeyValueStore.exceptionLive: SingleEventLive<Exception>
    get() {
        // The cast is unchecked against what is stored, so a value of another type under this key
        // raises ClassCastException.
        val old = get("com.solbeza.core.SingleLoadingEventLive.EXCEPTION_KEY") as SingleEventLive<Exception>?
        if (old != null) {
            return old
        }
        val newLive = SingleEventLive<Exception>()
        put("com.solbeza.core.SingleLoadingEventLive.EXCEPTION_KEY", newLive)
        return newLive
    }


val KeyValueStore.loadingLive: SingleLoadingEventLive
    get() {
        val old = get("com.solbeza.core.SingleLoadingEventLive.LOADING_KEY") as SingleLoadingEventLive?
        if (old != null) {
            return old
        }
        val newLive = SingleLoadingEventLive()
        put("com.solbeza.core.SingleLoadingEventLive.LOADING_KEY", newLive)
        return newLive
    }
