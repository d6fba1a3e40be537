/*
 * Starts the Google Mobile Ads SDK with the given app id.
 */
package com.cyneren.lib.ad

import android.content.Context
import com.google.android.gms.ads.MobileAds

object AdMobInitializer {

    fun initialize(context: Context, admobAppId: String) {
        MobileAds.initialize(context, admobAppId)
    }
}
