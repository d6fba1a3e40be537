/*
 * Loops, moving events from EventQueue into a local batch and sending each batch through
 * callBack.sendEvents on an IO coroutine. pendingEvents is shared with drainPendingEvents, which
 * AppEventManager calls to save unsent events, so changes to it are made under its lock.
 */
package com.cyneren.lib.report

import androidx.annotation.WorkerThread
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PollEventThread :
    Thread("PollEventThread") {
    private val pendingEvents: MutableList<ReportEvent2> =
        ArrayList()
    private val mMutex by lazy { Mutex() }

    @WorkerThread
    private fun sendEventRequestList() = synchronized(pendingEvents) {
        if (pendingEvents.isNotEmpty()) {
            // While the callback is not reportable, the batch is kept and keeps growing. The next
            // flush attempt sees it again.
            if (AppEventManager.callBack.isReportable) {
                // The batch is copied before clearing, so the send works on its own list while new
                // events fill pendingEvents.
                val bg = ArrayList<ReportEvent2>()
                bg.addAll(pendingEvents)
                pendingEvents.clear()

                GlobalScope.launch(Dispatchers.IO + AppEventManager.simpleCoroutineExceptionHandler) {
                    // The mutex sends one batch at a time; a failed batch (false or thrown) goes back
                    // into the queue in timestamp order.
                    mMutex.withLock {
                        try {
                            if (!AppEventManager.callBack.sendEvents(bg)) EventQueue.enqueueAll(bg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            EventQueue.enqueueAll(bg)
                        }
                    }
                }
            }
        }
    }

    fun drainPendingEvents(): List<ReportEvent2> {
        val list = mutableListOf<ReportEvent2>()
        synchronized(pendingEvents) {
            if (pendingEvents.isNotEmpty()) {
                list.addAll(pendingEvents)
                pendingEvents.clear()
            }
        }
        return list
    }

    override fun run() {
        super.run()
        // An interruption is printed and the loop goes on.
        while (true) {
            try {
                val event =
                    EventQueue.queue.poll(1000 * 30, TimeUnit.MILLISECONDS)
                if (event == null) {
                    sendEventRequestList()
                    continue
                } else {
                    synchronized(pendingEvents) { pendingEvents.add(event) }
                    if (pendingEvents.size >= 20) {
                        sendEventRequestList()
                    }
                }
            } catch (e: InterruptedException) {
                //中断保护也不处理
                e.printStackTrace()
            }
        }
    }
}
