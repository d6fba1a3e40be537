/*
 * Checks that AppEventManager.postEventByName reaches Firebase Analytics at once and the run's
 * server later, where uploads are recorded as JSON objects read by their eventType field. The
 * second test stops the server before posting so the batch fails, then restarts it on the same
 * port and expects the batch to arrive. The third points the stored host at a local HttpServer
 * that answers 200 with no body, sends one event through the callback directly, and counts the
 * requests that server received.
 */
package com.valtavo.report

import com.cyneren.lib.report.AppEventManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.sun.net.httpserver.HttpServer
import com.valtavo.AppRun
import com.valtavo.support.PrivacyPrefs
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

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
        // Twenty events are posted, enough for the full batch that the second test's comment
        // refers to.
        names.forEach { AppEventManager.postEventByName(it) }

        val logged = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.map { it.first }
        // Analytics is checked without waiting, since events reach the trackers at once.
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
        // Restarted on the same port, so the host the app already uses answers again.
        run.server!!.start(run.port)
        AppRun.waitUntil(40_000) { uploaded().containsAll(names) }
    }

    @Test
    fun anEmptyAnswerEndsTheUploadWithoutSendingItAgain() {
        run = AppRun(serverUp = false)
        val requests = AtomicInteger()
        // Port 0 lets the system pick a free loopback port, read back from address.port.
        val empty = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Every request is counted and answered 200 with a body length of -1, meaning no body at
        // all.
        empty.createContext("/") { requests.incrementAndGet(); it.sendResponseHeaders(200, -1); it.close() }
        empty.start()
        PrivacyPrefs.setLastAvailableHostUrl("http://127.0.0.1:${empty.address.port}/")
        AppEventManager.callBack.sendEvents(listOf(AppEventManager.callBack.createEvent("empty_answer_event")))
        empty.stop(0)
        // Exactly one request: the empty answer ended the upload instead of causing a resend. The
        // count is read right after sendEvents returns, so this relies on the call being done with
        // its request by then.
        assertEquals(1, requests.get())
    }

    /**
     * Synchronized on the server's list because the server's threads add to it while the test
     * reads.
     */
    private fun uploaded() = synchronized(run.server!!.events) { run.server!!.events.map { it.asJsonObject.get("eventType").asString } }
}
