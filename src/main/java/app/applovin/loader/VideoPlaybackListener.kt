/*
 * Receives interstitial video start and end events and only logs them, including the percentage
 * played and whether the video was fully watched.
 */
package app.applovin.loader

import app.log.Logger
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdVideoPlaybackListener

class VideoPlaybackListener : AppLovinAdVideoPlaybackListener {
    override fun videoPlaybackBegan(ad: AppLovinAd?) {
        Logger.logDebug("videoPlaybackBegan($ad)", "luckyGold_ad")

    }

    override fun videoPlaybackEnded(
        ad: AppLovinAd?,
        percentPlayed: Double,
        fullyWatched: Boolean
    ) {
        Logger.logDebug("videoPlaybackEnded($ad,$percentPlayed,$fullyWatched)", "luckyGold_ad")
    }
}
