/*
 * Holds one process-wide Unity Ads listener that starts the SDK and fans its callbacks out to
 * registered placement listeners. Callers run initialize first. It records the interstitial
 * platform string that loaders and ads read, and then the callers register PlacementListener
 * objects through addListener. Ready, start and finish callbacks reach only the listeners whose
 * placement id matches without regard to case. Errors reach every listener.
 */
package app.ads.unity

import android.app.Activity
import android.content.Context
import app.log.Logger
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAds.FinishState
import com.unity3d.ads.UnityAds.UnityAdsError
import com.unity3d.ads.metadata.MetaData

object UnityAdsManager : IUnityAdsListener {
    /**
     * Dispatch follows registration order, and addListener rejects an entry that is already
     * present by equals.
     */
    private val listeners = mutableListOf<PlacementListener>()
    private var lastActivityClass = ""
    private var interstitialPlatform = ""


    fun addListener(activity: Activity, listener: PlacementListener): Boolean {
        if (listeners.contains(listener)) {
            return false
        }
        this.listeners += listener
        return true
    }

    fun getInterstitialPlatform(): String {
        return interstitialPlatform
    }

    fun initialize(
        activity: Activity, unityGameId: String, mode: Int, interstitialAdPlatform: String,
        nativeAdPlatform: String, rewardedAdPlatform: String, handleGdpr: (Context) -> Unit = ::setUnityGdpr, testMode: Boolean = false
    ) {
        // This is assigned before the guard, so every call updates the platform even when the SDK
        // is already initialized. UnityAdLoader and UnityInterstitialAd read it when they are
        // constructed, so this call must come first.
        interstitialPlatform = interstitialAdPlatform
        // 避免Activity被频繁重建时，会多次执行
        if (activity.javaClass.name != lastActivityClass && !UnityAds.isInitialized()) {
            handleGdpr(activity)
            // Passing this object as the SDK listener makes every SDK callback land in the
            // overrides below. The GDPR handler has already run, so its metadata is committed
            // before the SDK starts.
            UnityAds.initialize(activity, unityGameId, this as IUnityAdsListener, testMode)
            Logger.logInfo("UnityAds.initialize($activity)", "luckyGold_ad")
        }
    }

    /**
     * This is the default GDPR handler: it records consent as granted in Unity metadata and
     * commits it.
     */
    fun setUnityGdpr(ctx: Context) {
        val metadata: MetaData = MetaData(ctx).apply {
            set("gdpr.consent", true)
        }
        metadata.commit()
    }

    override fun onUnityAdsError(unityAdsError: UnityAdsError?, s: String?) {
        Logger.logError("GlobalUnityAdListenerManager->onUnityAdsError($unityAdsError,$s)", "luckyGold_ad")
        // Errors carry no placement id, so every registered listener receives them.
        listeners.forEach {
            it.onUnityAdsError(unityAdsError, s)
            Logger.logError("GlobalUnityAdListenerManager->$it.onUnityAdsError($unityAdsError,$s)", "luckyGold_ad")
        }
    }

    override fun onUnityAdsFinish(placementId: String?, finishState: FinishState?) {
        Logger.logInfo("GlobalUnityAdListenerManager->onUnityAdsFinish($placementId,$finishState)", "luckyGold_ad")
        listeners.forEach {
            // A null placementId never matches, because Kotlin's equals with ignoreCase returns
            // false against null. For example, a listener for "Video" receives a finish for
            // "video".
            if (it.getPlacementId().equals(placementId, ignoreCase = true)) {
                it.onUnityAdsFinish(placementId, finishState)
                Logger.logInfo("GlobalUnityAdListenerManager->$it.onUnityAdsFinish($placementId,$finishState)", "luckyGold_ad")
            }

        }
    }

    override fun onUnityAdsReady(targetPlacementId: String?) {
        Logger.logInfo("GlobalUnityAdListenerManager->onUnityAdsReady($targetPlacementId)", "luckyGold_ad")
        listeners.forEach {
            if (it.getPlacementId().equals(targetPlacementId, ignoreCase = true)) {
                it.onUnityAdsReady(targetPlacementId)
                Logger.logInfo("GlobalUnityAdListenerManager->$it.onUnityAdsReady($targetPlacementId)", "luckyGold_ad")
            }
        }
    }

    override fun onUnityAdsStart(targetPlacementId: String?) {
        Logger.logInfo("GlobalUnityAdListenerManager->onUnityAdsStart($targetPlacementId)", "luckyGold_ad")
        listeners.forEach {
            if (it.getPlacementId().equals(targetPlacementId, ignoreCase = true)) {
                it.onUnityAdsStart(targetPlacementId)
                Logger.logInfo("GlobalUnityAdListenerManager->$it.onUnityAdsStart($targetPlacementId)", "luckyGold_ad")
            }
        }
    }
}
