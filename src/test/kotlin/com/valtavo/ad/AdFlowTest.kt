/*
 * Runs the launcher up to a full ad cache and checks the ad paths the app wires up. It covers
 * which networks each manager preloads, showAdThen's two continuations, the close callback of a
 * failed show and the disconnect dialog's interstitial option. It also covers native ad styles in
 * the dialog and in the home list, the banner fallback and the analytics events. Each test starts
 * from kit.start and then picks a branch by changing the stored conf through DaoHolder.confBox or
 * a manager's configs. Advancing the clock past the native refresh time and pausing and resuming
 * the activity makes home reload its ads.
 */
package com.valtavo.ad

import android.view.ViewGroup
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ads.MaxAdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAdLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.solbeza.ad.InterstitialAd2
import com.valtavo.AppRun
import com.valtavo.db.DaoHolder
import com.valtavo.dialog.DialogNativeAd
import com.valtavo.dialog.SimpleDialogInfo
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The ad jobs as the launcher runs them against the stub server's home data (one ad per network). */
@RunWith(RobolectricTestRunner::class)
class AdFlowTest {
    private val kit = AdKit()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so every test gets its own server and settings.
     */
    private val run = AppRun(consented = true)

    @After
    fun stop() {
        run.stop()
    }

    /**
     * countAds is used only to visit every cached ad: the predicate records the platform and
     * returns true, and the count is ignored. Several ads of one network add one entry.
     */
    private fun platforms(manager: com.solbeza.ad.AdManager): Set<String> =
        mutableSetOf<String>().also { set -> manager.countAds { set += it.adInfo.adPlatform; true } }

    /** The events the pipeline handed its trackers (the upload to the server goes in batches of 20). */
    private fun eventNames() = FirebaseAnalytics.getInstance(app).loggedEvents.map { it.first }

    @Test
    fun startInitialisesTheSdksAndPreloadsEveryConfiguredNetwork() {
        kit.start()
        assertEquals(
            setOf("applovin_interstitial", "ironsource_interstitial", "unity_interstitial", "facebook_interstitial", "google_interstitial"),
            platforms(AdManager.interstitialManager)
        )
        // google_native has cache_count 2 in the home data; the native manager caps it at 1.
        assertEquals(setOf("google_native", "facebook_native"), platforms(AdManager.nativeManager))
        // The rewarded manager holds the two Max view ads, the banner and the MREC.
        assertEquals(setOf("max_banner", "max_mrec"), platforms(AdManager.rewardedManager))
        assertTrue(com.unity3d.ads.UnityAds.isInitialized())
    }

    @Test
    fun showAdThenRunsTheContinuationOnCloseOrAtOnceWithoutAnAd() {
        val activity = kit.start().get()
        var closed = 0
        // closedFun adds 1 and the no-ad path adds 100, so the total tells which path ran; after
        // both calls below it is 101.
        activity.showAdThen(closedFun = { closed++ }, adIsNullOrShowAdErrorFun = { closed += 100 })
        kit.runUntil { kit.shownInterstitial() != null }
        // The continuation waits for the close, not for the show.
        assertEquals(0, closed)
        kit.applovinDialog(kit.shownInterstitial()!!).close()
        kit.runUntil { closed == 1 }
        // Nothing cached: the continuation runs at once.
        AdManager.interstitialManager.setAdConfigs(null)
        activity.showAdThen(closedFun = { closed++ }, adIsNullOrShowAdErrorFun = { closed += 100 })
        assertEquals(101, closed)
    }

    @Test
    fun aShowThatFailsWithoutThrowingStillGivesTheCloseCallback() {
        val activity = kit.start().get()
        val ad = AdManager.interstitialManager.getAvailableAd(activity, false) as InterstitialAd2
        var shown: Boolean? = null
        // The process owner has no activity to show on.
        ad.showInterstitial(ProcessLifecycleOwner.get(), false, { shown = it.take() }, null)
        assertEquals(false, shown)
    }

    @Test
    fun noOnTheDisconnectDialogShowsAnInterstitialInsteadOfNativeAds() {
        val activity = kit.start().get()
        // With this flag on, the dialog shows no native ads and tapping No brings up an
        // interstitial.
        DaoHolder.confBox.put(DaoHolder.confBox.first()!!.copy(showInterstitialAdAfterDismiss = true))
        // As HomeMainFragment opens it (dialog id 10, request code 11).
        val dialog = DialogNativeAd.newInstance(SimpleDialogInfo("Disconnect?", "Yes", "No", 10), null, 11)
        dialog.show(kit.home(activity).childFragmentManager, null)
        kit.runUntil { dialog.view != null }
        // The dialog's ad list stays empty.
        assertEquals(0, dialog.requireView().findViewById<RecyclerView>(R.id.ad_root_layout).childCount)
        dialog.requireView().findViewById<android.view.View>(R.id.dialog_no_btn).performClick()
        // runUntil throws if no interstitial appears, so reaching the end of the test is the pass.
        kit.runUntil { kit.shownInterstitial() != null }
    }

    @Test
    fun confirmDialogAndHomeListShowNativeAdsInTheConfiguredStyle() {
        val controller = kit.start()
        val conf = DaoHolder.confBox.first()!!
        // Style 1: two small ads, two different ones.
        DaoHolder.confBox.put(conf.copy(nativeAdsStyle = 1))
        // Dialog id 1 with no request code, unlike the disconnect dialog.
        val dialog = DialogNativeAd.newInstance(SimpleDialogInfo("Disconnect?", "Yes", "No", 1))
        dialog.show(kit.home(controller.get()).childFragmentManager, null)
        kit.runUntil { dialog.view?.findViewById<RecyclerView>(R.id.ad_root_layout)?.childCount == 2 }
        val ads = dialog.requireView().findViewById<RecyclerView>(R.id.ad_root_layout)
        // Each row's first child is the network's root view, so one NativeAdLayout and one
        // UnifiedNativeAdView mean both networks fill a row.
        val views = (0 until 2).map { (ads.getChildAt(it) as ViewGroup).getChildAt(0) }
        assertTrue(views.any { it is NativeAdLayout } && views.any { it is UnifiedNativeAdView })
        dialog.dismiss()

        // Style 0 on the home list: one large ad, the first network in the list (google_native).
        DaoHolder.confBox.put(conf.copy(nativeAdsStyle = 0))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61)) // nativeAdsRefreshDuration is 60 s
        // The resume after the clock jump makes home reload its native ads.
        controller.pause().resume()
        val list = controller.get().findViewById<RecyclerView>(R.id.ad_group_v)
        kit.runUntil { list.childCount == 1 }
        val item = (list.getChildAt(0) as ViewGroup).getChildAt(0)
        assertTrue(item is UnifiedNativeAdView)
        assertTrue("Test ad" in AppRun.texts(item))
    }

    @Test
    fun homeShowsTheBannerWhenNoNativeAdComes() {
        val controller = kit.start()
        // With no native configs left, home falls back to the banner card.
        AdManager.nativeManager.setAdConfigs(null)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        controller.pause().resume()
        val card = controller.get().findViewById<ViewGroup>(R.id.banner_mrce_ad_layout)
        kit.runUntil { card.childCount == 1 } // after four tries, 5 s apart
        assertTrue(card.getChildAt(0) is MaxAdView)
    }

    @Test
    fun adEventsReachTheEventPipeline() {
        val activity = kit.start().get()
        // Clears the events logged during start, so only the events from this show count.
        FirebaseAnalytics.getInstance(app).loggedEvents.clear()
        activity.showAdThen()
        kit.runUntil { kit.shownInterstitial() != null }
        kit.applovinDialog(kit.shownInterstitial()!!).close() // the close preloads the next one
        // Facebook reports impression and click.
        val facebook = AdManager.interstitialManager.getAvailableAd(activity, false) { it.adInfo.adPlatform != "facebook_interstitial" } as InterstitialAd2
        facebook.showInterstitial(activity, true, {}, null)
        (facebook.adInfo.adObj as InterstitialAd).performClick()
        // Waits for the click and for the refill's request success, because the close above
        // started a new AppLovin load.
        kit.runUntil { "ads_click" in eventNames() && "ads_request_success_applovin_interstitial" in eventNames() }
        val names = eventNames()
        // A missing name fails with that name as the message.
        for (name in listOf(
            "ads_show", "ads_watch_interstitial", "ads_impression",
            "ads_request_begin", "ads_request_begin_applovin_interstitial", "ads_request_time"
        )) assertTrue(name, name in names)
    }
}
