package com.solbeza.ad

/**
 * 通知广告加载和显示状态
 */
interface AdAnalyticsListener : AdListener2 {
    // 广告加载成功
    fun onAdLoaded(adPlatform: String, adPlacementId: String?)

    // 广告显示
    fun onAdShown(adPlatform: String, adPlacementId: String?)

    // 广告加载失败
    fun onAdFailed(adPlatform: String, adPlacementId: String?)
}
