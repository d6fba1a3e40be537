// Stand-in for Google Mobile Ads SDK (AdMob) com.google.android.gms.ads.formats.UnifiedNativeAdView: a plain
// FrameLayout (usable as a layout root). setNativeAd() makes its asset views clickable for the ad; the ad's
// impression is reported once the view is attached to a window.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View iconView, advertiserView, headlineView, storeView, bodyView, callToActionView;
    private MediaView mediaView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
        for (View v : new View[] {iconView, advertiserView, headlineView, storeView, bodyView, callToActionView}) {
            if (v != null) v.setOnClickListener(c -> ad.recordClick());
        }
        // The impression counts on attach; the SDK waits until the ad view is visible on screen.
        if (isAttachedToWindow()) ad.recordImpression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) nativeAd.recordImpression();
    }

    public View getIconView() { return iconView; }
    public void setIconView(View v) { iconView = v; }
    public View getAdvertiserView() { return advertiserView; }
    public void setAdvertiserView(View v) { advertiserView = v; }
    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View v) { headlineView = v; }
    public MediaView getMediaView() { return mediaView; }
    /**
     * Only stored; the SDK shows the ad's main image or video in this view.
     */
    public void setMediaView(MediaView v) { mediaView = v; }
    public View getStoreView() { return storeView; }
    public void setStoreView(View v) { storeView = v; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View v) { bodyView = v; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View v) { callToActionView = v; }
}
