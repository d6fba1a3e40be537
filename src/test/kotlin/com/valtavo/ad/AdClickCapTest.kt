/*
 * Drives Google interstitials through show, click and close at set clock gaps. After each close it
 * checks whether loadAd returns nothing, which here means the click cap is on. The interstitial
 * configs are replaced with a single Google placement, so every show is a Google one. Once the cap
 * is on, 20 minutes lift it. Lowering the stored click count then shows the count is read from the
 * stored conf and applied to the clicks already recorded.
 */
package com.valtavo.ad

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import com.solbeza.model.AdItemConfig
import com.valtavo.AppRun
import com.valtavo.db.DaoHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The AdMob click cap of the stub home data: 3 clicks within 30 s make Google interstitials wait 20 minutes. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.cyneren.lib.ad", "com.valtavo.ad"]) // their System.currentTimeMillis follows the test clock
class AdClickCapTest {
    private val run = AppRun(consented = true)
    private val kit = AdKit()

    @After
    fun stop() {
        run.stop()
    }

    /**
     * True when exactly one Google interstitial is loaded and ready; after the configs change
     * below it is the only interstitial placement.
     */
    private fun googleReady() = AdManager.interstitialManager.countAds { it.adInfo.adPlatform == "google_interstitial" && it.isAvailable() } == 1

    @Test
    fun threeGoogleClicksWithinTheIntervalHoldGoogleInterstitialsForTheWait() {
        val activity = kit.start().get()
        AdManager.interstitialManager.setAdConfigs(listOf(AdItemConfig(platform = "google_interstitial", placementId = "stub-google-interstitial")))
        AdManager.preloadInterstitialAds(activity)
        // Each pair is the clock step in seconds before a click and whether the cap must be on
        // after that click.
        val clicks = { gaps: List<Pair<Long, Boolean>> ->
            for ((gap, capped) in gaps) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(gap))
                kit.runUntil { googleReady() }
                activity.showAdThen()
                kit.runUntil { kit.shownInterstitial() != null }
                val google = kit.shownInterstitial()!!.adInfo.adObj as PublisherInterstitialAd
                google.performClick()
                google.close()
                // Waits for the close and for the replacement to load, so a null from loadAd can
                // only come from the cap and not from an empty cache.
                kit.runUntil { kit.shownInterstitial() == null && googleReady() }
                assertEquals(capped, AdManager.loadAd(activity, false) == null)
            }
        }
        // Clicks at 0, 5, 35, 40 and 45 s: only the last three fall within 30 s.
        clicks(listOf(0L to false, 5L to false, 30L to false, 5L to false, 5L to true))
        // Still capped, since no time has passed since the capping click.
        assertNull(AdManager.loadAd(activity, false))
        // Twenty minutes after the click at 45 s the wait has run out.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(20))
        assertNotNull(AdManager.loadAd(activity, false))
        // A stored count lowered to 2 holds on the clicks already recorded: two within 30 s.
        DaoHolder.confBox.put(DaoHolder.confBox.first()!!.copy(interstitialAdsClickIntervalCount = 2))
        // The clicks fall at 1250 s and 1255 s; the earlier clicks are long past, so the first
        // click leaves one within 30 s and the second makes two, which meets the lowered count.
        clicks(listOf(5L to false, 5L to true))
    }
}
