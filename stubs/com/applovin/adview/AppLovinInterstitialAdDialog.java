// Stand-in for AppLovin SDK com.applovin.adview.AppLovinInterstitialAdDialog: no full-screen Activity.
// showAndRender(ad) makes the ad showing (adDisplayed); performClick() and close() stand for the user's taps
// (adClicked, adHidden). Callbacks are posted on the main Looper.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdClickListener clickListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAd showing;

    AppLovinInterstitialAdDialog() {}

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    /** Stand-in ads have no video: nothing to report. */
    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {}

    public void showAndRender(AppLovinAd ad) {
        showing = ad;
        post(() -> { if (displayListener != null) displayListener.adDisplayed(ad); });
    }

    /** The user taps the showing ad. */
    public void performClick() {
        AppLovinAd ad = showing;
        if (ad != null) post(() -> { if (clickListener != null) clickListener.adClicked(ad); });
    }

    /** The user closes the showing ad. */
    public void close() {
        AppLovinAd ad = showing;
        showing = null;
        if (ad != null) post(() -> { if (displayListener != null) displayListener.adHidden(ad); });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
