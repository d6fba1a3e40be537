/*
 * Chooses an interstitial loader for one ad config by testing its platform against each supported
 * network in turn. The first matching branch wins, so the order of checks decides the loader if a
 * config matches more than one, and a config matching none ends loading with an exception.
 */
package com.cyneren.lib.ad

import com.solbeza.ad.AdLoader2
import com.solbeza.ad.AdLoaderFactory
import com.solbeza.base.BaseActivity
import com.solbeza.model.AdItemConfig
import app.ads.sdk.AdSdkManager
import app.applovin.loader.ApplovinInterstitialAdLoader
import app.ads.unity.UnityAdsManager
import app.ads.unity.loader.UnityAdLoader
import com.lib.ad.ironsource.IronSourceInitializer
import com.lib.ad.ironsource.worker.IronSourceInterstitialAdLoadWorker
import com.cyneren.lib.ads.loader.AdMobInterstitialAdLoader
import com.cyneren.lib.ads.loader.InterstitialAdLoader

/**
 * 三方平台广告工厂
 */
class InterstitialAdFactory : AdLoaderFactory {
    override fun createLoader(activity: BaseActivity?, itemConfigInfo: AdItemConfig): AdLoader2 {
        return when {
            itemConfigInfo.matchesPlatform(AdSdkManager.interstitialPlatform) -> {
                ApplovinInterstitialAdLoader()
            }
            itemConfigInfo.matchesPlatform(IronSourceInitializer.interstitialPlatform) -> {
                // Used as a single shared instance rather than a fresh loader per config, unlike
                // every other branch.
                IronSourceInterstitialAdLoadWorker
            }
            itemConfigInfo.matchesPlatform(UnityAdsManager.getInterstitialPlatform()) -> {
                UnityAdLoader()
            }
            itemConfigInfo.matchesPlatform("facebook_interstitial") -> {
                InterstitialAdLoader()
            }
            itemConfigInfo.matchesPlatform("google_interstitial") -> {
                AdMobInterstitialAdLoader()
            }
            else -> {
                // The config is put in the message to show which platform value failed.
                throw UnsupportedOperationException("Unsupported Interstitial ad platform,configInfo:\n$itemConfigInfo")
            }
        }
    }
}
