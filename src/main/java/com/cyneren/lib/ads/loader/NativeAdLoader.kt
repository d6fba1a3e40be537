/*
 * Loads a Facebook Audience Network native ad for one ad config and suspends the caller until the
 * SDK reports the load result. loadAd2 checks the platform and placement id, builds the SDK
 * NativeAd and a FacebookNativeAd wrapper, and registers one listener. That listener resumes or
 * fails the coroutine and, after the method returns, passes click and impression events to the
 * analytics listener. Unlike the interstitial loader, no callback here writes to the wrapper's
 * LiveData or calls the AdManager.
 */
package com.cyneren.lib.ads.loader

import app.log.Logger
import com.solbeza.ad.AbstractAd
import com.solbeza.ad.AdAnalyticsListener
import com.solbeza.ad.AdListener2
import com.solbeza.ad.AdLoadException
import com.solbeza.ad.AdLoadTooFrequentException
import com.solbeza.ad.AdLoader2
import com.solbeza.ad.AdManager
import com.solbeza.ad.AdRequestIntervalException
import com.solbeza.base.BaseActivity
import com.solbeza.model.AdItemConfig
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.cyneren.lib.ads.FacebookNativeAd
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class NativeAdLoader : AdLoader2 {

    /**
     * Throws IllegalArgumentException for a non-native platform and NullPointerException for a
     * null or blank placement id before the SDK object is created. SDK errors surface from the
     * suspension point as AdLoadException subtypes.
     */
    override suspend fun loadAd2(
        config: AdItemConfig,
        activity: BaseActivity,
        adListeners: Set<AdListener2>,
        adManager: AdManager
    ): AbstractAd {
        if (!config.matchesPlatform("facebook_native")) {
            Logger.logWarn("广告平台platform必须是facebook_native", "luckyGold_ad")
            throw IllegalArgumentException("ad platform must is facebook_native")
        }
        val placementId = config.placementId
        if (placementId.isNullOrBlank()) {
            Logger.logWarn("广告id不能为空", "luckyGold_ad")
            throw NullPointerException("ad placement id is null")
        }
        val facebookAd = NativeAd(activity, placementId)
        Logger.logDebug("${javaClass.simpleName} suspendCoroutine befer", "luckyGold_ad")
        // Only the first AdAnalyticsListener found is used. With none, the analytics calls become
        // no-ops through the safe call.
        val listener = adListeners.filterIsInstance<AdAnalyticsListener>().firstOrNull()
        val ad = FacebookNativeAd()
        val adInfo = ad.adInfo
        adInfo.adPlacementId = placementId
        // The resumed Boolean is unused. The suspension exists only to wait for onAdLoaded or to
        // rethrow the exception from onError.
        suspendCancellableCoroutine<Boolean> { cont ->
            Logger.logDebug("${javaClass.simpleName} suspendCoroutine 1", "luckyGold_ad")
            facebookAd.setAdListener(object : NativeAdListener {
                override fun onAdClicked(ad1: Ad?) {
                    Logger.logDebug("${this@NativeAdLoader.javaClass.simpleName} onAdClicked($ad1)->ad = $ad", "luckyGold_ad")
                    listener?.onAdShown("facebook_native", ad1?.placementId)
                }

                override fun onAdLoaded(ad1: Ad?) {
                    Logger.logDebug("${this@NativeAdLoader.javaClass.simpleName} onAdLoaded(${ad1?.placementId})->ad = $ad", "luckyGold_ad")
                    // Guarding on isActive ignores any callback that arrives after the first
                    // resume or after cancellation, which avoids a second resume.
                    if (cont.isActive) {
                        cont.resume(true)
                    }
                }

                override fun onError(ad1: Ad?, e: AdError?) {
                    Logger.logWarn("${this@NativeAdLoader.javaClass.simpleName} onError($ad1,$e)->ad = $ad,error = ${e?.errorCode}->${e?.errorMessage}", "luckyGold_ad")
                    if (cont.isActive) {
                        // map the Facebook error code to the matching load exception
                        when {
                            // For example, code 1001 gives AdRequestIntervalException(1001), 1002
                            // gives AdLoadTooFrequentException, and any other code such as 500
                            // gives AdLoadException(500).
                            e?.errorCode == 1002 -> {
                                cont.resumeWithException(AdLoadTooFrequentException())
                            }
                            e?.errorCode == 1001
                                    || e?.errorCode == 2000 || e?.errorCode == 2001 -> {
                                // e is non-null here, because each comparison in this branch is
                                // false when e is null.
                                cont.resumeWithException(AdRequestIntervalException(e.errorCode))
                            }
                            else -> {
                                // A missing error object is reported as code -1.
                                cont.resumeWithException(AdLoadException(e?.errorCode ?: -1))
                            }
                        }
                        // Destroyed when the load fails or is cancelled. On success the SDK object is handed
                        // to adInfo.
                        facebookAd.destroy()
                    }
                }

                override fun onLoggingImpression(ad1: Ad?) {
                    Logger.logDebug("${this@NativeAdLoader.javaClass.simpleName} onLoggingImpression($ad1)->ad = $ad", "luckyGold_ad")
                    listener?.onAdLoaded("facebook_native", ad1?.placementId)
                }

                // Media download completion is only logged and does not affect the load result.
                override fun onMediaDownloaded(ad1: Ad?) {
                    Logger.logDebug("${this@NativeAdLoader.javaClass.simpleName} onMediaDownloaded(${ad1?.placementId})->ad = $ad", "luckyGold_ad")
                }
            })
            // A cancelled load (timeout, screen closed) releases the SDK object too.
            cont.invokeOnCancellation { facebookAd.destroy() }
            // The SDK load begins after both the listener and the cancellation handler are
            // attached.
            facebookAd.loadAd()
            Logger.logDebug("${javaClass.simpleName} suspendCoroutine 2", "luckyGold_ad")
        }
        Logger.logDebug("${javaClass.simpleName} suspendCoroutine after", "luckyGold_ad")
        // Only a successfully loaded NativeAd is stored in adInfo, since failure and cancellation
        // never reach this line.
        adInfo.adObj = facebookAd
        return ad
    }

}
