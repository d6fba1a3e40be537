/*
 * Loads a Facebook Audience Network interstitial for one ad config and suspends the calling
 * coroutine until the SDK reports success or failure. loadAd2 checks the config, creates the SDK
 * object and a FacebookInterstitialAd wrapper, then registers a single listener. That listener
 * resumes the load and, after the method has returned, keeps sending click, impression, display
 * and dismissal events to the wrapper's LiveData, the analytics listener and the AdManager. The
 * SDK object is stored in adInfo.adObj only on success. A failure resumes with an exception, and a
 * cancellation destroys the SDK object.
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
import com.solbeza.core.OneShot
import com.solbeza.model.AdItemConfig
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.cyneren.lib.ads.FacebookInterstitialAd
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class InterstitialAdLoader : AdLoader2 {

    /**
     * Both checks throw before any SDK object exists: IllegalArgumentException for a config of
     * another platform, and NullPointerException for a null or blank placement id. Load failures
     * reported by the SDK come out of the suspension point as AdLoadException subtypes.
     */
    override suspend fun loadAd2(
        config: AdItemConfig,
        activity: BaseActivity,
        adListeners: Set<AdListener2>,
        adManager: AdManager
    ): AbstractAd {
        if (!config.matchesPlatform("facebook_interstitial")) {
            Logger.logWarn("广告平台platform必须是facebook_interstitial", "luckyGold_ad")
            throw IllegalArgumentException("ad platform must is facebook_interstitial")
        }
        val placementId = config.placementId
        // isNullOrBlank rejects null, "" and whitespace-only ids, so placementId is smart-cast to
        // a non-null String for the InterstitialAd constructor.
        if (placementId.isNullOrBlank()) {
            Logger.logWarn("广告id不能为空", "luckyGold_ad")
            throw NullPointerException("ad placement id is null")
        }
        val facebookAd = InterstitialAd(activity, placementId)
        Logger.logDebug("${javaClass.simpleName} suspendCoroutine befer", "luckyGold_ad")
        // Only the first AdAnalyticsListener in the set is used, and any others are ignored. When
        // there is none, every analytics call below is skipped through the safe call.
        val listener = adListeners.filterIsInstance<AdAnalyticsListener>().firstOrNull()
        val ad = FacebookInterstitialAd()
        val adInfo = ad.adInfo
        adInfo.adPlacementId = placementId
        // The Boolean result is discarded. The block only suspends until onAdLoaded resumes it or
        // onError makes this call throw.
        suspendCancellableCoroutine<Boolean> { cont ->
            Logger.logDebug("${javaClass.simpleName} suspendCoroutine 1", "luckyGold_ad")
            // This listener object stays attached after loadAd2 returns, so later callbacks still
            // reach ad, listener and adManager.
            facebookAd.setAdListener(object : InterstitialAdListener {
                override fun onAdClicked(ad1: Ad?) {
                    Logger.logDebug("${this@InterstitialAdLoader.javaClass.simpleName} onAdClicked($ad1)->ad = $ad", "luckyGold_ad")
                    listener?.onAdShown("facebook_interstitial", ad1?.placementId)
                }

                override fun onAdLoaded(ad1: Ad?) {
                    Logger.logDebug("${this@InterstitialAdLoader.javaClass.simpleName} onAdLoaded(${ad1?.placementId})->ad = $ad", "luckyGold_ad")
                    // The isActive guard makes only the first outcome count. A later load or error
                    // callback after resume or cancellation leaves cont untouched instead of
                    // resuming it twice.
                    if (cont.isActive) {
                        cont.resume(true)
                    }
                }

                override fun onError(ad1: Ad?, e: AdError?) {
                    Logger.logWarn("${this@InterstitialAdLoader.javaClass.simpleName} onError($ad1,$e)->ad = $ad,error = ${e?.errorCode}->${e?.errorMessage}", "luckyGold_ad")
                    if (cont.isActive) {
                        // map the Facebook error code to the matching load exception
                        when {
                            // For example, code 1002 gives AdLoadTooFrequentException, 2000 gives
                            // AdRequestIntervalException(2000), and a null error gives
                            // AdLoadException(-1).
                            e?.errorCode == 1002 -> {
                                cont.resumeWithException(AdLoadTooFrequentException())
                            }
                            e?.errorCode == 1001
                                    || e?.errorCode == 2000 || e?.errorCode == 2001 -> {
                                // This branch is reached only with a non-null e, because a null e
                                // makes every comparison false.
                                cont.resumeWithException(AdRequestIntervalException(e.errorCode))
                            }
                            else -> {
                                cont.resumeWithException(AdLoadException(e?.errorCode ?: -1))
                            }
                        }
                        // Destroyed when the load fails or is cancelled. On success the SDK object is handed
                        // to adInfo instead.
                        facebookAd.destroy()
                    }
                }

                override fun onInterstitialDismissed(ad1: Ad?) {
                    Logger.logDebug("${this@InterstitialAdLoader.javaClass.simpleName} onInterstitialDismissed($ad1)->ad = $ad", "luckyGold_ad")
                    // destroyAbstractAd runs before the close event is posted.
                    adManager.destroyAbstractAd(activity, ad)
                    ad.closeLiveData.value = OneShot(true)
                }

                override fun onInterstitialDisplayed(ad1: Ad?) {
                    ad.loadLiveData.value = OneShot(true)
                }

                override fun onLoggingImpression(ad1: Ad?) {
                    Logger.logDebug("${this@InterstitialAdLoader.javaClass.simpleName} onLoggingImpression($ad1)->ad = $ad", "luckyGold_ad")
                    listener?.onAdLoaded("facebook_interstitial", ad1?.placementId)
                }
            })
            // A cancelled load (timeout, screen closed) releases the SDK object too.
            cont.invokeOnCancellation { facebookAd.destroy() }
            // The load starts only after the listener and the cancellation handler are registered,
            // so no early callback or cancellation is missed.
            facebookAd.loadAd()
            Logger.logDebug("${javaClass.simpleName} suspendCoroutine 2", "luckyGold_ad")
        }
        Logger.logDebug("${javaClass.simpleName} suspendCoroutine after", "luckyGold_ad")

        // Reaching this line means the coroutine resumed with true, so only a loaded SDK object is
        // handed to the wrapper.
        adInfo.adObj = facebookAd
        return ad
    }

}
