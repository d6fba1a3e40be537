/*
 * Failure and click callbacks for one native load, tied to the continuation that the native loader
 * suspends on. A load failure ends the wait with an AdLoadException carrying the SDK's error code,
 * while a click only logs and reports to the optional analytics listener. The activity argument is
 * neither stored nor used.
 */
package com.cyneren.lib.ads.loader

import com.solbeza.ad.AdAnalyticsListener
import com.solbeza.ad.AdLoadException
import com.solbeza.base.BaseActivity
import com.google.android.gms.ads.AdListener
import com.cyneren.lib.ads.GoogleNativeAd
import app.log.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

/**
 * Failure and click path of the native load. Success arrives through NativeAdLoadedListener.
 */
class AdMobNativeAdListener(
    private val continuation: CancellableContinuation<Boolean>,
    private val loader: AdMobNativeAdLoader,
    activity: BaseActivity,
    private val placementId: String,
    private val nativeAd: GoogleNativeAd,
    private val analyticsListener: AdAnalyticsListener?
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        Logger.logInfo(
            loader.javaClass.simpleName + " onAdClicked()->ad = " + nativeAd,
            "luckyGold_ad"
        )

        // A click reaches analytics through onAdShown under the fixed "google_native" label and
        // this placement id; with no analytics listener nothing is reported.
        analyticsListener?.onAdShown("google_native", placementId)
    }

    override fun onAdFailedToLoad(i: Int) {
        super.onAdFailedToLoad(i)
        Logger.logError(
            loader.javaClass.simpleName + " onAdFailedToLoad($i)->result = " + nativeAd,
            "luckyGold_ad"
        )
        // Shares the continuation with NativeAdLoadedListener. Resuming an already resumed
        // continuation throws IllegalStateException, so a late failure is ignored.
        if (continuation.isActive) {
            // The exception carries the raw error code passed to this callback.
            continuation.resumeWithException(AdLoadException(i))
        }
    }
}
