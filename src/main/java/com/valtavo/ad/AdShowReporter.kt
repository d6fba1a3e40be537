/*
 * Posts report events for an ad whose show failed or succeeded, taking the mediation adapter class
 * name and the placement id from the ad itself rather than from a platform string.
 */
package com.valtavo.ad

import com.solbeza.ad.AbstractAd
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager

object AdShowReporter {
    fun reportShowFailed(ad: AbstractAd) {
        val adInfo = ad.adInfo
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "ads_show_fail",
                name = ad.getMediationAdapterClassName(),
                placementId = adInfo.adPlacementId
            )
        )
    }

    /**
     * Posts two events in order: "ads_show", then one typed by format. For example, an adFormat of
     * "native" yields the event "ads_watch_native".
     */
    fun reportShown(ad: AbstractAd) {
        val adInfo = ad.adInfo
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "ads_show",
                name = ad.getMediationAdapterClassName(),
                placementId = adInfo.adPlacementId
            )
        )
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "ads_watch_${adInfo.adFormat}",
                name = ad.getMediationAdapterClassName(),
                placementId = adInfo.adPlacementId
            )
        )
    }
}
