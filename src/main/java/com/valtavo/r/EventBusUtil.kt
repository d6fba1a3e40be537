/*
 * Wraps greenrobot EventBus's default instance, so all callers share one bus. Sticky posts stay
 * cached until removed and are delivered to subscribers that register later.
 */
package com.valtavo.r

import org.greenrobot.eventbus.EventBus

object EventBusUtil {
    /**
     * 注册事件。请配合@Subscribe使用
     */
    fun register(subscriber: Any) {
        try {
            val eventBus = EventBus.getDefault()
            // The isRegistered check makes repeated register calls a no-op rather than an error.
            // Other failures, such as a subscriber with no @Subscribe methods, are printed by the
            // catch.
            if (!eventBus.isRegistered(subscriber)) {
                eventBus.register(subscriber)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    fun postSticky(event: Any) {
        EventBus.getDefault().postSticky(event)
    }

    fun removeStickyEvent(event: Any) {
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * 取消事件注册。
     */
    fun unregister(subscriber: Any) {
        // Unregistering a subscriber that was never registered does not crash the caller, because
        // the catch prints the exception.
        try {
            EventBus.getDefault().unregister(subscriber)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
