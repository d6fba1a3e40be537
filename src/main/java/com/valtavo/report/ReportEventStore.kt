/*
 * Implements the report library's EventCallBack. Pending events are kept in ReportEventDao, single
 * events are forwarded to AnalyticsTracker, and batches are uploaded through the app API's
 * uploadEvents call. Reporting counts as possible only while the network is available.
 */
package com.valtavo.report

import android.os.Bundle
import com.solbeza.core.ContextProvider
import com.solbeza.core.NetworkUtils
import com.valtavo.db.ReportEventDao
import app.util.executeOrThrow
import com.valtavo.model.ReportEventReq
import com.valtavo.net.ApiClientManager
import com.cyneren.lib.report.EventCallBack
import com.cyneren.lib.report.ReportEvent2

class ReportEventStore : EventCallBack {
    override fun clearPendingEvents() {
        ReportEventDao.clear()
    }

    override fun createEvent(eventType: String): ReportEvent2 {
        return ReportEvent(eventType = eventType)
    }

    override val pendingEvents: List<ReportEvent2>
        get() = ReportEventDao.getAll()

    override val isReportable: Boolean
        get() = NetworkUtils.isNetworkAvailable(ContextProvider.getApplicationContext())

    override fun reportEvent(eventModel: ReportEvent2, bundle: Bundle?) =
        AnalyticsTracker.trackEvent(eventModel, bundle)

    override fun saveEvents(events: List<ReportEvent2>): Boolean {
        // Replaces the stored set with the given list rather than appending to it, and reports
        // success without checking the DAO.
        ReportEventDao.replaceEvents(events)
        return true
    }
    override fun sendEvents(events: List<ReportEvent2>): Boolean {
        try {
            ApiClientManager.appServiceApi.uploadEvents(
                ReportEventReq(events.filterIsInstance<ReportEvent>())
            ).executeOrThrow()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
