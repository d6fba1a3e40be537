// Stand-in for Google Mobile Ads SDK (AdMob) com.google.android.gms.ads.doubleclick.PublisherInterstitialAd:
// no network, no full-screen Activity. Loading reports onAdLoaded (or onAdFailedToLoad for a blank ad unit),
// show() makes it showing (opened + impression); performClick() and close() stand for the user's taps.
// Every callback is posted on the main Looper.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class PublisherInterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private boolean showing;

    public PublisherInterstitialAd(Context context) {}

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        // With no AdListener set nothing here runs, so the ad never becomes loaded; the SDK loads
        // it either way.
        post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                // A blank ad unit is reported as a load failure; the SDK throws
                // IllegalStateException when no ad unit is set.
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An ad shows once; showing an ad that is not loaded does nothing, as in the SDK. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        showing = true;
        post(() -> {
            adListener.onAdOpened();
            adListener.onAdImpression();
        });
    }

    /** The user taps the showing ad. */
    public void performClick() {
        if (showing) post(() -> {
            adListener.onAdClicked();
            adListener.onAdLeftApplication();
        });
    }

    /** The user closes the showing ad. */
    public void close() {
        if (!showing) return;
        showing = false;
        post(() -> adListener.onAdClosed());
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) r.run();
        });
    }
}
