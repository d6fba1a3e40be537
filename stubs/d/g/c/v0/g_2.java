// Stand-in for the IronSource SDK's interstitial listener under the obfuscated name the code imports,
// d.g.c.v0.g_2.
package d.g.c.v0;

import d.g.c.t0.b;

public interface g_2 {
    /** Show failed. */
    void a(String placementId, b error);
    /** Opened. */
    void b(String placementId);
    /** Ready (loaded). */
    void c(String placementId);
    /** Closed. */
    void d(String placementId);
    /** Load failed. */
    void e(String placementId, b error);
    /** Clicked. */
    void f(String placementId);
}
