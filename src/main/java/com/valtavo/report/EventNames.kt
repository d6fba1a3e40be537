/*
 * Builds analytics event-name strings: fixed names for VIP subscription-guide states, and
 * platform-suffixed names for share and ad-request events.
 */
package com.valtavo.report

object EventNames {
    fun getVipEventName(subscriptionGuideStatus: Int): String? {
        // Status 1 maps to try_vip_free and 2 to upgrade_to_vip; 3 and 4 map to the grace-period
        // and on-hold names. Any other value returns null, so no name exists for it.
        return when (subscriptionGuideStatus) {
            1 -> "try_vip_free"
            2 -> "upgrade_to_vip"
            /**
             * 宽限期
             * Grace period
             */
            3-> "SUBSCRIPTION_IN_GRACE_PERIOD"
            /**
             * 账号保留期
             * Account hold period
             */
            4-> "SUBSCRIPTION_ON_HOLD"
            else -> null
        }
    }

    fun clickShareName(platform: String): String {
        return "click_share_${platform}"
    }

    /**
     * 广告请求
     */
    fun adsRequestBeginName(platform: String): String {
        // The platform is appended exactly as given. For example, platform admob gives
        // ads_request_begin_admob, and an empty platform leaves the name ending in an underscore.
        return "ads_request_begin_${platform}"
    }

    /**
     * 广告请求成功
     */
    fun adsRequestSuccessName(platform: String): String {
        return "ads_request_success_${platform}"
    }

    /**
     * 广告请求失败
     */
    fun adsRequestFailName(platform: String): String {
        return "ads_request_fail_${platform}"
    }
}
