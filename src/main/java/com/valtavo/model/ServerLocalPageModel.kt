/*
 * Pairs an optional fastestHost with a mutable hostInfoList of ServerLocalHostInfo entries, so
 * holders can add or remove entries in place.
 */
package com.valtavo.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ServerLocalPageModel(
    @Expose @SerializedName("fastestHost") var fastestHost: ServerLocalHostInfo?,
    @Expose @SerializedName("hostInfoList") var hostInfoList: MutableList<ServerLocalHostInfo>
) : Parcelable
