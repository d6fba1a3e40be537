/*
 * Loads one Google unified native ad for an ad config and suspends until one of two SDK listeners
 * resumes the shared continuation. The validation matches the interstitial loader: the platform
 * must be google_native and the placement id must not be blank, otherwise it throws. An AdLoader
 * is built with NativeAdLoadedListener for success and AdMobNativeAdListener for failure, and
 * AdChoices is placed at the top right. NativeAdLoadedListener stores the SDK ad in the result
 * before resuming. After the suspension returns, the loader stamps the load time and returns the
 * GoogleNativeAd.
 */
package com.cyneren.lib.ads.loader

import android.os.SystemClock
import com.solbeza.ad.AbstractAd
import com.solbeza.ad.AdAnalyticsListener
import com.solbeza.ad.AdListener2
import com.solbeza.ad.AdLoader2
import com.solbeza.ad.AdManager
import com.solbeza.base.BaseActivity
import com.solbeza.model.AdItemConfig
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.cyneren.lib.ads.GoogleNativeAd
import app.log.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class AdMobNativeAdLoader : AdLoader2 {

    override suspend fun loadAd2(
        config: AdItemConfig,
        activity: BaseActivity,
        adListeners: Set<AdListener2>,
        adManager: AdManager
    ): AbstractAd {
        if (!config.matchesPlatform("google_native")) {
            Logger.logError("广告平台platform必须是google_native", "luckyGold_ad")
            throw IllegalArgumentException("ad platform must is google_native")
        }
        val placementId = config.placementId
        if (placementId.isNullOrBlank()) {
            Logger.logError("广告id不能为空", "luckyGold_ad")
            throw NullPointerException("ad placement id is null")
        }



        Logger.logDebug(
            javaClass.simpleName + " suspendCoroutine befer",
            "luckyGold_ad"
        )

        // The first AdAnalyticsListener in set order is picked, or null if the set has none.
        val adAnalyticsListener = adListeners.filterIsInstance<AdAnalyticsListener>().firstOrNull()

        val result = GoogleNativeAd()
        result.adInfo.adPlacementId = placementId

        // Two listeners share this continuation. NativeAdLoadedListener resumes with true, and
        // AdMobNativeAdListener resumes with AdLoadException. Whichever fires first wins, and their
        // isActive guards drop the other.
        suspendCancellableCoroutine<Boolean> { cont: CancellableContinuation<Boolean> ->
            Logger.logDebug(
                javaClass.simpleName + " suspendCoroutine 1",
                "luckyGold_ad"
            )

            // The loader is passed as this instance, and the listener uses it only for its class
            // name in log lines.
            val listener = NativeAdLoadedListener(
                cont,
                this,
                activity, placementId,
                result,
                adAnalyticsListener
            )

            // This puts the AdChoices icon in the top-right corner of the native ad view.
            val adOptions =
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()


            val adLoader = AdLoader.Builder(activity, placementId)
                .forUnifiedNativeAd(listener)
                .withAdListener(
                    AdMobNativeAdListener(
                        cont,
                        this,
                        activity,
                        placementId, result, adAnalyticsListener
                    )
                )
                .withNativeAdOptions(adOptions)
                .build()

            // Unlike the interstitial loader, this sends a plain AdRequest rather than a
            // PublisherAdRequest.
            adLoader.loadAd(AdRequest.Builder().build())
            Logger.logDebug(
                javaClass.simpleName + " suspendCoroutine 2",
                "luckyGold_ad"
            )
        }
        Logger.logDebug(
            javaClass.simpleName + " suspendCoroutine after",
            "luckyGold_ad"
        )

        // elapsedRealtime counts milliseconds since boot, including deep sleep, so the stamp does
        // not move with wall-clock changes. It is recorded only after a successful load.
        result.setLoadTime(SystemClock.elapsedRealtime())
        return result

    }


}
