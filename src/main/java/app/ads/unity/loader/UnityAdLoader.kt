/*
 * Builds a Unity interstitial ad object for one placement and wires Unity Ads callbacks to its
 * LiveData streams. loadAd2 checks the config platform and placement id, creates a
 * UnityInterstitialAd and registers an anonymous PlacementListener with UnityAdsManager. It then
 * returns the ad at once, without waiting for any callback. Later, the start callback reports the
 * ad as loaded to the analytics listener and to loadLiveData. The finish callback destroys the ad
 * through the AdManager and emits on closeLiveData. UnityAdsManager.initialize must run first,
 * because the platform string is read when the loader is constructed.
 */
package app.ads.unity.loader

import app.ads.unity.PlacementListener
import app.ads.unity.UnityAdsManager
import app.ads.unity.state.UnityInterstitialAd
import app.log.Logger
import app.util.toDebugString
import com.solbeza.ad.AbstractAd
import com.solbeza.ad.AdAnalyticsListener
import com.solbeza.ad.AdListener2
import com.solbeza.ad.AdLoader2
import com.solbeza.ad.AdManager
import com.solbeza.base.BaseActivity
import com.solbeza.core.OneShot
import com.solbeza.model.AdItemConfig
import com.unity3d.ads.UnityAds.FinishState
import com.unity3d.ads.UnityAds.UnityAdsError

class UnityAdLoader : AdLoader2 {
    /**
     * This is captured once per loader instance, so it holds the manager's value at construction
     * and not any later update.
     */
    private  val platform=UnityAdsManager.getInterstitialPlatform()
    override suspend fun loadAd2(
        config: AdItemConfig,
        activity: BaseActivity,
        listeners: Set<AdListener2>,
        adManager: AdManager
    ): AbstractAd {
        // Configs whose platform does not match the captured one are logged and rejected here,
        // before any listener is registered.
        if (!config.matchesPlatform(platform)) {
            Logger.logError("广告平台platform必须是unintyads", "luckyGold_ad")
            throw IllegalArgumentException("ad platform must is unintyads")
        }
        val adPlacementId = config.placementId
        // Null, empty or whitespace-only ids are rejected, and after this check adPlacementId is
        // smart-cast to a non-null String.
        if (adPlacementId.isNullOrBlank()) {
            Logger.logError("广告id不能为空", "luckyGold_ad")
            throw NullPointerException("ad placement id is null")
        }
        // Only the first analytics listener in the set is used. It may be null, and then the
        // analytics call below is skipped.
        val adAnalyticsListener = listeners.filterIsInstance<AdAnalyticsListener>().firstOrNull()
        val ad = UnityInterstitialAd().apply {
            adInfo.adPlacementId = adPlacementId
        }
        // Each call registers a new anonymous object, so repeated loads for one placement each add
        // a listener, and all of them receive the matching callbacks. The Boolean result of
        // addListener is ignored.
        UnityAdsManager.addListener(activity, object : PlacementListener(adPlacementId) {
            // Readiness is only logged here, and load success is signalled from onUnityAdsStart
            // instead.
            override fun onUnityAdsReady(targetPlacementId: String?) {
                Logger.logInfo("UnityAdLoadWorker onUnityAdsReady($targetPlacementId)->ad = $ad", "luckyGold_ad")
                when {
                    targetPlacementId.isNullOrBlank() -> {
                        Logger.logError(
                            "UnityAdLoadWorker onUnityAdsReady($targetPlacementId,${ad.toDebugString()})->targetPlacementId不能为空",
                            "luckyGold_ad"
                        )
                    }
                    !targetPlacementId.equals(targetPlacementId, ignoreCase = true) -> {
                        Logger.logWarn(
                            "UnityAdLoadWorker onUnityAdsReady($targetPlacementId,${ad.toDebugString()})->targetPlacementId(${targetPlacementId})不等于回调参数中的placementId跳过",
                            "luckyGold_ad"
                        )
                    }
                    else -> {
                    }
                }
            }

            override fun onUnityAdsStart(targetPlacementId: String?) {
                Logger.logInfo(
                    "${this@UnityAdLoader.javaClass.simpleName} onUnityAdsStart($targetPlacementId)->ad = $ad",
                    "luckyGold_ad"
                )
                // Callbacks for other placement ids, including null, are skipped; the comparison
                // ignores case.
                if (!targetPlacementId.equals(adPlacementId, ignoreCase = true)) {
                    return
                }
                adAnalyticsListener?.onAdLoaded(this@UnityAdLoader.platform, targetPlacementId)
                // A new OneShot(true) is set on loadLiveData so that observers see a load result
                // when playback starts.
                ad.loadLiveData.value = OneShot(true)
            }

            override fun onUnityAdsFinish(targetPlacementId: String?, placementComplete: FinishState?) {
                Logger.logInfo(
                    "UnityAdLoadWorker onUnityAdsFinish($targetPlacementId,$placementComplete)->ad = $ad",
                    "luckyGold_ad"
                )
                // Blank or foreign placement ids are logged and ignored, so only a
                // case-insensitive match tears the ad down.
                when {
                    targetPlacementId.isNullOrBlank() -> {
                        Logger.logError(
                            "UnityAdLoadWorker onUnityAdsFinish($adPlacementId,${ad.toDebugString()})->targetPlacementId不能为空",
                            "luckyGold_ad"
                        )
                    }
                    !targetPlacementId.equals(adPlacementId, ignoreCase = true) -> {
                        Logger.logWarn(
                            "UnityAdLoadWorker onUnityAdsFinish($adPlacementId,${ad.toDebugString()})->targetPlacementId(${targetPlacementId})不等于回调参数中的placementId跳过",
                            "luckyGold_ad"
                        )
                    }
                    else -> {
                        // Destruction through the AdManager happens before observers of
                        // closeLiveData are told about the close.
                        adManager.destroyAbstractAd(activity, ad)
                        ad.closeLiveData.value = OneShot(true)
                    }
                }
            }

            // Errors are only logged, and neither LiveData is updated.
            override fun onUnityAdsError(unityAdsError: UnityAdsError?, message: String?) {
                Logger.logError("UnityAdLoadWorker onUnityAdsError($unityAdsError,$message)->ad = $ad", "luckyGold_ad")
            }
        })

        return ad
    }
}
