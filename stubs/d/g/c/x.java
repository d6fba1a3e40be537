// Stand-in for the IronSource SDK's static entry class (IronSource) under the obfuscated name the code
// imports, d.g.c.x, with its method names: f = adapters debug, a = init with app key and ad units,
// h = track network state, g = set interstitial listener, c = load, b = is ready, i = show.
// No network, no full-screen Activity. Loading reports ready (c) after init with an app key, or load failed
// (e) for a blank placement or missing init; i() makes the ad showing (b = opened); performClick() and
// close() stand for the user's taps (f = clicked, d = closed). Callbacks are posted on the main Looper.
package d.g.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import d.g.c.t0.b;
import d.g.c.v0.g_2;
import java.util.HashSet;
import java.util.Set;

public class x {
    private static boolean adaptersDebug, trackNetworkState;
    private static String appKey;
    private static final Set<String> ready = new HashSet<>();
    private static g_2 listener;
    private static String showing;

    public enum a { INTERSTITIAL, REWARDED_VIDEO }

    public static void f(boolean debug) {
        adaptersDebug = debug;
    }

    public static void a(Activity activity, String key, a... adUnits) {
        appKey = key;
    }

    public static void h(Activity activity, boolean track) {
        trackNetworkState = track;
    }

    public static void g(g_2 interstitialListener) {
        listener = interstitialListener;
    }

    public static void c(String placementId) {
        post(() -> {
            if (appKey == null || appKey.trim().isEmpty()) {
                listener.e(placementId, new b(508, "Init failed: no app key"));
            } else if (placementId == null || placementId.trim().isEmpty()) {
                listener.e(placementId, new b(509, "No ads to show"));
            } else {
                ready.add(placementId);
                listener.c(placementId);
            }
        });
    }

    public static boolean b(String placementId) {
        return ready.contains(placementId);
    }

    public static void i(String placementId) {
        if (!ready.remove(placementId)) {
            post(() -> listener.a(placementId, new b(509, "No ads to show")));
            return;
        }
        showing = placementId;
        post(() -> listener.b(placementId));
    }

    /** The user taps the showing ad. */
    public static void performClick() {
        String placementId = showing;
        if (placementId != null) post(() -> listener.f(placementId));
    }

    /** The user closes the showing ad. */
    public static void close() {
        String placementId = showing;
        showing = null;
        if (placementId != null) post(() -> listener.d(placementId));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) r.run();
        });
    }
}
