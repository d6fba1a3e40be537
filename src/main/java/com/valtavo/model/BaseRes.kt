/*
 * Holds a response envelope of a numeric code, a message and an optional parcelable payload,
 * mapped by Gson and passable between Android components as a Parcelable.
 */
package com.valtavo.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
class BaseRes<out T : Parcelable>(
    @SerializedName("code")
    @Expose
    val code: Int = -1,

    @SerializedName("message")
    @Expose
    val message: String = "",

    @SerializedName("data")
    @Expose
    val data: T? = null,
) : Parcelable {
    /**
     * Success only when code equals 0, so an instance built with the default code of -1 counts as
     * a failure.
     */
    val isSuccess: Boolean
        get() = code == 0

}
