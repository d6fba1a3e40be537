/*
 * Picks a loader for a config by its platform and returns a new instance on every call; the
 * activity argument is never read.
 */
package com.cyneren.lib.ad

import com.solbeza.ad.AdLoader2
import com.solbeza.ad.AdLoaderFactory
import com.solbeza.base.BaseActivity
import com.solbeza.model.AdItemConfig
import app.ads.sdk.AdSdkManager
import app.applovin.loader.ApplovinBannerAdLoader
import app.applovin.loader.ApplovinMrecAdLoader

/**
 * 三方平台广告工厂
 */
class BannerAdFactory : AdLoaderFactory {
    /**
     * Only banner and MREC platforms map to loaders here. Any other config throws, so callers must
     * pass configs for one of these two.
     */
    override fun createLoader(activity: BaseActivity?, itemConfigInfo: AdItemConfig): AdLoader2 {
        return when {
            // The banner platform is tested first, so a config that matches both platforms gets
            // the banner loader.
            itemConfigInfo.matchesPlatform(AdSdkManager.bannerPlatform) -> {
                 ApplovinBannerAdLoader()
            }
            itemConfigInfo.matchesPlatform(AdSdkManager.mrecPlatform) -> {
               ApplovinMrecAdLoader()
            }
            else -> {
                throw UnsupportedOperationException("Unsupported Interstitial ad platform,configInfo:\n$itemConfigInfo")
            }
        }
    }
}
