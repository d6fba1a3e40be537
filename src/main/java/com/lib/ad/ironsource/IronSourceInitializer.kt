package com.lib.ad.ironsource

import android.app.Activity

import d.g.c.x

object IronSourceInitializer {

    var interstitialPlatform: String = ""
        private set

    fun init(
        activity: Activity,
        appKey: String,
        insterstitialAdPlatform: String,
        rewardedAdPlatform: String
    ) {
        // Stored before the SDK calls, so ad objects built later see this platform even if those
        // calls throw.
        interstitialPlatform = insterstitialAdPlatform
        val list = arrayListOf<x.a>()
        if (insterstitialAdPlatform.isNotBlank()) list.add(x.a.INTERSTITIAL)
        if (rewardedAdPlatform.isNotBlank()) list.add(x.a.REWARDED_VIDEO)

        x.f(true)
        x.a(activity, appKey, *list.toTypedArray())
    }

}
