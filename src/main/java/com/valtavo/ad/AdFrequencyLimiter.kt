/*
 * Passes every ad analytics callback to a delegate, which by default is an
 * ImpressionClickReporter, and also rate-limits the interstitial ad whose platform string is
 * "google_interstitial". Each time that ad is shown, the show time is recorded in a sliding window
 * sized by the stored configuration. If the window fills within the configured time, a cutoff time
 * is set in the companion and an "ads_click_frequency" event is posted. AdManager reads that
 * cutoff through getNextShowTime to skip the matching ad until the cutoff has passed.
 */
package com.valtavo.ad

import com.solbeza.ad.AdAnalyticsListener
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager
import app.log.Logger
import com.valtavo.db.DaoHolder

class AdFrequencyLimiter(
    private val proxyEventPost: AdAnalyticsListener = ImpressionClickReporter()
) : AdAnalyticsListener by proxyEventPost {

    companion object {
        /**
         * Shared by every instance, because it lives in the companion; 0 until the limit first
         * triggers, so there is no block before then.
         */
        private var admobNextShowTime: Long = 0 // Admob插屏广告 下一次展示时间

        fun getNextShowTime(): Long {
            return admobNextShowTime
        }
    }

    /**
     * Kept per instance, so each limiter counts only the shows it receives itself.
     */
    private val recentShowTimes = mutableListOf<Long>()

    override fun onAdShown(platform: String, placementId: String?) {
        // The delegate is notified first, so its report is posted even when no limit check
        // follows.
        proxyEventPost.onAdShown(platform, placementId)

        if (platform != "google_interstitial") return

        // Without a stored configuration the show is not recorded at all.
        val confModel = DaoHolder.confBox.first() ?: return

        val intervalCount: Int = confModel.interstitialAdsClickIntervalCount
        val intervalTime: Long = confModel.interstitialAdsClickIntervalTime
        val intervalWait: Long = confModel.interstitialAdsClickIntervalWait

        val displayTimes = recentShowTimes

        // Dropping the oldest entries keeps the list at intervalCount, e.g. count 3 with 0,10,20,
        // then adding 25, gives 10,20,25; also after the stored count was lowered.
        while (displayTimes.isNotEmpty() && displayTimes.size >= intervalCount) {
            displayTimes.removeAt(0)
        }
        displayTimes.add(System.currentTimeMillis())

        // The check runs only once the window is full. Example: count 3, time 60000 and shows at
        // 10000, 20000 and 25000 ms give 15000 < 60000, so the cutoff becomes now + wait.
        if (displayTimes.size == intervalCount) {
            if (displayTimes[intervalCount - 1] - displayTimes[0] < intervalTime) {
                admobNextShowTime = System.currentTimeMillis() + intervalWait
                Logger.logInfo(
                    "触发Admob插屏广告限制 admobInterstitialAdsNextShowTimeAfter = $admobNextShowTime",
                    "luckyGold_ad"
                )
                AppEventManager.postEvent(
                    ReportEvent(
                        eventType = "ads_click_frequency",
                        name = platform,
                        placementId = placementId
                    )
                )
            }
        }
    }
}
