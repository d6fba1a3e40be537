/*
 * Implements AdAnalyticsListener by passing load, show and failure callbacks unchanged to a
 * private ImpressionClickReporter, which posts the matching report events.
 */
package com.valtavo.ad

import com.solbeza.ad.AdAnalyticsListener

class AdImpressionClickDispatcher: AdAnalyticsListener {

    private val delegate = ImpressionClickReporter()

    override fun onAdLoaded(platform: String, placementId: String?) {
        delegate.onAdLoaded(platform, placementId)
    }

    override fun onAdShown(platform: String, placementId: String?) {
        delegate.onAdShown(platform, placementId)
    }

    override fun onAdFailed(platform: String, placementId: String?) {
        delegate.onAdFailed(platform, placementId)
    }
}
