// Stand-in for the IronSource SDK's static entry class, com.ironsource.mediationsdk.IronSource: keeps the
// resumed Activity, and serves demand-only interstitials.
// No network, no full-screen Activity. Loading reports ready after initISDemandOnly with an app key, or load
// failed for a blank instance id or missing init; showing makes the ad showing (opened); performClick() and
// close() stand for the user's taps (clicked, closed). Callbacks are posted on the main Looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import java.util.HashSet;
import java.util.Set;

public class IronSource {
    static Activity resumed;
    private static boolean adaptersDebug, trackNetworkState;
    private static String appKey;
    private static final Set<String> ready = new HashSet<>();
    private static ISDemandOnlyInterstitialListener listener;
    private static String showing;

    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    public static void onResume(Activity activity) {
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        if (resumed == activity) resumed = null;
    }

    public static void setAdaptersDebug(boolean debug) {
        adaptersDebug = debug;
    }

    public static void initISDemandOnly(Context context, String key, AD_UNIT... adUnits) {
        // Only stores the key; the context and ad units are ignored and nothing initializes,
        // unlike the SDK.
        appKey = key;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        trackNetworkState = track;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadISDemandOnlyInterstitial(String instanceId) {
        // Every load with an app key and a non-blank id reports ready; the SDK requests an ad over
        // the network.
        post(() -> {
            if (appKey == null || appKey.trim().isEmpty()) {
                listener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(508, "Init failed: no app key"));
            } else if (instanceId == null || instanceId.trim().isEmpty()) {
                listener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(509, "No ads to show"));
            } else {
                ready.add(instanceId);
                listener.onInterstitialAdReady(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return ready.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        if (!ready.remove(instanceId)) {
            post(() -> listener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "No ads to show")));
            return;
        }
        // No ad screen is opened; the ad stays showing until close() is called.
        showing = instanceId;
        post(() -> listener.onInterstitialAdOpened(instanceId));
    }

    /** The user taps the showing ad. */
    public static void performClick() {
        String instanceId = showing;
        if (instanceId != null) post(() -> listener.onInterstitialAdClicked(instanceId));
    }

    /** The user closes the showing ad. */
    public static void close() {
        String instanceId = showing;
        showing = null;
        if (instanceId != null) post(() -> listener.onInterstitialAdClosed(instanceId));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) r.run();
        });
    }
}
