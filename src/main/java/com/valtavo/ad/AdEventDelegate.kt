/*
 * Forwards every AdEventReporter call unchanged to a privately owned ReportingAdEventListener, so
 * the reporter interface is met without exposing that listener.
 */
package com.valtavo.ad

import com.solbeza.ad.AdEventReporter

class AdEventDelegate : AdEventReporter {
    /**
     * One listener per delegate, created with it and never replaced, receives all five calls.
     */
    private val listener = ReportingAdEventListener()

    override fun start() {
        listener.start()
    }

    override fun trackAdEvent(adId: String?, platform: String, detail: String?) {
        listener.trackAdEvent(adId, platform, detail)
    }

    override fun trackPlatformEvent(platform: String, detail: String?) {
        listener.trackPlatformEvent(platform, detail)
    }

    override fun trackTiming(adId: String?, time: Long, detail: String?) {
        listener.trackTiming(adId, time, detail)
    }

    override fun trackError(platform: String, errorCode: String, detail: String?) {
        listener.trackError(platform, errorCode, detail)
    }
}
