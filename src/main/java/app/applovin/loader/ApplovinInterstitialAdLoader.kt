/*
 * Loads one interstitial through the AppLovin SDK and suspends until the SDK reports the result. A
 * load first rejects a config for another platform or with no placement id. It then wraps a new
 * interstitial dialog in an InterstitialAdController. Click, display and video listeners go on the
 * dialog before the load starts, so events after showing reach analytics and the controller.
 * InterstitialLoadListener resumes the coroutine, and the loaded ad is stored on the controller,
 * which is returned.
 */
package app.applovin.loader

import androidx.annotation.UiThread
import app.ads.impl.InterstitialAdController
import app.ads.sdk.AdSdkManager
import app.log.Logger
import com.solbeza.ad.AbstractAd
import com.solbeza.ad.AdAnalyticsListener
import com.solbeza.ad.AdListener2
import com.solbeza.ad.AdLoader2
import com.solbeza.ad.AdManager
import com.solbeza.base.BaseActivity
import com.solbeza.model.AdItemConfig
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinSdk
import kotlinx.coroutines.suspendCancellableCoroutine

class ApplovinInterstitialAdLoader : AdLoader2 {

    /**
     * Read once when the loader is built, so each later load is checked against that value.
     */
    private val platform = AdSdkManager.interstitialPlatform

    @UiThread
    override suspend fun loadAd2(
        config: AdItemConfig,
        activity: BaseActivity,
        listeners: Set<AdListener2>,
        adManager: AdManager
    ): AbstractAd {
        if (!config.matchesPlatform(platform)) {
            val reason = "广告平台platform必须是$platform"
            Logger.logError(reason, "luckyGold_ad")
            throw IllegalArgumentException("ad placement id must is $platform")
        }
        val placementId = config.placementId
        // A null, empty or whitespace-only id such as " " fails here, before any SDK call.
        if (placementId.isNullOrBlank()) {
            val reason = "广告id不能为空"
            Logger.logError(reason, "luckyGold_ad")
            throw NullPointerException("ad placement id is null")
        }
        Logger.logDebug("${javaClass.simpleName} suspendCoroutine befer", "luckyGold_ad")
        // Only the first AdAnalyticsListener in the set receives events; with none, the analytics
        // calls below are skipped.
        val analyticsListener = listeners.filterIsInstance<AdAnalyticsListener>().firstOrNull()

        val sdk = AppLovinSdk.getInstance(activity.applicationContext)
        val dialog = AppLovinInterstitialAd.create(sdk, activity)
        val model = InterstitialAdController(dialog)
        model.adInfo.adPlacementId = placementId

        dialog.setAdClickListener(InterstitialClickListener(analyticsListener, config))
        dialog.setAdDisplayListener(
            InterstitialDisplayListener(
                adManager,
                activity,
                model,
                analyticsListener,
                config
            )
        )
        dialog.setAdVideoPlaybackListener(VideoPlaybackListener())

        // The SDK call returns at once and the coroutine stays suspended until the load listener
        // resumes it. A failure resumes with AdLoadException, which is then thrown out of loadAd2.
        val ad = suspendCancellableCoroutine<AppLovinAd> { continuation ->
            Logger.logDebug("${javaClass.simpleName} suspendCoroutine 1", "luckyGold_ad")
            sdk.adService.loadNextAdForZoneId(
                placementId,
                InterstitialLoadListener(
                    continuation,
                    this,
                    sdk,
                    placementId,
                    model
                )
            )
            Logger.logDebug("${javaClass.simpleName} suspendCoroutine 2", "luckyGold_ad")
        }
        Logger.logDebug("${javaClass.simpleName} suspendCoroutine after", "luckyGold_ad")
        model.adInfo.adObj = ad
        return model
    }
}
