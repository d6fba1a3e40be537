package com.valtavo.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.valtavo.db.BoxEntity
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.parcelize.Parcelize

/**
 * A local push slot from the conf: day offset from today and "HH:mm".
 */
@Entity
@Parcelize
data class InternalPushTime(
    @Id @Expose(serialize = false, deserialize = false) override var id: Long = 0,
    @Expose @SerializedName("day") val day: Long? = null,
    @Expose @SerializedName("time") val time: String? = null,
) : Parcelable, BoxEntity
