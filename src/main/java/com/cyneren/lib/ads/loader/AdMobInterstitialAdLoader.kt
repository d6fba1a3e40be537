/*
 * Loads one Google Ad Manager interstitial for an ad config and suspends the caller until the SDK
 * reports success or failure. The config is validated first: its platform must match
 * google_interstitial and its placement id must not be blank, otherwise loadAd2 throws before any
 * SDK work. A PublisherInterstitialAd is then created and given the shared continuation through
 * AdMobInterstitialAdListener, and its load is started. A failure surfaces as an AdLoadException
 * thrown out of loadAd2. On success, the SDK object is stored in the returned
 * GoogleInterstitialAd.
 */
package com.cyneren.lib.ads.loader

import com.solbeza.ad.AbstractAd
import com.solbeza.ad.AdAnalyticsListener
import com.solbeza.ad.AdListener2
import com.solbeza.ad.AdLoader2
import com.solbeza.ad.AdManager
import com.solbeza.base.BaseActivity
import com.solbeza.model.AdItemConfig
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import com.cyneren.lib.ads.GoogleInterstitialAd
import app.log.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class AdMobInterstitialAdLoader : AdLoader2 {

    override suspend fun loadAd2(
        config: AdItemConfig,
        activity: BaseActivity,
        adListeners: Set<AdListener2>,
        adManager: AdManager
    ): AbstractAd {
        if (!config.matchesPlatform("google_interstitial")) {
            Logger.logError("广告平台platform必须是google_interstitial", "luckyGold_ad")
            throw IllegalArgumentException("ad platform must is google_interstitial")
        }
        val placementId = config.placementId
        if (placementId.isNullOrBlank()) {
            Logger.logError("广告id不能为空", "luckyGold_ad")
            // Both null and whitespace-only ids, such as "  ", end up here.
            throw NullPointerException("ad placement id is null")
        }
        val publisherInterstitialAd = PublisherInterstitialAd(activity)
        publisherInterstitialAd.adUnitId = placementId

        Logger.logDebug(
            javaClass.simpleName + " suspendCoroutine befer",
            "luckyGold_ad"
        )
        // Only the first AdAnalyticsListener in the set's iteration order is used. It is null when
        // there is none, and then the listener's analytics calls are skipped.
        val adAnalyticsListener = adListeners.filterIsInstance<AdAnalyticsListener>().firstOrNull()

        val result = GoogleInterstitialAd()
        result.adInfo.adPlacementId = placementId
        // The Boolean result is discarded; reaching the next line means success. If the calling
        // coroutine is cancelled, this throws CancellationException while the SDK request keeps
        // running.
        suspendCancellableCoroutine<Boolean> { cont: CancellableContinuation<Boolean> ->

            Logger.logDebug(
                javaClass.simpleName + " suspendCoroutine 1",
                "luckyGold_ad"
            )
            val mAdMobInterstitialAdListener =
                AdMobInterstitialAdListener(
                    cont,
                    this,
                    publisherInterstitialAd,
                    result,
                    adAnalyticsListener,
                    placementId,
                    adManager,
                    activity
                )
            // The listener is attached before loadAd so that no callback can fire without it.
            publisherInterstitialAd.adListener = mAdMobInterstitialAdListener
            val adRequest =
                PublisherAdRequest.Builder()
            val request = adRequest.build()
            publisherInterstitialAd.loadAd(request)
            Logger.logDebug(
                javaClass.simpleName + " suspendCoroutine 2",
                "luckyGold_ad"
            )
        }
        Logger.logDebug(
            javaClass.simpleName + " suspendCoroutine after",
            "luckyGold_ad"
        )

        // This runs only after a successful resume, so a failed load never sets adObj.
        result.adInfo.adObj = publisherInterstitialAd
        return result

    }


}
