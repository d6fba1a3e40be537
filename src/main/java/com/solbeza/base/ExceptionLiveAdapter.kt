/*
 * Lets code that writes exceptions to a MutableLiveData forward each non-null one into the wrapped
 * SingleEventLive.
 */
package com.solbeza.base

import androidx.lifecycle.MutableLiveData
import com.solbeza.core.SingleEventLive

/**
 * Delegates value/postValue calls to an existing SingleEventLive instance,
 * allowing other code to feed data into a SingleEventLive through the
 * MutableLiveData interface. Null values are ignored.
 */
class ExceptionLiveAdapter(
    private val exceptionLive: SingleEventLive<Exception>
) : MutableLiveData<Exception>() {

    /**
     * Null values are dropped, and super is never called, so this adapter's own value always stays
     * unset.
     */
    override fun postValue(value: Exception?) {
        if (value != null) {
            exceptionLive.postValue(value)
        }
    }

    /**
     * Same null rule as postValue, but the value goes straight to exceptionLive's setValue instead
     * of being queued.
     */
    override fun setValue(value: Exception?) {
        if (value != null) {
            exceptionLive.setValue(value)
        }
    }
}
