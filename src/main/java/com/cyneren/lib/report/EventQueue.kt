/*
 * Holds the events waiting to be sent in one shared priority queue, earliest timestamp first, and
 * owns the lazily created PollEventThread that drains it. Errors while enqueueing or starting are
 * printed, not thrown.
 */
package com.cyneren.lib.report

import java.util.Comparator
import java.util.concurrent.PriorityBlockingQueue

object EventQueue {
    /**
     * 事件发送队列，按时间戳排序
     */
    val queue: PriorityBlockingQueue<ReportEvent2> =
        PriorityBlockingQueue(
            1000,
            Comparator { e1, e2 ->
                return@Comparator when ((e1.timestamp - e2.timestamp).compareTo(0)) {
                    // Returns the sign of the timestamp difference. For timestamps 5 and 9, 5 - 9
                    // = -4 gives -1, so the earlier event comes out first.
                    1 -> 1
                    0 -> 0
                    else -> -1
                }
            })

    fun enqueueAll(events: List<ReportEvent2>) {
        try {
            queue.addAll(events)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startPolling() {
        try {
            pollThread.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun enqueue(event: ReportEvent2) {
        try {
            queue.put(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 队列后台轮训线程
     */
    val pollThread by lazy {
        PollEventThread()
    }
}
