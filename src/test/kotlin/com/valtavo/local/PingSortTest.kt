/*
 * A unit test of the ping sort on one stored server list, run without the app's own start. Pings
 * come from a shadow with fixed averages, and analytics events are caught by a stub callback. The
 * sort then reorders two pages built from the same four hosts.
 */
package com.valtavo.local

import android.app.Application
import android.os.Bundle
import com.cyneren.lib.network.NetworkPing
import com.cyneren.lib.report.AppEventManager
import com.cyneren.lib.report.EventCallBack
import com.cyneren.lib.report.ReportEvent2
import com.solbeza.core.AppContextHolder
import com.valtavo.model.ServerLocalHostInfo
import com.valtavo.model.ServerLocalInfo
import com.valtavo.model.ServerLocalPageModel
import com.valtavo.model.VpnHostInfoModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * ServerLocalViewModel.sortByPing with the ping command answered by a shadow: with the sort-value
 * bit a page sorts by ping bucket (pingEvaluate) and then by line priority, with only the ping bit
 * by ping; a server that does not answer sorts last either way.
 */
@RunWith(RobolectricTestRunner::class)
// A plain Application: the sort needs no store or event pipeline from the app's start.
@Config(application = Application::class, instrumentedPackages = ["com.cyneren.lib.network"],
    shadows = [PingSortTest.ShadowNetworkPing::class])
class PingSortTest {
    /** `ping -c 5 -w 3` output with the given average per ip; other ips give "" like a failed run. */
    @Implements(value = NetworkPing::class, isInAndroidSdk = false)
    class ShadowNetworkPing {
        /**
         * Returns ping output whose rtt line carries the configured average in the avg slot; an ip
         * missing from AVG_MS gets an empty string.
         */
        @Implementation
        fun runPing(ip: String, count: Int, timeout: Int): String = AVG_MS[ip]?.let {
            "5 packets transmitted, 5 received, 0% packet loss, time 4005ms\nrtt min/avg/max/mdev = 1.0/$it/90.0/2.0 ms\n"
        } ?: ""
    }

    private fun page() = ServerLocalPageModel(null, mutableListOf(
        host("silent", "192.0.2.1", 1), host("slow", "10.0.0.2", 1),
        host("fastLow", "10.0.0.3", 9), host("fastHigh", "10.0.0.4", 2)))

    /**
     * A host whose only line is the given ip with the given priority; only hostId, ip and priority
     * differ between hosts.
     */
    private fun host(id: String, ip: String, priority: Int) = ServerLocalHostInfo("", "", "", "", "", id, 0, 0, 0f,
        false, listOf(VpnHostInfoModel(server = ip, priority = priority)), false, 0)

    @Test
    fun answeringServersSortByPingThenPrioritySilentOnesLast() = runBlocking {
        // With a plain Application, the context holder is set up here by hand.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val events = mutableListOf<String>()
        // Only reportEvent records anything: each reported event's name is kept for the counts at
        // the end.
        AppEventManager.callBack = object : EventCallBack {
            override val isReportable = false
            override fun sendEvents(pending: List<ReportEvent2>) = true
            override fun clearPendingEvents() {}
            override fun reportEvent(event: ReportEvent2, extras: Bundle?) { events.add(event.eventName.orEmpty()) }
            override fun saveEvents(events: List<ReportEvent2>) = true
            override val pendingEvents = emptyList<ReportEvent2>()
            override fun createEvent(eventName: String) = throw UnsupportedOperationException()
        }
        // Both pages start from the same four hosts, so each ip appears on both pages.
        val info = ServerLocalInfo(free = page(), faster = page())
        // free (bit 0x1): ping and sort value; faster (bit 0x2): ping only. Buckets of 50 ms.
        ServerLocalViewModel.sortByPing(this, listOf(100, 200, 300, 400), 0x3, 0x1, 50, info)

        val free = info.free!!.hostInfoList
        // Free uses 50 ms buckets: 20 and 30 ms share the first bucket and are ordered by
        // priority, 2 before 9. 120 ms comes next, and the silent host is last.
        assertEquals(listOf("fastHigh", "fastLow", "slow", "silent"), free.map { it.hostId })
        // Signals come from the limits 100, 200, 300 and 400: 20 and 30 ms get 4, 120 ms gets 3
        // and the silent host gets 0.
        assertEquals(listOf(4, 4, 3, 0), free.map { it.signalByPing })
        // An unanswered server keeps 99999 ms as its ping time.
        assertEquals(99999f, free.last().pingTimeMillis)
        // Faster sorts by ping alone: 20, 30 and 120 ms, then the silent host.
        assertEquals(listOf("fastLow", "fastHigh", "slow", "silent"), info.faster!!.hostInfoList.map { it.hostId })
        assertEquals(true, info.pingResultCompleted)
        // Each ip is pinged once for both pages.
        assertEquals(listOf(3, 1), listOf(events.count { it == "ping_ip_success" }, events.count { it == "ping_ip_fail" }))
    }

    companion object {
        val AVG_MS = mapOf("10.0.0.2" to 120.0, "10.0.0.3" to 20.0, "10.0.0.4" to 30.0)
    }
}
