/*
 * Sends one Long under the JSON key unlinkUid; the property is private, so callers cannot read it.
 */
package com.valtavo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UnLinkedDeviceReq(@Expose @SerializedName("unlinkUid") private val unlinkUid: Long) :
    BaseReq(CommonParam())
