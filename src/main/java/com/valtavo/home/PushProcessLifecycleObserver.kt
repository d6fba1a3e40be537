/*
 * Tracks whether the app is paused and which task last resumed an activity. The annotated
 * lifecycle methods clear isPaused on create, start and resume, set it and post AppPauseEvent on
 * pause, and reset resumedTaskId on stop. onActivityResumed is the only place that records a task
 * id. For both fields to change, the object has to be registered both as a lifecycle observer and
 * as activity lifecycle callbacks.
 */
package com.valtavo.home

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.log.Logger
import com.valtavo.r.AppPauseEvent
import com.valtavo.r.EventBusUtil

object PushProcessLifecycleObserver : Application.ActivityLifecycleCallbacks,
    LifecycleObserver {

    /**
     * 是否处于暂停状态（ON_PAUSE 后为 true）
     */
    var isPaused = false
        /**
         * Only ON_PAUSE sets this to true. ON_CREATE, ON_START and ON_RESUME clear it, and ON_STOP
         * leaves it as it is, so it stays true after a stop.
         */
        private set

    /**
     * -1 means no task is recorded. Each activity resume overwrites it, and ON_STOP resets it to
     * -1.
     */
    var resumedTaskId = -1
        private set

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun enterAppListener(lifecycleOwner: LifecycleOwner) {
        isPaused = false
        Logger.logDebug("luckyGold_ProcessLifecycle", "ON_CREATE,owner=${lifecycleOwner.javaClass.name}")
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    fun startAppListener(lifecycleOwner: LifecycleOwner) {
        isPaused = false
        Logger.logDebug("luckyGold_ProcessLifecycle", "ON_START,owner=${lifecycleOwner.javaClass.name}")
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun resumeAppListener(lifecycleOwner: LifecycleOwner) {
        isPaused = false
        Logger.logDebug("luckyGold_ProcessLifecycle", "ON_RESUME,owner=${lifecycleOwner.javaClass.name}")
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun pauseAppListener(lifecycleOwner: LifecycleOwner) {
        // The flag is set before the event is posted, so any subscriber that reads isPaused sees
        // true.
        isPaused = true
        EventBusUtil.post(AppPauseEvent)
        Logger.logDebug("luckyGold_ProcessLifecycle", "ON_PAUSE,owner=${lifecycleOwner.javaClass.name}")
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun exitAppListener(lifecycleOwner: LifecycleOwner) {
        // Only the task id is reset here, while isPaused keeps the true value that ON_PAUSE set.
        resumedTaskId = -1
        Logger.logDebug("luckyGold_ProcessLifecycle", "ON_STOP,owner=${lifecycleOwner.javaClass.name}")
    }

    override fun onActivityResumed(activity: Activity?) {
        // A null activity is recorded as -1, the same as no task.
        resumedTaskId = activity?.taskId ?: -1
    }

    override fun onActivityPaused(activity: Activity?) = Unit

    override fun onActivityStarted(activity: Activity?) = Unit

    override fun onActivityStopped(activity: Activity?) = Unit

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) = Unit

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) = Unit

    override fun onActivityDestroyed(activity: Activity?) = Unit
}
