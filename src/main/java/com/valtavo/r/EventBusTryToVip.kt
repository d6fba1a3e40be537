package com.valtavo.r

/**
 * VIP订阅引导事件
 *
 */
data class EventBusTryToVip(
    val vipSubscriptionGuideStatus: Int,
    val vipSubscriptionGuideSku: String?
)
