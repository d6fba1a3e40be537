/*
 * Posts an IntValue event through EventBusUtil when the observed lifecycle reaches START after
 * being paused for at least getDur() milliseconds. Only the pause and start callbacks carry logic.
 * Pause records an elapsed-realtime timestamp, and start measures the gap and then clears it.
 */
package com.valtavo.home

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.valtavo.r.EventBusUtil
import com.valtavo.r.IntValue

class FullScreenAdLifecycleObserver(private val getDur: () -> Long) :
    LifecycleObserver {
    /**
     * 0 means no pause has been recorded. elapsedRealtime counts from boot, so wall-clock changes
     * do not affect the measured gap.
     */
    private var lastPauseTime = 0L

    @Suppress("unused", "UNUSED_PARAMETER")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pauseAppListener(lifecycleOwner: LifecycleOwner) {
        lastPauseTime = SystemClock.elapsedRealtime()
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resumeAppListener(lifecycleOwner: LifecycleOwner) {
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startAppListener(lifecycleOwner: LifecycleOwner) {
        // A START with no recorded pause, such as the first start, posts nothing.
        if (lastPauseTime <= 0) {
            return
        }
        val currentTime = SystemClock.elapsedRealtime()
        val duration = currentTime - lastPauseTime
        // getDur is read at each start, so the threshold may differ between pauses. Example: with
        // a threshold of 30000, a 45000 ms gap posts the event and a 20000 ms gap does not.
        if (duration >= getDur()) {
            EventBusUtil.post(IntValue())
        }
        // Cleared whether or not the event was posted, so each pause is measured at most once.
        lastPauseTime = 0
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun enterAppListener(lifecycleOwner: LifecycleOwner) {
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun exitAppListener(lifecycleOwner: LifecycleOwner) {
    }
}
