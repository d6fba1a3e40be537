/*
 * Bridges the Google interstitial SDK callbacks to a suspended load and to the app's
 * GoogleInterstitialAd object. A load success resumes the shared continuation with true. A load
 * failure resumes it with an AdLoadException that carries the SDK error code. Both resumes check
 * isActive, so only the first outcome counts and a cancelled wait is left alone. Later callbacks
 * report to the optional analytics listener and post OneShot events into the ad's LiveData fields.
 */
package com.cyneren.lib.ads.loader

import com.solbeza.ad.AdAnalyticsListener
import com.solbeza.ad.AdLoadException
import com.solbeza.ad.AdManager
import com.solbeza.base.BaseActivity
import com.solbeza.core.OneShot
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import com.cyneren.lib.ads.GoogleInterstitialAd
import app.log.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AdMobInterstitialAdListener(
    private val continuation: CancellableContinuation<Boolean>,
    private val loader: AdMobInterstitialAdLoader,
    publisherInterstitialAd: PublisherInterstitialAd?,
    private val interstitialAd: GoogleInterstitialAd,
    private val analyticsListener: AdAnalyticsListener?,
    private val placementId: String,
    private val adManager: AdManager,
    private val activity: BaseActivity
) :
    AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        Logger.logInfo(
            loader.javaClass.simpleName + " onAdClicked()->ad = " + interstitialAd,
            "luckyGold_ad"
        )

        // A click is reported to analytics through onAdShown, tagged with the platform name and
        // placement.
        analyticsListener?.onAdShown("google_interstitial", placementId)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        Logger.logInfo(
            loader.javaClass.simpleName + " onAdClosed()->ad = " + interstitialAd,
            "luckyGold_ad"
        )


        // The manager's destroyAbstractAd runs before the close event is posted, so observers
        // receive closeLiveData after that call has returned.
        adManager.destroyAbstractAd(activity, interstitialAd)
        interstitialAd.closeLiveData
            .value = OneShot(true)
    }


    override fun onAdFailedToLoad(i: Int) {
        super.onAdFailedToLoad(i)
        Logger.logError(
            loader.javaClass.simpleName + " onAdFailedToLoad($i)->ad = " + interstitialAd,
            "luckyGold_ad"
        )
        // Resuming a continuation that has already resumed or been cancelled throws
        // IllegalStateException, so a late failure after success is ignored.
        if (continuation.isActive) {
            continuation.resumeWithException(AdLoadException(i))
        }
    }


    override fun onAdImpression() {
        super.onAdImpression()
        Logger.logInfo(
            loader.javaClass.simpleName + " onAdImpression()->ad = " + interstitialAd,
            "luckyGold_ad"
        )

        // An impression is reported to analytics through onAdLoaded.
        analyticsListener?.onAdLoaded("google_interstitial", placementId)
    }

    override fun onAdLeftApplication() {
        super.onAdLeftApplication()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Logger.logInfo(
            loader.javaClass.simpleName + " onAdLoaded()->ad = " + interstitialAd,
            "luckyGold_ad"
        )
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }

    override fun onAdOpened() {

        super.onAdOpened()
        // The ad opening, not onAdLoaded, is what posts a OneShot to loadLiveData.
        interstitialAd.loadLiveData.value = OneShot(true)
    }

}
