/*
 * Request body with two optional credential strings, both null by default, serialized under the
 * keys token and facebookAccessToken.
 */
package com.valtavo.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginReq(
    @Expose @SerializedName("token") var token: String? = null,
    @Expose @SerializedName("facebookAccessToken") var facebookAccessToken: String? = null
) : BaseReq(CommonParam()), Parcelable
