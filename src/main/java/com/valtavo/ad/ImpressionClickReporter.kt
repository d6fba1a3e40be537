/*
 * Turns ad analytics callbacks into report events carrying the platform as the name, along with
 * the placement id. A load posts "ads_impression" and a show posts "ads_click". Failures post
 * nothing. AdFrequencyLimiter uses this class as its default delegate.
 */
package com.valtavo.ad

import com.solbeza.ad.AdAnalyticsListener
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager

// 广告展示、点击结果回调
class ImpressionClickReporter : AdAnalyticsListener {

    override fun onAdLoaded(platform: String, placementId: String?) {
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "ads_impression",
                name = platform,
                placementId = placementId
            )
        )
    }

    override fun onAdShown(platform: String, placementId: String?) {
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "ads_click",
                name = platform,
                placementId = placementId
            )
        )
    }

    /**
     * Empty on purpose in effect: failures produce no event here.
     */
    override fun onAdFailed(platform: String, placementId: String?) {

    }
}
