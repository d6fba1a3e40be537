/*
 * Shared loader for banner and MREC ads through AppLovin MAX, parameterised by the controller it
 * fills. A load checks the config against the controller's platform and requires a non-blank
 * placement id. It then builds a MaxAdView on the activity, attaches a MaxBannerAdListener and
 * suspends until that listener resumes with the view or an AdLoadException. The listener stays
 * attached afterwards, so later display, expand, collapse and hide events update the same
 * controller.
 */
package app.applovin.loader

import androidx.annotation.UiThread
import app.ads.impl.MrecAdController
import app.log.Logger
import com.solbeza.ad.AbstractAd
import com.solbeza.ad.AdAnalyticsListener
import com.solbeza.ad.AdListener2
import com.solbeza.ad.AdLoader2
import com.solbeza.ad.AdManager
import com.solbeza.ad.ShowableAd
import com.solbeza.base.BaseActivity
import com.solbeza.model.AdItemConfig
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Every load writes to and returns this one model object, so two loads through one loader share
 * it.
 */
class ApplovinMaxBannerOrMrecAdLoader(val model: ShowableAd) : AdLoader2 {

    @UiThread
    override suspend fun loadAd2(
        config: AdItemConfig,
        activity: BaseActivity,
        listeners: Set<AdListener2>,
        adManager: AdManager
    ): AbstractAd {
        // the config must target the platform this model belongs to
        val platform = model.adInfo.adPlatform
        if (!config.matchesPlatform(platform)) {
            val reason = "广告平台platform必须是$platform"
            Logger.logError(reason, "luckyGold_ad")
            throw IllegalArgumentException("ad placement id must is $platform")
        }
        val placementId = config.placementId
        if (placementId.isNullOrBlank()) {
            val reason = "广告id不能为空"
            Logger.logError(reason, "luckyGold_ad")
            throw NullPointerException("ad placement id is null")
        }
        Logger.logDebug("${javaClass.simpleName} suspendCoroutine befer", "luckyGold_ad")
        val analyticsListener = listeners.filterIsInstance<AdAnalyticsListener>().firstOrNull()
        // Set before the view exists, so the id is on the model even when the load later fails.
        model.adInfo.adPlacementId = placementId
        val view = suspendCancellableCoroutine<MaxAdView> { continuation ->
            Logger.logDebug("${javaClass.simpleName} suspendCoroutine 1", "luckyGold_ad")
            // An MrecAdController gets an explicit MREC view; any other ShowableAd, such as
            // BannerAdController, uses the constructor that takes no format.
            val adView = if (model is MrecAdController) {
                MaxAdView(placementId, MaxAdFormat.MREC, activity)
            } else {
                MaxAdView(placementId, activity)
            }
            adView.setListener(
                MaxBannerAdListener(
                    continuation,
                    adView,
                    this@ApplovinMaxBannerOrMrecAdLoader,
                    placementId,
                    activity,
                    model,
                    analyticsListener,
                    config
                )
            )
            adView.loadAd()
            Logger.logDebug("${javaClass.simpleName} suspendCoroutine 2", "luckyGold_ad")
        }
        Logger.logDebug("${javaClass.simpleName} suspendCoroutine after", "luckyGold_ad")
        // The view is stored only after a successful load; on failure the exception leaves before
        // this line.
        model.adInfo.adObj = view
        return model
    }

}
