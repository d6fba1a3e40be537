/*
 * Implements AdEventReporter by posting one report event per request-lifecycle callback.
 * Platform-specific event types come from EventNames, built from the platform string, while the
 * overall begin and duration events use fixed types. Across these calls the ReportEvent fields are
 * reused with shifting meanings, so a maintainer must check each method to see which value lands
 * in name and which in placementId.
 */
package com.valtavo.ad

import com.solbeza.ad.AdEventReporter
import com.valtavo.report.EventNames
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager
import app.device.GsonProvider
import com.valtavo.model.AdLoadDurModel
import com.google.gson.JsonObject

class ReportingAdEventListener : AdEventReporter {

    override fun onRequestBegin() {
        AppEventManager.postEvent(ReportEvent(eventType = "ads_request_begin"))
    }

    /**
     * The placement id goes into name and admobId into the placementId field.
     */
    override fun onPlatformRequestSuccess(placementId: String?, platform: String, admobId: String?) {
        AppEventManager.postEvent(ReportEvent(
            eventType = EventNames.adsRequestSuccessName(platform),
            name = placementId,
            placementId = admobId
        ))
    }

    override fun onPlatformRequestBegin(platform: String, placementId: String?) {
        AppEventManager.postEvent(ReportEvent(
            eventType = EventNames.adsRequestBeginName(platform),
            placementId = placementId
        ))
    }

    /**
     * The duration is wrapped in AdLoadDurModel, serialised with the alternate Gson instance and
     * cast to JsonObject for the event payload.
     */
    override fun onRequestDuration(placementId: String?, durTime: Long, admobId: String?) {
        AppEventManager.postEvent(ReportEvent(
            eventType = "ads_request_time",
            name = placementId,
            placementId = admobId,
            dataObject = GsonProvider.alternateGson.toJsonTree(AdLoadDurModel(durTime)) as JsonObject))
    }

    /**
     * The error code travels in the name field.
     */
    override fun onPlatformRequestFail(platform: String, errorCode: String, placementId: String?) {
        AppEventManager.postEvent(ReportEvent(
            eventType = EventNames.adsRequestFailName(platform),
            name = errorCode,
            placementId = placementId))
    }
}
