/*
 * Shared helper for the ad tests, used after an AppRun has set up the server and the consent flag.
 * start builds the launcher and blocks until home is shown and all three ad managers are full.
 * runUntil then advances the main looper's clock in 100 ms steps, which the plain idle in
 * waitUntil does not do. shownInterstitial and applovinDialog find the ad on screen and the dialog
 * used to close it.
 */
package com.valtavo.ad

import android.os.Looper
import androidx.fragment.app.Fragment
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.solbeza.ad.AbstractAd
import com.solbeza.ad.sShowedAds
import com.valtavo.AppRun
import com.valtavo.launch.LaunchMainActivity
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Test helper for the ad tests: the launcher up to a full ad cache, a clock that runs on, the shown interstitial. */
class AdKit {
    /** Starts the launcher, reaches home and waits until every ad of the stub home data is cached. */
    fun start(): ActivityController<LaunchMainActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(LaunchMainActivity::class.java, intent).setup()
        // Waits for home first, then for the caches to fill.
        AppRun.waitUntil { AppRun.destination(controller.get()) == R.id.homeMainFragment }
        AppRun.waitUntil {
            // These counts match the stub home data: five interstitial networks, two native ads
            // and two Max view ads.
            AdManager.interstitialManager.countAds(null) == 5 && AdManager.nativeManager.countAds(null) == 2 &&
                AdManager.rewardedManager.countAds(null) == 2
        }
        return controller
    }

    /** Lets the main looper's clock run on (delays, posted callbacks) until the condition holds. */
    fun runUntil(condition: () -> Boolean) {
        // At most 400 steps of 100 ms, which is 40 s of looper time and about 4 s of real sleep.
        repeat(400) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // One last check after the final step; if the condition is still false it throws
        // IllegalStateException.
        check(condition()) { "timed out" }
    }

    fun home(activity: LaunchMainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.main_host_fragment)!!.childFragmentManager.fragments.first()

    /**
     * sShowedAds is keyed by the activity class name; an ad that is no longer valid, such as a
     * closed one, counts as none.
     */
    fun shownInterstitial(): AbstractAd? = sShowedAds[LaunchMainActivity::class.java.name]?.takeIf { it.isValid() }

    /** The AppLovin stand-in dialog an InterstitialAdController shows through (to tap or close it). */
    fun applovinDialog(ad: AbstractAd) =
        ad.javaClass.getDeclaredField("interstitialAd").apply { isAccessible = true }.get(ad) as AppLovinInterstitialAdDialog
}
