/*
 * Tests AdIntervalStore's preload rules without the app or the server. It uses a bare BaseActivity
 * and a TestLoader that acts as both loader factory and loader. The loader returns a TestAd for
 * each request unless the test set a failure or a gate for that placement id. Each test builds a
 * store from configs, then alternates release (releaseAds and a looper idle) with clock jumps, and
 * reads loader.requests to see what was asked for. The cases are cache count and request interval,
 * ahead-cache-enough, error wait, the Facebook too-frequent cooldown kept by AdIntervalRepo, and
 * serial groups.
 */
package com.valtavo.ad

import android.os.Looper
import android.provider.Settings
import androidx.appcompat.R as AppCompatR
import com.solbeza.ad.AbstractAd
import com.solbeza.ad.AbstractAdInfo
import com.solbeza.ad.AdListener2
import com.solbeza.ad.AdLoadException
import com.solbeza.ad.AdLoadTooFrequentException
import com.solbeza.ad.AdLoader2
import com.solbeza.ad.AdLoaderFactory
import com.solbeza.ad.AdManager
import com.solbeza.base.BaseActivity
import com.solbeza.model.AdItemConfig
import com.valtavo.db.AdIntervalRepo
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The preload rules of AdPreloadHelper as the ad managers use it (an AdIntervalStore fed configs and a
 * loader factory), with a loader that answers as the test says.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.cyneren.lib.ad", "com.valtavo.ad"]) // their System.currentTimeMillis follows the test clock
class AdPreloadRulesTest {
    /**
     * Declared before the activity property, since init blocks and property initializers run in
     * declaration order.
     */
    init {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60")
    }

    /**
     * The theme is set before setup, because an AppCompat activity needs an AppCompat theme when
     * it is created.
     */
    private val activity = Robolectric.buildActivity(BaseActivity::class.java)
        .also { it.get().setTheme(AppCompatR.style.Theme_AppCompat) }.setup().get()

    private class TestAd(config: AdItemConfig) : AbstractAd {
        // Mutable so a test can mark a cached ad as not ready without taking it out of the store.
        var available = true
        // Platform and placement come from the config, so filters on adInfo see the config's
        // values.
        override val adInfo = AbstractAdInfo(config.platform, config.placementId)
        override fun isAvailable() = available
        override fun destroy(activity: BaseActivity?) {}
    }

    /** Records every request; a placement in [failures] fails with its exception, one in [gates] waits for it. */
    private class TestLoader : AdLoaderFactory, AdLoader2 {
        val requests = mutableListOf<String>()
        val failures = mutableMapOf<String, Exception>()
        val gates = mutableMapOf<String, CompletableDeferred<Unit>>()
        /**
         * Returns itself for every config, so one request list records every placement.
         */
        override fun createLoader(activity: BaseActivity?, adItemConfig: AdItemConfig) = this
        override suspend fun loadAd2(adConfig: AdItemConfig, activity: BaseActivity, listeners: Set<AdListener2>, adManager: AdManager): AbstractAd {
            val id = adConfig.placementId!!
            requests += id
            // A gated placement suspends here until the test completes the gate; the gate comes
            // before the failure, so a gated placement fails only after its gate is completed.
            gates[id]?.await()
            failures[id]?.let { throw it }
            return TestAd(adConfig)
        }
    }

    private val loader = TestLoader()

    init {
        later(24 * 3600_000L) // a device's clock is far from 0
    }

    private fun store(vararg configs: AdItemConfig) = AdIntervalStore().apply {
        // loadAds takes the loader factory and the listeners; setAdConfigs then gives the
        // placements to preload.
        loadAds(loader, setOf(AdEventProxy(), AdFrequencyLimiter()))
        setAdConfigs(configs.toList())
    }

    /** releaseAds, then lets the requests it started run. */
    private fun AdIntervalStore.release() {
        releaseAds(activity)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun later(ms: Long) = ShadowSystemClock.advanceBy(Duration.ofMillis(ms))

    @Test
    fun cacheCountAndRequestIntervalGateTheRequests() {
        // Placement a may cache 2 ads and request at most once every 10 s.
        val store = store(AdItemConfig(platform = "google_interstitial", placementId = "a", cacheCount = 2, requestInterval = 10_000))
        store.release()
        // The same clock time as the first release, so the interval blocks a second request.
        store.release()
        assertEquals(listOf("a"), loader.requests) // within the interval
        // 10.001 s later the interval has passed: the second request goes out and the cache holds
        // 2.
        later(10_001)
        store.release()
        assertEquals(2, store.countAds(null))
        later(10_001)
        // The interval has passed again, but 2 cached ads already meet cacheCount, so no third
        // request goes out.
        store.release()
        assertEquals(2, loader.requests.size) // the cache is full
    }

    @Test
    fun aLaterPlacementWaitsWhileEnoughAdsAreReadyAhead() {
        // b has aheadCacheEnough 1: it is not requested while at least one ad of a placement
        // listed before it is ready.
        val store = store(
            AdItemConfig(platform = "google_interstitial", placementId = "a"),
            AdItemConfig(platform = "google_interstitial", placementId = "b", aheadCacheEnough = 1)
        )
        store.release()
        // The filter skips a's ads, so this returns the ad from b.
        val b = store.getAvailableAd(activity, false) { it.adInfo.adPlacementId == "a" }!!
        store.destroyAbstractAd(activity, b) // b shown and closed
        // At the first release a's ad was not loaded yet, so b was requested as well; now a's
        // ready ad is enough and b is not requested again.
        store.release()
        assertEquals(listOf("a", "b"), loader.requests) // a's ad is enough
        (store.getAvailableAd(activity, false) as TestAd).available = false
        store.release()
        assertEquals(listOf("a", "b", "b"), loader.requests)
    }

    @Test
    fun aFailedRequestWaitsTheErrorWaitThenRetries() {
        loader.failures["a"] = AdLoadException(3)
        val store = store(AdItemConfig(platform = "google_interstitial", placementId = "a", requestErrorWait = 30_000))
        store.release()
        // 29 s is still inside the 30 s error wait, so no retry.
        later(29_000)
        store.release()
        assertEquals(1, loader.requests.size)
        // 31 s after the failure the wait is over and the placement is requested again.
        later(2_000)
        store.release()
        assertEquals(2, loader.requests.size)
    }

    @Test
    fun facebookTooFrequentStoresAThirtyMinuteCooldownThatOutlivesTheManager() {
        loader.failures["fb"] = AdLoadTooFrequentException()
        val config = AdItemConfig(platform = "facebook_native", placementId = "fb", requestErrorWait = 1_000)
        store(config).release()
        // The cooldown is stored under the platform and placement in AdIntervalRepo, outside the
        // store itself.
        assertNotNull(AdIntervalRepo.findAdInterval("facebook_native", "fb"))
        loader.failures.clear()
        // A new manager (the next start) with the same config keeps away for 30 minutes, not requestErrorWait.
        val next = store(config)
        // 2 s is past requestErrorWait, yet no request follows, because the stored cooldown
        // applies.
        later(2_000)
        next.release()
        // 29 min 2 s after the failure, still inside 30 minutes.
        later(29 * 60_000L)
        next.release()
        assertEquals(1, loader.requests.size)
        // 30 min 2 s in total: the cooldown is over, and with the failures cleared the request
        // succeeds and caches one ad.
        later(60_000)
        next.release()
        assertEquals(2, loader.requests.size)
        assertEquals(1, next.countAds(null))
    }

    @Test
    fun aSerialGroupLoadsOneAtATimeAndStopsAtTheFirstSuccess() {
        // The gate keeps s1 in flight, so the test can see that s2 is not requested in the
        // meantime.
        val first = CompletableDeferred<Unit>()
        loader.gates["s1"] = first
        loader.failures["s1"] = AdLoadException(3)
        val store = store(
            AdItemConfig(platform = "google_interstitial", placementId = "s1", isSerial = true, serialGroup = "g"),
            AdItemConfig(platform = "google_interstitial", placementId = "s2", isSerial = true, serialGroup = "g"),
            AdItemConfig(platform = "google_interstitial", placementId = "s3", isSerial = true, serialGroup = "g"),
            AdItemConfig(platform = "google_interstitial", placementId = "p")
        )
        store.release()
        // p is not in the group, so it goes out along with the group's first member.
        assertEquals(listOf("p", "s1"), loader.requests) // s2 waits for s1
        first.complete(Unit)
        // The idle lets s1 resume and fail, and the group moves on to s2, which succeeds.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("p", "s1", "s2"), loader.requests) // s1 failed, s2 loaded, s3 not tried
        // A minute later the group still holds s2's ad, so none of its members is requested.
        later(60_000)
        store.release()
        assertEquals(listOf("p", "s1", "s2"), loader.requests) // the group holds an ad: skipped
    }
}
