/*
 * Implements AdAnalyticsListener by passing each load, show and failure callback, with its
 * platform and detail, straight to a private ImpressionClickReporter created with the delegate.
 */
package com.valtavo.ad

import com.solbeza.ad.AdAnalyticsListener

class AdTrackerDelegate : AdAnalyticsListener {
    private val reporter = ImpressionClickReporter()
    override fun onAdLoaded(platform: String, detail: String?) {
        reporter.onAdLoaded(platform, detail)
    }

    override fun onAdShown(platform: String, detail: String?) {
        reporter.onAdShown(platform, detail)
    }

    override fun onAdFailed(platform: String, detail: String?) {
        reporter.onAdFailed(platform, detail)
    }
}
