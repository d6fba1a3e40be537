package com.valtavo.broadcast

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.valtavo.model.BaseReq
import com.valtavo.model.CommonParam
import kotlinx.parcelize.Parcelize

/**
 * The request of mini/pushToken/trackInstallReferrer.
 */
@Parcelize
data class TrackInstallReferrerReq(@Expose @SerializedName("installReferrer") private val installReferrer: String) :
    BaseReq(CommonParam())
