/*
 * Wraps a view's click handler so that taps within interval ms of the last handled tap call onFast
 * instead. Each registration keeps its own lastTime.
 */
package app.util

import android.os.SystemClock
import android.view.View

/**
 * 为View设置防快速点击的onClick事件
 *
 */
fun View.setOnFastClickListener(
        interval: Long = 1000L,
        onFast: (() -> Unit)? = null,
        listener: (View) -> Unit) {
    var lastTime = 0L
    setOnClickListener { view ->
        if (SystemClock.elapsedRealtime() - lastTime > interval) {
            listener(view)
            // The time is stamped after listener returns, so a slow handler lengthens the lockout.
            lastTime = SystemClock.elapsedRealtime()
        } else onFast?.invoke()
    }
}

fun View.setOnFastClickListener(listener: View.OnClickListener, interval: Long = 1000L) =
        setOnFastClickListener(interval = interval, listener = listener::onClick)
