// Stand-in for Facebook Audience Network com.facebook.ads.InterstitialAd: no network, no full-screen
// Activity. loadAd() reports onAdLoaded (onError "no fill" for a blank placement), show() makes it showing
// (displayed + impression); performClick() and close() stand for the user's taps. Callbacks are posted on
// the main Looper; destroy() stops them. A shown or destroyed ad is invalidated.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded, showing, invalidated;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(() -> {
            if (placementId == null || placementId.trim().isEmpty()) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public boolean show() {
        if (!loaded || invalidated) return false;
        showing = true;
        invalidated = true;
        post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        });
        return true;
    }

    /** The user taps the showing ad. */
    public void performClick() {
        if (showing) post(() -> listener.onAdClicked(this));
    }

    /** The user closes the showing ad. */
    public void close() {
        if (!showing) return;
        showing = false;
        post(() -> listener.onInterstitialDismissed(this));
    }

    public void destroy() {
        invalidated = true;
        listener = null;
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) r.run();
        });
    }
}
