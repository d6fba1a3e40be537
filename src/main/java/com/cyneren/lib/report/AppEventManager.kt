/*
 * Routes analytics events. init stores the EventCallBack, registers a process lifecycle observer
 * and starts the poll thread, so it must run before any other call because callBack is lateinit.
 * postEvent puts each event into the timestamp-ordered EventQueue, where PollEventThread batches
 * it for sendEvents, and also hands it straight to callBack.reportEvent. saveLeaveOver and
 * sendLeaveOver move leftover events between the poll thread's batch, the callback's storage and
 * the queue. Optional loggers trace these steps.
 */
package com.cyneren.lib.report

import android.text.TextUtils
import androidx.annotation.WorkerThread
import androidx.lifecycle.ProcessLifecycleOwner
import com.cyneren.lib.ProcessEventLifecycleObserver
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 事件监控
 */
object AppEventManager {
    lateinit var callBack: EventCallBack
    var debugLogger: Logger? = null
        private set
    var traceLogger: Logger? = null
        private set

    fun init(reportEventCallBack: EventCallBack, owner: ProcessLifecycleOwner) {
        callBack = reportEventCallBack
        /*监听应用状态流转*/
        owner.lifecycle.addObserver(ProcessEventLifecycleObserver())
        EventQueue.startPolling()
    }

    /**寫入事件***/
    fun postEvent(event: ReportEvent2) {
        // Queued here for a batched sendEvents on the poll thread. The reportEvent call below also
        // runs, on the caller's thread.
        EventQueue.enqueue(event)
        /* 交由回调上报*/
        callBack.reportEvent(event, event.extras)
        /**日志**/
        if (debugLogger != null || traceLogger != null) {
            // Logging runs off the caller's thread. A logger that throws is caught by the shared
            // handler, which only prints the stack trace.
            GlobalScope.launch(Dispatchers.IO + simpleCoroutineExceptionHandler) {
                debugLogger?.log(event.eventName)
                traceLogger?.log(event.toString())
            }
        }
    }

    fun postEventByName(eventName: String, extras: ReportEvent2? = null) {
        var event = extras
        if (null == event) {
            // A new event is built from eventName only when extras is null. Otherwise the given
            // event is posted as it is and eventName is not used.
            event = AppEventManager.callBack.createEvent(eventName)
        }
        postEvent(event)
    }

    /**异步存储剩余未发送的事件**/
    fun saveEventsOnMainThread() {
        //保存队列未上传队列**/
        GlobalScope.launch(Dispatchers.IO + simpleCoroutineExceptionHandler) {
            // The mutex keeps two saves launched from here from running at the same time.
            mMutex.withLock {
                saveLeaveOver()
            }
        }
    }

    //保存队列未上传队列**/
    @WorkerThread
    fun saveLeaveOver() {
        // Takes only the batch the poll thread has collected but not yet sent. Events still
        // waiting in EventQueue.queue stay there.
        val list = EventQueue.pollThread.drainPendingEvents()
        traceLogger?.log("saveLeaveOver->$list")
        if (list.isEmpty()) {
            traceLogger?.log("saveLeaveOver->isEmpty")
            /*已经没有必要*/
            return
        }
        if (list.isNotEmpty()) {
            try {
                callBack.saveEvents(list)
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    // Only a thrown exception puts the events back into the queue, where they are
                    // ordered by timestamp again.
                    EventQueue.enqueueAll(list)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (traceLogger != null) {
                val eventIdList = list.mapNotNull { it.eventName }.filter { it.isNotEmpty() }
                val content = TextUtils.join(",", eventIdList)
                traceLogger?.log("saveLeaveOver->$content")
            }
        }
    }

    //发一下剩余
    fun sendLeaveOver() {
        val list = callBack.pendingEvents
        if (list.isEmpty()) {
            /*已经没有必要*/
            traceLogger?.log("sendLeaveOver->isEmpty")
            return
        }
        /**批量**/
        if (list.isNotEmpty()) {
            // Moves the events the callback kept back into the queue, then clears the callback's
            // copy so the same events are not queued twice.
            EventQueue.enqueueAll(list)
            callBack.clearPendingEvents()

            if (traceLogger != null) {
                val eventIdList = list.mapNotNull { it.eventName }.filter { it.isNotEmpty() }
                val content = TextUtils.join(",", eventIdList)
                traceLogger?.log("sendLeaveOver->$content")
            }
        }
    }

    val simpleCoroutineExceptionHandler: CoroutineExceptionHandler by lazy { SimpleExceptionHandler() }
    private val mMutex by lazy { Mutex() }

    private class SimpleExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    fun setLoggers(
        debugLogger: Logger?,
        traceLogger: Logger?
    ) {
        this.debugLogger = debugLogger
        this.traceLogger = traceLogger
    }
}
