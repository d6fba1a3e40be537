// Stand-in for Unity Ads com.unity3d.ads.UnityAds: no network, no full-screen Activity. After initialize()
// with a game id every non-blank placement is ready (placements are set up on Unity's server, which the
// stand-in has not got). show() makes the placement showing (onUnityAdsStart); close(state) stands for the
// ad ending (onUnityAdsFinish), after which the placement is ready again (onUnityAdsReady). Errors go to
// onUnityAdsError. Callbacks are posted on the main Looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    private static IUnityAdsListener listener;
    private static boolean initialized;
    private static String showing;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        if (gameId == null || gameId.trim().isEmpty()) {
            post(() -> listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "Unity Ads game id is empty"));
            return;
        }
        // The SDK calls onUnityAdsReady as each placement loads, but here no ready callback comes
        // until a shown ad is closed.
        initialized = true;
    }

    public static boolean isReady(String placementId) {
        return initialized && showing == null && placementId != null && !placementId.trim().isEmpty();
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            post(() -> listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready"));
            return;
        }
        showing = placementId;
        post(() -> listener.onUnityAdsStart(placementId));
    }

    /** The showing ad ends: watched to the end (COMPLETED) or closed early (SKIPPED). */
    public static void close(FinishState state) {
        String placementId = showing;
        if (placementId == null) return;
        showing = null;
        post(() -> {
            listener.onUnityAdsFinish(placementId, state);
            listener.onUnityAdsReady(placementId);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) r.run();
        });
    }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    /**
     * The SDK's enum has more kinds, such as NOT_INITIALIZED and INTERNAL_ERROR.
     */
    public enum UnityAdsError { INVALID_ARGUMENT, SHOW_ERROR }
}
