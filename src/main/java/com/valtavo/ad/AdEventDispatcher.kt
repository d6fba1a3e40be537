/*
 * Implements AdEventReporter by passing every request-lifecycle callback, with its arguments
 * unchanged and in the same order, to a private ReportingAdEventListener. That listener turns each
 * call into a posted report event, so this class adds no logic of its own.
 */
package com.valtavo.ad

import com.solbeza.ad.AdEventReporter

class AdEventDispatcher: AdEventReporter {

    /**
     * Each dispatcher owns its own listener instance; the listener keeps no state, so the
     * instances behave alike.
     */
    private val delegate = ReportingAdEventListener()

    override fun onRequestBegin() {
        delegate.onRequestBegin()
    }

    override fun onPlatformRequestSuccess(placementId: String?, platform: String, admobId: String?) {
        delegate.onPlatformRequestSuccess(placementId, platform, admobId)
    }

    override fun onPlatformRequestBegin(platform: String, placementId: String?) {
        delegate.onPlatformRequestBegin(platform, placementId)
    }

    override fun onRequestDuration(placementId: String?, durTime: Long, admobId: String?) {
        delegate.onRequestDuration(placementId, durTime, admobId)
    }

    override fun onPlatformRequestFail(platform: String, errorCode: String, placementId: String?) {
        delegate.onPlatformRequestFail(platform, errorCode, placementId)
    }
}
