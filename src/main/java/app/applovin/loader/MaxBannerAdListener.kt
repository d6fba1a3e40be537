/*
 * Serves MaxAdView callbacks both while loading and after. The first onAdLoaded or onAdLoadFailed
 * resumes the suspended loadAd2 with the view or an AdLoadException. Afterwards the same listener
 * turns display, expand, collapse and hide events into one-shot values on the model's stateSource.
 * It also reports clicks and displays to the optional analytics listener.
 */
package app.applovin.loader

import app.log.Logger
import app.util.toDebugString
import com.solbeza.ad.AdAnalyticsListener
import com.solbeza.ad.AdLoadException
import com.solbeza.ad.ShowableAd
import com.solbeza.base.BaseActivity
import com.solbeza.core.OneShot
import com.solbeza.model.AdItemConfig
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.ads.MaxAdView
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MaxBannerAdListener(
    private val continuation: CancellableContinuation<MaxAdView>,
    private val adView: MaxAdView,
    private val loader: ApplovinMaxBannerOrMrecAdLoader,
    placementId: String,
    activity: BaseActivity,
    private val model: ShowableAd,
    private val analytics: AdAnalyticsListener?,
    private val config: AdItemConfig
) : MaxAdViewAdListener {

    override fun onAdClicked(ad: MaxAd) {
        Logger.logDebug("onAdClicked(${ad.toDebugString()})", "luckyGold_ad")
        // Analytics gets the placement id from the config, not from the MaxAd.
        analytics?.onAdShown(config.platform, config.placementId)
    }

    /**
     * Collapse maps to dismissLiveData, while expand reuses showLiveData, the same signal as a
     * normal display.
     */
    override fun onAdCollapsed(ad: MaxAd) {
        model.stateSource.dismissLiveData.value = OneShot(true)
        Logger.logDebug("onAdCollapsed($ad)", "luckyGold_ad")
    }

    /**
     * Display failures are only logged, so no stateSource value changes and observers see neither
     * a show nor a close.
     */
    override fun onAdDisplayFailed(ad: MaxAd, errorCode: Int) {
        Logger.logInfo("onAdDisplayFailed($ad,$errorCode)", "luckyGold_ad")
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Logger.logInfo("onAdDisplayed(${ad.toDebugString()})", "luckyGold_ad")
        analytics?.onAdLoaded(config.platform, config.placementId)
        model.stateSource.showLiveData.value = OneShot(true)
    }

    override fun onAdExpanded(ad: MaxAd) {
        model.stateSource.showLiveData.value = OneShot(true)
        Logger.logDebug("onAdExpanded($ad)", "luckyGold_ad")
    }

    override fun onAdHidden(ad: MaxAd) {
        Logger.logDebug("onAdHidden(${ad.toDebugString()})", "luckyGold_ad")
        model.stateSource.closeLiveData.value = OneShot(true)
    }

    override fun onAdLoadFailed(adUnitId: String, errorCode: Int) {
        Logger.logError("${loader.javaClass.simpleName} onAdLoadFailed($adUnitId,$errorCode)->ad = $model", "luckyGold_ad")
        // Drops a callback that arrives after cancellation or after the load already resolved,
        // since resuming twice would throw.
        if (continuation.isActive)//协程
            continuation.resumeWithException(AdLoadException(errorCode))
    }

    override fun onAdLoaded(ad: MaxAd) {
        Logger.logDebug("${loader.javaClass.simpleName} onAdLoaded(${ad.toDebugString()})->ad = $model", "luckyGold_ad")
        if (continuation.isActive)//协程
            continuation.resume(adView)
    }

}
