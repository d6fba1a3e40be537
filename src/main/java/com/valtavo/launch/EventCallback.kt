package com.valtavo.launch

/**
 * Receives load progress messages, one method per stage or outcome.
 */
interface EventCallback {
    fun onLoadStart(msg: String)
    fun onLoadSuccess(msg: String)
    fun onLoadFail(msg: String)
    fun onRetry(msg: String)
    fun onResult(success: Boolean, msg: String)
    fun onError(msg: String)
    fun onCancel(msg: String)
    fun onWarning(msg: String)
    fun onDebug(msg: String)
}
