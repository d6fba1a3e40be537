/*
 * Starts the IronSource SDK in demand-only mode, registering only the ad units whose platform
 * string is non-blank, and records the interstitial platform string.
 */
package com.lib.ad.ironsource

import android.app.Activity

import com.ironsource.mediationsdk.IronSource

object IronSourceInitializer {

    /**
     * Read by interstitial ads when they are constructed, so stays empty until init runs.
     */
    var interstitialPlatform: String = ""
        private set

    fun init(
        activity: Activity,
        appKey: String,
        interstitialAdPlatform: String,
        rewardedAdPlatform: String
    ) {
        interstitialPlatform = interstitialAdPlatform
        val list = arrayListOf<IronSource.AD_UNIT>()
        if (interstitialAdPlatform.isNotBlank()) list.add(IronSource.AD_UNIT.INTERSTITIAL)
        if (rewardedAdPlatform.isNotBlank()) list.add(IronSource.AD_UNIT.REWARDED_VIDEO)

        IronSource.setAdaptersDebug(true)
        IronSource.initISDemandOnly(activity, appKey, *list.toTypedArray())
    }

}
