/*
 * Loads one demand-only interstitial and suspends until the SDK reports ready or failure. loadAd2
 * checks the config, creates the ad object with its placement id, registers a LoadListener bound
 * to that ad and continuation, then starts the load. Ready resumes with true and the ad is
 * returned; a load failure surfaces as an AdLoadException thrown from loadAd2. The same listener
 * keeps handling later callbacks: opening sets the ad's loadLiveData, closing hands the ad to the
 * AdManager for destruction and posts its closeLiveData.
 */
package com.lib.ad.ironsource.worker

import androidx.annotation.UiThread

import com.solbeza.ad.AbstractAd
import com.solbeza.ad.AdAnalyticsListener
import com.solbeza.ad.AdListener2
import com.solbeza.ad.AdLoadException
import com.solbeza.ad.AdLoader2
import com.solbeza.ad.AdManager
import com.solbeza.base.BaseActivity
import com.solbeza.core.OneShot
import com.solbeza.model.AdItemConfig
import com.lib.ad.ironsource.IronSourceInitializer
import com.lib.ad.ironsource.interstitial.IronSourceInterstitialAd

import app.log.Logger

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

object IronSourceInterstitialAdLoadWorker : AdLoader2 {

    @UiThread
    override suspend fun loadAd2(
        config: AdItemConfig,
        activity: BaseActivity,
        listeners: Set<AdListener2>,
        adManager: AdManager,
    ): AbstractAd {
        // Both checks run before suspending, so a bad config fails at once and no listener is
        // registered.
        if (!config.matchesPlatform(platformId)) {
            Logger.logError("广告平台platform必须是ironsource", "luckyGold_ad")
            throw IllegalArgumentException("ad placement id must is ironsource")
        }
        // Copying the property into a local val lets the blank check smart-cast it to non-null for
        // the calls below.
        val placementId = config.placementId
        if (placementId.isNullOrBlank()) {
            Logger.logError("广告id不能为空", "luckyGold_ad")
            throw NullPointerException("ad placement id is null")
        }

        IronSource.shouldTrackNetworkState(activity, true)

        Logger.logDebug("IronSourceAdLoadWorker suspendCoroutine befer", "luckyGold_ad")
        // Only the first AdAnalyticsListener in the set gets callbacks. With several, the set's
        // iteration order decides which.
        val analyticsListener = listeners.filterIsInstance<AdAnalyticsListener>().firstOrNull()
        // load ad
        val ad = IronSourceInterstitialAd()
        // The placement id is set on the ad before loading, so the ad carries it in log text and
        // for callers once returned.
        ad.adInfo.adPlacementId = placementId
        // Nothing but the listener's onInterstitialAdReady (true) or onInterstitialAdLoadFailed
        // (exception) resumes this. If neither is called, the load waits until the coroutine is
        // cancelled.
        suspendCancellableCoroutine<Boolean> { continuation ->
            Logger.logDebug("IronSourceAdLoadWorker suspendCoroutine 1", "luckyGold_ad")
            val listener = LoadListener(
                continuation,
                ad,
                adManager,
                activity,
                analyticsListener,
                placementId
            )

            IronSource.setISDemandOnlyInterstitialListener(listener)
            // The listener is registered before the load starts, so even a callback that arrives
            // at once finds it in place.
            IronSource.loadISDemandOnlyInterstitial(placementId)
            Logger.logDebug("${this@IronSourceInterstitialAdLoadWorker.javaClass.simpleName} suspendCoroutine 2", "luckyGold_ad")
        }
        Logger.logDebug("${this@IronSourceInterstitialAdLoadWorker.javaClass.simpleName} suspendCoroutine after", "luckyGold_ad")
        // Reached only after onInterstitialAdReady resumed with true; failure or cancellation
        // throws out of the suspend call instead.
        return ad
    }

    /**
     * placementId is accepted but never stored or read; the ad itself carries the placement.
     */
    private class LoadListener(
        private val continuation: CancellableContinuation<Boolean>,
        private val ad: IronSourceInterstitialAd,
        private val adManager: AdManager,
        private val activity: BaseActivity,
        private val analyticsListener: AdAnalyticsListener?,
        placementId: String
    ) : ISDemandOnlyInterstitialListener {
        override fun onInterstitialAdShowFailed(
            instanceId: String?,
            error: IronSourceError?
        ) {
            Logger.logError("${IronSourceInterstitialAdLoadWorker.javaClass.simpleName} onInterstitialAdShowFailed($instanceId,$error)->ad = $ad", "luckyGold_ad")
        }

        override fun onInterstitialAdOpened(instanceId: String?) {
            Logger.logInfo("${IronSourceInterstitialAdLoadWorker.javaClass.simpleName} onInterstitialAdOpened($instanceId)->ad = $ad", "luckyGold_ad")
            analyticsListener?.onAdLoaded(platformId, instanceId)
            // A new OneShot wrapper is set on every open, so observers can tell each open apart.
            ad.loadLiveData.value = OneShot(true)
        }

        override fun onInterstitialAdReady(instanceId: String?) {
            Logger.logInfo("${IronSourceInterstitialAdLoadWorker.javaClass.simpleName} onInterstitialAdReady($instanceId)->ad = $ad", "luckyGold_ad")
            // Skipping inactive continuations avoids a second resume, which throws
            // IllegalStateException.
            if (continuation.isActive) {
                continuation.resume(true)
            }
        }

        override fun onInterstitialAdClosed(instanceId: String?) {
            Logger.logInfo("${IronSourceInterstitialAdLoadWorker.javaClass.simpleName} onInterstitialAdClosed($instanceId)->ad = $ad", "luckyGold_ad")
            // The ad goes to destroyAbstractAd before closeLiveData is posted, so close observers
            // run after the ad was handed off.
            adManager.destroyAbstractAd(activity, ad)
            // postValue can be called from any thread and is delivered later on the main thread,
            // unlike the direct value assignment in onInterstitialAdOpened.
            ad.closeLiveData.postValue(OneShot(true))
        }

        override fun onInterstitialAdLoadFailed(
            instanceId: String?,
            error: IronSourceError?
        ) {
            Logger.logError("${IronSourceInterstitialAdLoadWorker.javaClass.simpleName} onInterstitialAdLoadFailed($instanceId,$error)->ad = $ad", "luckyGold_ad")
            if (continuation.isActive) {
                continuation.resumeWithException(
                    AdLoadException(error?.errorCode ?: -1)
                )
            }
        }

        override fun onInterstitialAdClicked(instanceId: String?) {
            Logger.logInfo("${IronSourceInterstitialAdLoadWorker.javaClass.simpleName} onInterstitialAdClicked($instanceId)->ad = $ad", "luckyGold_ad")
            analyticsListener?.onAdShown(platformId,
                instanceId
            )
        }

    }

    /**
     * Captured once, when this object is first initialized. If that happens before
     * IronSourceInitializer.init, it stays blank for the life of the process.
     */
    private val platformId = IronSourceInitializer.interstitialPlatform
}
