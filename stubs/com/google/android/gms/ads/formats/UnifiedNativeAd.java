// Stand-in for Google Mobile Ads SDK (AdMob) com.google.android.gms.ads.formats.UnifiedNativeAd: a plain
// text ad for the ad unit it was loaded for. UnifiedNativeAdView reports its impression (when shown on
// screen) and clicks (on its asset views) to the AdListener given to AdLoader, on the main Looper.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd {
    private final String adUnitId;
    private AdListener listener;
    private final VideoController videoController = new VideoController();
    private boolean impressionRecorded;

    public UnifiedNativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /**
     * Assets are fixed whatever the ad unit; the SDK returns each loaded ad's own.
     */
    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "Ad unit " + adUnitId;
    }

    public String getAdvertiser() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        // A new grey placeholder on each call; the SDK's Image also gives the icon's URI and
        // scale.
        return new Image(new ColorDrawable(0xFF9E9E9E));
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /** Stops all further callbacks. */
    public void destroy() {
        listener = null;
    }

    void recordImpression() {
        if (impressionRecorded) return;
        impressionRecorded = true;
        post(() -> listener.onAdImpression());
    }

    void recordClick() {
        post(() -> listener.onAdClicked());
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) r.run();
        });
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
