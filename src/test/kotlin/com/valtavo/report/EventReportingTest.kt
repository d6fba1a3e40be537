package com.valtavo.report

import com.cyneren.lib.report.AppEventManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valtavo.AppRun
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's events reach the trackers at once and the server in batches, through the reporter the Application installs. */
@RunWith(RobolectricTestRunner::class)
class EventReportingTest {
    private lateinit var run: AppRun

    @After
    fun stop() {
        run.stop()
    }

    @Test
    fun eventsGoToAnalyticsAndAreUploadedToTheServer() {
        run = AppRun(consented = true)
        val activity = run.launch()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.homeMainFragment }
        val names = (1..20).map { "test_event_$it" }
        names.forEach { AppEventManager.postEventByName(it) }

        val logged = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.map { it.first }
        assertTrue(logged.containsAll(names))
        AppRun.waitUntil(40_000) { uploaded().containsAll(names) }
    }

    @Test
    fun aBatchThatFailsWhileTheServerIsDownIsSentWhenItIsBack() {
        run = AppRun(consented = true)
        val activity = run.launch()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.homeMainFragment }
        run.stop()
        val names = (1..20).map { "offline_event_$it" }
        names.forEach { AppEventManager.postEventByName(it) }
        Thread.sleep(1000) // the full batch goes out at once and fails
        run.server!!.start(run.port)
        AppRun.waitUntil(40_000) { uploaded().containsAll(names) }
    }

    private fun uploaded() = synchronized(run.server!!.events) { run.server!!.events.map { it.asJsonObject.get("eventType").asString } }
}
