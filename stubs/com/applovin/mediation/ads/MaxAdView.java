// Stand-in for AppLovin MAX com.applovin.mediation.ads.MaxAdView: a plain grey FrameLayout for a banner or
// MREC ad unit. loadAd() reports onAdLoaded (onAdLoadFailed "no fill" 204 for a blank ad unit); a loaded view
// reports onAdDisplayed when attached to a window, onAdHidden when detached, onAdClicked when clicked
// (performClick()). Callbacks are posted on the main Looper; destroy() stops them.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private boolean loaded;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    /**
     * The format is ignored, so BANNER and MREC look and size the same here, while MAX uses it to
     * pick the ad size.
     */
    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        ad = () -> adUnitId;
        setBackgroundColor(0xFFE0E0E0);
        setOnClickListener(v -> { if (loaded) report(() -> listener.onAdClicked(ad)); });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        report(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                listener.onAdLoadFailed(adUnitId, 204);
            } else {
                loaded = true;
                listener.onAdLoaded(ad);
                if (isAttachedToWindow()) listener.onAdDisplayed(ad);
            }
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) report(() -> listener.onAdDisplayed(ad));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loaded) report(() -> listener.onAdHidden(ad));
    }

    private void report(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) r.run();
        });
    }
}
