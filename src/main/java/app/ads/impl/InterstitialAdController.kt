/*
 * Wraps an AppLovin interstitial dialog as an InterstitialAd2, reading the ad to show from
 * adInfo.adObj. showAd2 renders that ad through the dialog and records whether it is showing.
 * isAvailable accepts the ad only when its zone matches the configured placement. Two LiveData
 * holders back the load and close streams the interface exposes.
 */
package app.ads.impl

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.ads.sdk.AdSdkManager
import app.log.Logger
import com.solbeza.ad.AbstractAdInfo
import com.solbeza.ad.InterstitialAd2
import com.solbeza.base.BaseActivity
import com.solbeza.core.OneShot
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.sdk.AppLovinAd

class InterstitialAdController(private val interstitialAd: AppLovinInterstitialAdDialog) : InterstitialAd2 {

    /**
     * Set by setShowing and returned by isValid; destroy resets it to false.
     */
    private var shown = false

    override val adInfo: AbstractAdInfo = AbstractAdInfo(AdSdkManager.interstitialPlatform)

    private val loadState = MutableLiveData<OneShot<Boolean>>()

    private val closeState = MutableLiveData<OneShot<Boolean>>()

    override fun getMediationAdapterClassName(): String {
     return adInfo.adPlatform
    }

    fun getAppLovinAd(): AppLovinAd? = adInfo.adObj as? AppLovinAd

    override fun setShowing(isShowing: Boolean) {
        this.shown = isShowing
    }

    /**
     * Only the showing flag is reset; the dialog and the ad object are left untouched.
     */
    override fun destroy(activity: BaseActivity?){
        setShowing(false)
    }

    override fun showAd2(activity: BaseActivity,rethrow: Boolean) {
        try {
            // A missing ad makes the !! throw NullPointerException. The catch handles it like any
            // other show failure: the flag is cleared, and the exception is rethrown only when
            // rethrow is true.
            interstitialAd.showAndRender(getAppLovinAd()!!)
            setShowing(true)
        }catch (cause:Exception){
            setShowing(false)
            if (rethrow)throw cause
        }
    }

    override fun showInterstitial(contextLifecycleOwner: LifecycleOwner, rethrow: Boolean, interstitialCloseListener:(OneShot<Boolean>)-> Unit, dismissListener:((OneShot<Boolean>)-> Unit)?) {
        super.showInterstitial(contextLifecycleOwner,rethrow,interstitialCloseListener,dismissListener)
    }

    override val loadLiveData: MutableLiveData<OneShot<Boolean>> get() = loadState

    override val closeLiveData: MutableLiveData<OneShot<Boolean>> get() = closeState

    // 已加载广告的位置id必须与配置的位置id一致
    override fun isAvailable(): Boolean {
        val ad = getAppLovinAd()
        // A null ad gives false. For example, placement "p1" with zone "p2" logs an error and
        // gives false, while equal ids give true.
        if (ad != null) {
            val placementId = adInfo.adPlacementId
            val zoneId = ad.zoneId
            if (placementId != zoneId) {
                Logger.logError(
                    "${InterstitialAdController::class.simpleName}->isAvailable->预期位置id$placementId 必须跟实际广告位置id $zoneId 相等",
                    "luckyGold_ad"
                )
                return false
            }
            return true
        }
        return false
    }

    override fun isValid(): Boolean = shown
}
