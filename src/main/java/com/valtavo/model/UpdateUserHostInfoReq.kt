/*
 * Sends one String under the JSON key hostInfoId; the property is private, so callers cannot read
 * it.
 */
package com.valtavo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateUserHostInfoReq(@Expose @SerializedName("hostInfoId") private val hostInfoId: String) :
    BaseReq(CommonParam())
