/*
 * Request body holding the user's feedback text plus a freshly built CommonParam.
 */
package com.valtavo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedBackReq(
    @Expose
    @SerializedName("content")
    private var content: String
) : BaseReq(CommonParam())
