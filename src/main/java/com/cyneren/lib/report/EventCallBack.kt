package com.cyneren.lib.report

import android.os.Bundle

/**
 * 外部持有事件管理的回调
 */
interface EventCallBack {
    /**
     * 事件是否已经准备好上报
     */
    val isReportable: Boolean

    /**
     * A false result or a thrown exception sends the batch back to EventQueue (PollEventThread).
     */
    @Throws(Exception::class)
    fun sendEvents(pending: List<ReportEvent2>): Boolean
    fun clearPendingEvents()
    fun reportEvent(event: ReportEvent2, extras: Bundle?)
    @Throws(Exception::class)
    fun saveEvents(events: List<ReportEvent2>): Boolean
    val pendingEvents: List<ReportEvent2>
    fun createEvent(eventName: String): ReportEvent2
}
