/*
 * Forwards resume and pause events from an observed lifecycle to IronSource. It works only when
 * added as an observer to a lifecycle whose owner is an Activity. The create, start, stop and
 * destroy handlers do nothing.
 */
package com.lib.ad.ironsource

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.ironsource.mediationsdk.IronSource

/**
 * 在界面恢复和暂停时通知IronSource
 */
class IronSourceActivityLifecycle : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        // The cast throws ClassCastException when the owner is not an Activity, for example when
        // it is a Fragment.
        IronSource.onResume(owner as Activity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        IronSource.onPause(owner as Activity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(owner: LifecycleOwner) {
    }
}
