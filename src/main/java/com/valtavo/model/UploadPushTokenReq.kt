/*
 * Sends one String under the JSON key token; as a private var, callers can neither read nor
 * reassign it.
 */
package com.valtavo.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UploadPushTokenReq(@Expose @SerializedName("token") private var token: String) :
    BaseReq(CommonParam()), Parcelable
