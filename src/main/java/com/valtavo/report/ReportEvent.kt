/*
 * Represents one analytics event that is stored in ObjectBox, serialized with Gson, passed between
 * components as a Parcelable, and exposed to the report library through ReportEvent2.
 */
package com.valtavo.report

import android.os.Bundle
import android.os.Parcelable
import app.util.toSimpleBundle
import app.util.toSimpleMap
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.valtavo.db.BoxEntity
import com.cyneren.lib.report.ReportEvent2
import com.google.gson.JsonObject
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Entity
@Parcelize
data class ReportEvent(
    @Id
    @Expose(deserialize = false, serialize = false)
    override var id: Long = 0,
    @Expose
    @SerializedName("eventType")
    val eventType: String,
    @Expose
    @SerializedName("userTimestamp")
    val userTimestamp: Long = System.currentTimeMillis(),
    @Expose
    @SerializedName("name")
    val name: String? = null,
    @Expose
    @SerializedName("placementId")
    val placementId: String? = null,
    @Expose
    @SerializedName("dataObject")
    val dataObject: @RawValue JsonObject? = null,
) : BoxEntity, ReportEvent2, Parcelable {
    /**
     * timestamp is the creation time from the userTimestamp default, not the time of sending.
     */
    override val timestamp: Long
        get() = userTimestamp
    /**
     * extras is recomputed on every access by flattening the fields through toSimpleMap and
     * toSimpleBundle.
     */
    override val extras: Bundle
        get() = toSimpleMap().toSimpleBundle()
    /**
     * eventName returns eventType, the value serialized under eventType.
     */
    override val eventName: String
        get() = eventType
}
