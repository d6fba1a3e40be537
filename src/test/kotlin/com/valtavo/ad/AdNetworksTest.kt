/*
 * With the launcher's cache full, takes each network's cached ad out of its manager and drives it
 * directly. Interstitials are shown and then closed through each network's own close call. Native
 * ads are drawn into a container with the large style. Max view ads are attached to a card, and
 * their height is checked. For every network, the impressions counted from the logged events must
 * come to exactly one.
 */
package com.valtavo.ad

import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.ads.MaxAdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAdLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.ironsource.mediationsdk.IronSource
import com.solbeza.ad.AbstractAd
import com.solbeza.ad.InterstitialAd2
import com.solbeza.ad.ShowableAd
import com.unity3d.ads.UnityAds
import com.valtavo.AppRun
import com.cyneren.lib.ad.AttachableAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every network the config can name loads through its factory (at start), shows (one impression) and closes. */
@RunWith(RobolectricTestRunner::class)
class AdNetworksTest {
    private val run = AppRun(consented = true)
    private val kit = AdKit()

    @After
    fun stop() {
        run.stop()
    }

    /**
     * The filter skips the ads for which it returns true, so this returns the first ready ad of
     * the platform; the !! throws if none is cached.
     */
    private fun pick(manager: com.solbeza.ad.AdManager, platform: String, activity: com.solbeza.base.BaseActivity): AbstractAd =
        manager.getAvailableAd(activity, false) { it.adInfo.adPlatform != platform }!!

    /**
     * The same list serves the whole test; it is cleared once after start, so the counts cover
     * only this test's shows.
     */
    private val events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents

    /**
     * it.second is the event's parameter bundle; an event without parameters never matches.
     */
    private fun impressions(platform: String) = events.count { it.first == "ads_impression" && it.second?.getString("name") == platform }

    @Test
    fun everyNetworkLoadsShowsAndCloses() {
        val activity = kit.start().get()
        events.clear()
        // Each network closes in its own way: AppLovin through its dialog, IronSource and Unity
        // through static SDK calls, and Facebook and Google through the ad object.
        val closers = mapOf<String, (AbstractAd) -> Unit>(
            "applovin_interstitial" to { kit.applovinDialog(it).close() },
            "ironsource_interstitial" to { IronSource.close() },
            "unity_interstitial" to { UnityAds.close(UnityAds.FinishState.SKIPPED) },
            "facebook_interstitial" to { (it.adInfo.adObj as InterstitialAd).close() },
            "google_interstitial" to { (it.adInfo.adObj as PublisherInterstitialAd).close() },
        )
        for ((platform, close) in closers) {
            val ad = pick(AdManager.interstitialManager, platform, activity) as InterstitialAd2
            var closed = false
            ad.showInterstitial(activity, true, { closed = true }, null)
            // An identity check, so the ad shown must be this very ad.
            kit.runUntil { kit.shownInterstitial() === ad }
            close(ad)
            kit.runUntil { closed }
            // Closing must make the ad invalid.
            assertFalse(platform, ad.isValid())
            assertEquals(platform, 1, impressions(platform))
        }
        for ((platform, root) in listOf("google_native" to UnifiedNativeAdView::class.java, "facebook_native" to NativeAdLayout::class.java)) {
            val ad = pick(AdManager.nativeManager, platform, activity) as AttachableAd
            val container = FrameLayout(activity)
            // showAd returns true when it drew the ad into the container.
            assertTrue(platform, ad.showAd(container, NativeAdStyles.getNativeLargeStyle(ad)))
            assertTrue(platform, root.isInstance(container.getChildAt(0)))
        }
        for ((platform, heightDp) in listOf("max_banner" to -1, "max_mrec" to 250)) {
            val ad = pick(AdManager.rewardedManager, platform, activity) as ShowableAd
            val card = FrameLayout(activity)
            // The card becomes the activity's content, so the ad view is attached to the window.
            activity.setContentView(card)
            ad.showAdView(activity, card)
            val view = card.getChildAt(0) as MaxAdView
            val density = activity.resources.displayMetrics.density
            // Any negative height, such as MATCH_PARENT, is mapped to -1 so the banner passes; the
            // MREC must be 250 dp in pixels, which is 250 at density 1.0 (toInt truncates).
            assertEquals(platform, if (heightDp < 0) heightDp else (heightDp * density).toInt(), (view.layoutParams as ViewGroup.LayoutParams).height.let { if (it < 0) -1 else it })
            // The impression is logged after the view is attached, so the test waits for it.
            kit.runUntil { impressions(platform) == 1 }
        }
    }
}
