// Stand-in for AppLovin SDK com.applovin.sdk.AppLovinAdService: hands out a stand-in ad for the zone asked,
// on the main Looper; a blank zone gets "no fill" (204).
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    AppLovinAdService() {}

    /**
     * Any non-blank zone fills at once with no network request; the SDK fetches ads from its
     * servers.
     */
    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zoneId == null || zoneId.trim().isEmpty()) listener.failedToReceiveAd(204);
            else listener.adReceived(new AppLovinAd(zoneId));
        });
    }
}
