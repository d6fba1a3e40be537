/*
 * Holds one request time, 0 by default, that is parcelable and mapped by Gson to "requestTime".
 */
package com.valtavo.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdLoadDurModel(
    @Expose
    @SerializedName("requestTime")
    private var requestTime: Long = 0L
) : Parcelable
