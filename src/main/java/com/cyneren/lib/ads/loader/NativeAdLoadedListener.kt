/*
 * Receives the unified native ad when a load succeeds, attaches it to the GoogleNativeAd result
 * and resumes the loader's continuation with true.
 */
package com.cyneren.lib.ads.loader

import com.solbeza.ad.AdAnalyticsListener
import com.solbeza.base.BaseActivity
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.cyneren.lib.ads.GoogleNativeAd
import app.log.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Success path of the native load. Failures arrive through AdMobNativeAdListener instead.
 */
class NativeAdLoadedListener(
    private val continuation: CancellableContinuation<Boolean>,
    private val loader: AdMobNativeAdLoader,
    activity: BaseActivity,
    placementId: String,
    private val nativeAd: GoogleNativeAd,
    private val analyticsListener: AdAnalyticsListener?
) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    /**
     * adObj is assigned inside the isActive guard, so an ad that arrives after a failure or a
     * cancellation is not attached. It is also set before resume, so the loader finds it once it
     * continues.
     */
    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {

        Logger.logInfo(
            loader.javaClass.simpleName + " onUnifiedNativeAdLoaded \n->result = " + nativeAd + " \n->ad = " + ad,
            "luckyGold_ad"
        )
        if (continuation.isActive) {
            nativeAd.adInfo.adObj = ad
            continuation.resume(true)
        }
    }

}
