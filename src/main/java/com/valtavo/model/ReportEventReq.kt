/*
 * Wraps a list of ReportEvent values under the JSON key events, next to the CommonParam each
 * instance gives BaseReq.
 */
package com.valtavo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.valtavo.report.ReportEvent
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportEventReq(
    @Expose @SerializedName("events") var events: List<ReportEvent>
) : BaseReq(CommonParam())
