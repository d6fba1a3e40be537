/*
 * Wraps a Unity Ads placement as an interstitial whose load and close events UnityAdLoader pushes
 * into its two LiveData fields. showAd2 shows the placement only when the SDK reports it ready,
 * and it records a shown flag that isValid returns. destroy clears that flag.
 */
package app.ads.unity.state

import androidx.lifecycle.MutableLiveData
import app.ads.unity.UnityAdsManager
import app.log.Logger
import com.solbeza.ad.AbstractAdInfo
import com.solbeza.ad.InterstitialAd2
import com.solbeza.base.BaseActivity
import com.solbeza.core.OneShot
import com.unity3d.ads.UnityAds

class UnityInterstitialAd : InterstitialAd2 {
    private var shown = false
    /**
     * The platform is read from UnityAdsManager at construction, and the loader fills in the
     * placement id afterwards.
     */
    private var adConfig: AbstractAdInfo = AbstractAdInfo(UnityAdsManager.getInterstitialPlatform())
    private var closeResult = MutableLiveData<OneShot<Boolean>>()
    private var loadResult = MutableLiveData<OneShot<Boolean>>()
    override val adInfo: AbstractAdInfo get() = adConfig

    override fun showAd2(activity: BaseActivity, autoException: Boolean) {
        try {
            Logger.logDebug("${this.javaClass.simpleName}->showAd($activity, $autoException)", "luckyGold_ad")
            val targetPlacementId = adInfo.adPlacementId
            // A null placement id and a placement that isn't ready both end up in the catch block
            // below.
            targetPlacementId?.let {
                if (UnityAds.isReady(targetPlacementId)) {
                    UnityAds.show(activity, targetPlacementId)
                    setShowing(true)
                } else {
                    throw IllegalStateException("UnityAds is not ready display by placementId=$targetPlacementId")
                }
            } ?: throw NullPointerException()
        } catch (e: Exception) {
            setShowing(false)
            // When autoException is false, failures are swallowed and only the shown flag is
            // reset.
            if (autoException) {
                throw e
            }
        }
    }

    override fun setShowing(show: Boolean) {
        shown = show
    }

    override fun destroy(activity: BaseActivity?) {
        setShowing(false)
    }

    override fun getMediationAdapterClassName(): String = adInfo.adPlatform

    override val loadLiveData: MutableLiveData<OneShot<Boolean>> get() = loadResult

    override val closeLiveData: MutableLiveData<OneShot<Boolean>> get() = closeResult

    override fun isAvailable(): Boolean {
        return adInfo.adPlacementId?.let {
            UnityAds.isReady(it)
        } ?: false
    }

    /**
     * This always returns false, and readiness is reported through isAvailable and loadLiveData
     * instead.
     */
    override fun isLoaded(): Boolean = false

    override fun isValid(): Boolean {
        return shown
    }
}
