// Stand-in for Google Mobile Ads SDK (AdMob) com.google.android.gms.ads.MobileAds: no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static String appId;

    /** Old-style init: keeps the app id; the stand-in has nothing else to start. */
    public static void initialize(Context context, String applicationCode) {
        appId = applicationCode;
    }
}
