/*
 * Maps a native ad config to a loader, a new NativeAdLoader for facebook_native and a new
 * AdMobNativeAdLoader for google_native on each call.
 */
package com.cyneren.lib.ad

import com.solbeza.ad.AdLoader2
import com.solbeza.ad.AdLoaderFactory
import com.solbeza.base.BaseActivity
import com.solbeza.model.AdItemConfig
import com.cyneren.lib.ads.loader.AdMobNativeAdLoader
import com.cyneren.lib.ads.loader.NativeAdLoader

/**
 * 三方平台广告工厂
 */
class NativeAdFactory : AdLoaderFactory {
    override fun createLoader(activity: BaseActivity?, itemConfigInfo: AdItemConfig): AdLoader2 {
        return when {
            itemConfigInfo.matchesPlatform("facebook_native") -> {
                NativeAdLoader()
            }
            itemConfigInfo.matchesPlatform("google_native") -> {
                AdMobNativeAdLoader()
            }
            else -> {
                // Any other platform throws here instead of being skipped.
                throw UnsupportedOperationException("Unsupported Native ad platform,configInfo:\n$itemConfigInfo")
            }
        }
    }
}
