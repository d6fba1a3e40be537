// Stand-in for Facebook Audience Network com.facebook.ads.InterstitialAd: no network, no full-screen
// Activity. loadAd() reports onAdLoaded (onError "no fill" for a blank placement), show() makes it showing
// (displayed + impression); performClick() and close() stand for the user's taps. Callbacks are posted on
// the main Looper; destroy() stops them. A shown or destroyed ad is invalidated.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends LoadableAd<InterstitialAdListener> {
    private boolean showing;

    public InterstitialAd(Context context, String placementId) {
        // The context is dropped; the SDK keeps it to launch its full-screen ad.
        super(placementId);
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
}
