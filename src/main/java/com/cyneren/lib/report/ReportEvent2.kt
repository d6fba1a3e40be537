/*
 * Describes one event: its name, optional extras, and the timestamp that orders it.
 */
package com.cyneren.lib.report

import android.os.Bundle

/**
 * 用于描述"模型"的抽象，用于描述一个待发送的事件的元数据
 */
interface ReportEvent2 {
    val extras: Bundle?
    val eventName: String?
    val timestamp: Long
}
