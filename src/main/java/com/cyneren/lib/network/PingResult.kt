/*
 * Holds one ping measurement: target ip, time in milliseconds as a Float and raw output, with JSON
 * keys matching the field names and Parcelable via @Parcelize.
 */
package com.cyneren.lib.network

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PingResult(
    @Expose @SerializedName("ip") var ip: String,
    @Expose @SerializedName("pingTimeMillis") var pingTimeMillis: Float,
    @Expose @SerializedName("pingRawResult") var pingRawResult: String,
) : Parcelable
