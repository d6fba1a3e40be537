/*
 * Wraps android.util.Log behind one process-wide switch that starts off. Until setEnabled(true) is
 * called, every log method drops its message. All four methods share the same default tag and an
 * empty default message.
 */
package app.log

import android.util.Log

object Logger {
    private var enabled = false
    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun logDebug(msg: String = "", tag: String = "luckyGold_app", tr: Throwable? = null) {
        if (enabled) {
            Log.d(tag, msg, tr)
        }
    }

    fun logInfo(msg: String = "", tag: String = "luckyGold_app", tr: Throwable? = null) {
        if (enabled) {
            Log.i(tag, msg, tr)
        }
    }

    fun logWarn(msg: String = "", tag: String = "luckyGold_app", tr: Throwable? = null) {
        if (enabled) {
            Log.w(tag, msg, tr)
        }
    }

    fun logError(msg: String = "", tag: String = "luckyGold_app", tr: Throwable? = null) {
        if (enabled) {
            Log.e(tag, msg, tr)
        }
    }
}
