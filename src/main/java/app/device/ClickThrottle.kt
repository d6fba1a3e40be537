/*
 * Every caller shares one clock: a call passes only if more than interval ms have elapsed since
 * the last pass, and that pass restarts the clock.
 */
package app.device

import android.os.SystemClock

// 防重复点击：距上次放行不足 interval 毫秒时返回 true
object ClickThrottle {
    private var lastClickTime = 0L

    fun isThrottled(interval: Long = 2000L): Boolean = if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
        lastClickTime = SystemClock.elapsedRealtime()
        false
    } else true
}
