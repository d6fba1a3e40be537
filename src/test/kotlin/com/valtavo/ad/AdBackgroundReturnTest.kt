/*
 * Checks what happens when the app comes back from the background after more than the background
 * limit. The first return must show an interstitial, and closing it must take it out of the cache
 * and refill the cache. The second return happens while a FullScreenAdSubscriber is registered,
 * and it must show nothing. goBackgroundAndReturn pauses and stops the activity, idles the looper,
 * advances the clock and restarts the activity. The same controller serves both returns, so the
 * second one starts from the state the first one left.
 */
package com.valtavo.ad

import android.os.Looper
import com.valtavo.AppRun
import com.valtavo.billing.FullScreenAdSubscriber
import com.valtavo.launch.LaunchMainActivity
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Own class: the process lifecycle is wired to the first application of a JVM only. */
@RunWith(RobolectricTestRunner::class)
class AdBackgroundReturnTest {
    /**
     * consented = true skips the consent page, so kit.start can reach home.
     */
    private val run = AppRun(consented = true)
    private val kit = AdKit()

    @After
    fun stop() {
        run.stop()
    }

    /**
     * Calls the activity controller's lifecycle steps in the order the system uses, so the process
     * lifecycle sees the app go to the background and come back.
     */
    private fun goBackgroundAndReturn(controller: ActivityController<LaunchMainActivity>) {
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the process lifecycle's pause delay
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31)) // appBackgroundAdsDuration is 30 s
        controller.restart().resume() // onRestart + onStart, as the system returns a stopped activity
    }

    @Test
    fun returnFromBackgroundShowsTheFirstInterstitialUnlessAVipPageIsOpen() {
        val controller = kit.start()
        goBackgroundAndReturn(controller)
        // runUntil advances the looper's clock, so the delays before the show can pass.
        kit.runUntil { kit.shownInterstitial() != null }
        val ad = kit.shownInterstitial()!!
        // The interstitial shown on return is the AppLovin one.
        assertEquals("applovin_interstitial", ad.adInfo.adPlatform)
        // The loading page goes back once the ad is open.
        kit.runUntil { AppRun.destination(controller.get()) == R.id.homeMainFragment }
        kit.applovinDialog(ad).close()
        // Closed: out of the cache, and the next one loaded in its place.
        kit.runUntil { AdManager.interstitialManager.countAds { it === ad } == 0 && AdManager.interstitialManager.countAds(null) == 5 }
        assertFalse(ad.isValid())

        // While a VIP page is open, the return from the background shows nothing.
        val vipPage = FullScreenAdSubscriber().apply { register() }
        goBackgroundAndReturn(controller)
        // Two seconds of looper time, so any show the return triggered would have started before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(R.id.homeMainFragment, AppRun.destination(controller.get()))
        assertEquals(null, kit.shownInterstitial())
        vipPage.unregister()
    }
}
