// Stand-in for Facebook Audience Network com.facebook.ads.NativeAd: a plain text ad for the placement it
// was made for. loadAd() reports onAdLoaded (onError "no fill" for a blank placement);
// registerViewForInteraction() reports the impression once the view is on screen and a click when one of
// the clickable views is tapped. Callbacks are posted on the main Looper; destroy() stops them.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import java.util.List;

public class NativeAd extends LoadableAd<NativeAdListener> {
    private boolean impressionLogged;
    private List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    /**
     * These getters give fixed text whatever was loaded; the SDK returns each loaded ad's own
     * assets.
     */
    public String getAdvertiserName() {
        return "Test ad";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdBodyText() {
        return "Placement " + placementId;
    }

    public boolean hasCallToAction() {
        return getAdCallToAction() != null;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    /**
     * The media and icon views are ignored; the SDK fills them with the ad's media and icon.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
        unregisterView();
        this.clickableViews = clickableViews;
        for (View v : clickableViews) v.setOnClickListener(c -> post(() -> listener.onAdClicked(this)));
        // The impression fires as soon as the view is attached, not when the SDK judges it visible
        // on screen.
        if (view.isAttachedToWindow()) logImpression();
        else view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                logImpression();
            }
            @Override public void onViewDetachedFromWindow(View v) {}
        });
    }

    public void unregisterView() {
        if (clickableViews != null) for (View v : clickableViews) v.setOnClickListener(null);
        clickableViews = null;
    }

    @Override
    public void destroy() {
        unregisterView();
        super.destroy();
    }

    private void logImpression() {
        if (impressionLogged) return;
        impressionLogged = true;
        post(() -> listener.onLoggingImpression(this));
    }
}
