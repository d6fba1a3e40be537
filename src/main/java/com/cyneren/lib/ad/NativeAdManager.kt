/*
 * Delegates AdManager work to adHelper after registering native loaders and listeners; config
 * lists, including the one set in init, pass through the override below before reaching adHelper.
 */
package com.cyneren.lib.ad

import app.log.Logger
import com.solbeza.ad.AdListener2
import com.solbeza.ad.AdManager
import com.solbeza.model.AdItemConfig

open class NativeAdManager(
    private val ads: List<AdItemConfig>?,
    private val nativeAdEventPost: Set<AdListener2>,
    private val adHelper: AdManager
) : AdManager by adHelper {
    init {
        loadAds(NativeAdFactory(), nativeAdEventPost)
        setAdConfigs(ads)
    }

    // Every config list, also the ones pushed later with fresh home data, gets the cap below.
    override fun setAdConfigs(adConfigs: List<AdItemConfig>?) {
        val native = "google_native"
        adConfigs?.forEach {
            if (it.matchesPlatform(native) && it.cacheCount > 1) {
                // The config object is changed in place, so cacheCount 3 becomes 1 while 0 or 1
                // stay as set.
                it.cacheCount = 1
                Logger.logWarn("admob 原生广告的 cacheCount 最大只能为1 如果大于1 则忽略配置，直接设为1,\nrawCof = $it", "luckyGold_ad")
            }
        }
        adHelper.setAdConfigs(adConfigs)
    }


    open fun onNativeAdReady(nativeAd: AttachableAd) {}
}
