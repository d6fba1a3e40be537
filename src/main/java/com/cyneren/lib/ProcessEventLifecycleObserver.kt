/*
 * Forwards the owner's resume and pause events to AppEventManager; the create, start and stop
 * handlers are empty, so only those two transitions have any effect.
 */
package com.cyneren.lib

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.cyneren.lib.report.AppEventManager

class ProcessEventLifecycleObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun enterAppListener(lifecycleOwner: LifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startAppListener(lifecycleOwner: LifecycleOwner) {
    }

    /**
     * Fires on every resume, not only the first, so sendLeaveOver runs each time the owner returns
     * to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resumeAppListener(lifecycleOwner: LifecycleOwner) {
        //here process client forground
        AppEventManager.sendLeaveOver()
    }

    /**
     * Events are saved on every pause, which the lifecycle always delivers before stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pauseAppListener(lifecycleOwner: LifecycleOwner) {
        //here process client background
        AppEventManager.saveEventsOnMainThread()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun exitAppListener(lifecycleOwner: LifecycleOwner) {
    }
}
