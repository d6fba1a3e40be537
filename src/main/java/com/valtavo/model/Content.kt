/*
 * Describes one media item with its image, media file, sizes and video details, read by Gson from
 * the annotated keys and passed between components as a Parcelable.
 */
package com.valtavo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * Only imageUrl can be read from outside. The other fields are private, so other code reaches them
 * only through Gson, parcelling or the generated equals, hashCode, toString and copy. height and
 * width are the only nullable fields.
 */
@Parcelize
data class Content(
    @Expose
    @SerializedName("createTime")
    private val createTime: Long,
    @Expose
    @SerializedName("height")
    private val height: Int?,
    @Expose
    @SerializedName("imageId")
    private val imageId: String,
    @Expose
    @SerializedName("imageSize")
    private val imageSize: Long,
    @Expose
    @SerializedName("imageUrl")
    val imageUrl: String,
    @Expose
    @SerializedName("mediaId")
    private val mediaId: String,
    @Expose
    @SerializedName("mediaSize")
    private val mediaSize: Long,
    @Expose
    @SerializedName("mediaType")
    private val mediaType: String,
    @Expose
    @SerializedName("mediaUrl")
    private val mediaUrl: String,
    @Expose
    @SerializedName("videoBitRate")
    private val videoBitRate: Long,
    @Expose
    @SerializedName("videoDuration")
    private val videoDuration: Float,
    @Expose
    @SerializedName("width")
    private val width: Int?
) : Parcelable
