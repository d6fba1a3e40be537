/*
 * Persists two server page models, read under the JSON keys faster and free, plus a flag marking
 * ping completion. It is an ObjectBox entity and a Parcelable.
 */
package com.valtavo.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.valtavo.db.BoxEntity
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.parcelize.Parcelize

/**
 * faster and free are fixed once built. Only pingResultCompleted is var, so it can change before
 * the entity is saved again.
 */
@Entity
@Parcelize
data class ServerLocalInfo(
    @Id override var id: Long = 0L,
    @Expose @SerializedName("faster") val faster: ServerLocalPageModel? = null,
    @Expose @SerializedName("free") val free: ServerLocalPageModel? = null,
    @Expose @SerializedName("pingResultCompleted") var pingResultCompleted: Boolean = false
) : Parcelable, BoxEntity
