package com.valtavo.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.valtavo.db.BoxEntity
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.parcelize.Parcelize

/**
 * Title and text of a local push from the conf.
 */
@Entity
@Parcelize
data class InternalPushContent(
    @Id @Expose(serialize = false, deserialize = false) override var id: Long = 0,
    @Expose @SerializedName("title") val title: String? = null,
    @Expose @SerializedName("text") val text: String? = null,
) : Parcelable, BoxEntity
