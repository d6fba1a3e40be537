/*
 * Handles an interstitial's display and hide events after it is loaded. Display reports onAdLoaded
 * to analytics and publishes a one-shot true on the controller's loadLiveData. Hide destroys the
 * ad through the AdManager and then publishes on closeLiveData.
 */
package app.applovin.loader

import app.ads.impl.InterstitialAdController
import app.log.Logger
import app.util.toDebugString
import com.solbeza.ad.AdAnalyticsListener
import com.solbeza.ad.AdManager
import com.solbeza.base.BaseActivity
import com.solbeza.core.OneShot
import com.solbeza.model.AdItemConfig
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener

class InterstitialDisplayListener(
    private val adManager: AdManager,
    private val activity: BaseActivity,
    private val controller: InterstitialAdController,
    private val analytics: AdAnalyticsListener?,
    private val config: AdItemConfig
) : AppLovinAdDisplayListener {

    override fun adDisplayed(ad: AppLovinAd?) {
        Logger.logInfo("onAdDisplayed(${ad.toDebugString()})", "luckyGold_ad")
        // A null ad is still reported, with an empty zone id.
        analytics?.onAdLoaded(config.platform, ad?.zoneId ?: "")
        controller.loadLiveData.value = OneShot(true)
    }

    override fun adHidden(ad: AppLovinAd?) {
        Logger.logDebug("onAdHidden(${ad.toDebugString()})", "luckyGold_ad")
        // On hide, adManager.destroyAbstractAd runs before closeLiveData is set.
        adManager.destroyAbstractAd(activity, controller)
        controller.closeLiveData.value = OneShot(true)
    }

}
