/*
 * Drives AppEventManager and EventQueue end to end with a Recorder callback that keeps every sent
 * batch and every saved event in thread-safe lists, since batches arrive from the polling side. It
 * posts twenty events and expects one batch in posting order, posts three more and expects nothing
 * sent within a second, then saves and resends those three and waits up to 35 s for the second
 * batch.
 */
package com.cyneren.lib.report

import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The batching rules of PollEventThread and the save/resend of AppEventManager, against a callback
 * that records what it is given: 20 held events go out at once, fewer wait; pause saves the held
 * ones, resume queues the saved ones again, and they go out after 30 s without new events.
 */
@RunWith(RobolectricTestRunner::class)
class EventBatchingTest {
    private class Event(override val eventName: String) : ReportEvent2 {
        override val extras: Bundle? = null
        override val timestamp = System.nanoTime()
    }

    private class Recorder : EventCallBack {
        val sent = CopyOnWriteArrayList<List<ReportEvent2>>()
        val saved = CopyOnWriteArrayList<ReportEvent2>()
        override val isReportable = true
        /**
         * Reports success with the result of add, which is always true for this list.
         */
        override fun sendEvents(pending: List<ReportEvent2>): Boolean = sent.add(pending)
        override fun clearPendingEvents() = saved.clear()
        override fun reportEvent(event: ReportEvent2, extras: Bundle?) {}
        override fun saveEvents(events: List<ReportEvent2>): Boolean = saved.addAll(events)
        override val pendingEvents: List<ReportEvent2> get() = saved.toList()
        override fun createEvent(eventName: String): ReportEvent2 = Event(eventName)
    }

    /**
     * Polls done every 50 ms until it holds or ms elapse, then checks once more, so a condition
     * met just at the deadline still counts.
     */
    private fun waitFor(ms: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(50)
        return done()
    }

    @Test
    fun batchesBySizeAndIdleTimeAndResendsSavedEvents() {
        val recorder = Recorder()
        AppEventManager.callBack = recorder
        EventQueue.startPolling()

        repeat(20) { AppEventManager.postEventByName("size_$it") }
        assertTrue(waitFor(3000) { recorder.sent.size == 1 })
        assertEquals((0 until 20).map { "size_$it" }, recorder.sent[0].map { it.eventName })

        repeat(3) { AppEventManager.postEventByName("held_$it") }
        Thread.sleep(1000)
        assertEquals(1, recorder.sent.size)

        AppEventManager.saveLeaveOver()
        assertEquals(listOf("held_0", "held_1", "held_2"), recorder.saved.map { it.eventName })

        AppEventManager.sendLeaveOver()
        // sendLeaveOver is expected to clear the saved list at once, before the resent events
        // reach sendEvents.
        assertTrue(recorder.saved.isEmpty())
        assertTrue(waitFor(35_000) { recorder.sent.size == 2 })
        assertEquals(listOf("held_0", "held_1", "held_2"), recorder.sent[1].map { it.eventName })
    }
}
