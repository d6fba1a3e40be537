package com.cyneren.lib.report

/**
 * Receives AppEventManager's debug and trace output; e may be null.
 */
interface Logger {
    /**
     * 打印指定日志
     * @param msg 日志内容
     * @param e [Throwable]
     */
    fun log(msg: String?, e: Throwable? = null)
}
