/*
 * Receives clicks on an interstitial and forwards each one to the optional analytics listener as
 * onAdShown, with the config's platform and the clicked ad's zone id; with no listener it only
 * logs.
 */
package app.applovin.loader

import app.log.Logger
import app.util.toDebugString
import com.solbeza.ad.AdAnalyticsListener
import com.solbeza.model.AdItemConfig
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener

class InterstitialClickListener(
    private val analytics: AdAnalyticsListener?,
    private val config: AdItemConfig
) : AppLovinAdClickListener {
    override fun adClicked(ad: AppLovinAd) {
        Logger.logDebug("onAdClicked(${ad.toDebugString()})", "luckyGold_ad")
        analytics?.onAdShown(config.platform, ad.zoneId)
    }

}
