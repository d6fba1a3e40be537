/*
 * Singleton Dao for ReportEvent whose box opens when the object is first used, so GlobalDao.init
 * must run before that.
 */
package com.valtavo.db

import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.ReportEvent2

object ReportEventDao : Dao<ReportEvent> by BoxDao<ReportEvent>(GlobalDao.appBoxStore.boxFor(ReportEvent::class.java)) {
    fun replaceEvents(events: List<ReportEvent2>) {
        // Clearing and inserting share one transaction, and each id is reset to 0 so every event
        // is stored as a new row.
        GlobalDao.appBoxStore.runInTx {
            clear()
            box().put(events.map {
                (it as ReportEvent).apply {
                    this.id = 0
                }
            })
        }
    }
}
