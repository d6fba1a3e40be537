/*
 * While registered on the event bus, rewrites IntValue events carrying 1 to -1; other values pass
 * unchanged.
 */
package com.valtavo.billing

import com.valtavo.r.EventBusUtil
import com.valtavo.r.IntValue
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FullScreenAdSubscriber {
    fun register() {
        EventBusUtil.register(this)
    }

    fun unregister() {
        EventBusUtil.unregister(this)
    }

    /**
     * High priority lets lower-priority subscribers see the rewritten value.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun onShowFullScreenAdEventReceived(event: IntValue) {
        if (event.value == 1) {
            //取消后续的全屏广告展示
            event.value = -1
        }
    }
}
