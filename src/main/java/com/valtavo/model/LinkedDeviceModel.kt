package com.valtavo.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A device linked to the user's account. isSelf, isFirstItem and itemGroupName are set by the app to group
 * the list; they are not part of the reply.
 */
@Parcelize
data class LinkedDeviceModel(
    @Expose @SerializedName("uid") val uid: Long = 0,
    @Expose @SerializedName("phone") val phone: String? = null,
    @Expose @SerializedName("formattedCreateTime") val formattedCreateTime: String? = null,
    var isSelf: Boolean = false,
    var isFirstItem: Boolean = false,
    var itemGroupName: String? = null
) : Parcelable

/**
 * The reply of mini/user/getLinkedDevice: this device and the others linked to the same user.
 */
@Parcelize
data class LinkedDeviceData(
    @Expose @SerializedName("myDevice") val myDevice: LinkedDeviceModel,
    @Expose @SerializedName("otherDevices") val otherDevices: List<LinkedDeviceModel> = emptyList()
) : Parcelable
