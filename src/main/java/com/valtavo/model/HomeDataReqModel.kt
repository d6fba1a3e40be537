package com.valtavo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The request of mini/index/getHomeData; certName names the CA certificate the app already holds.
 */
@Parcelize
data class HomeDataReqModel(@Expose @SerializedName("certName") private val certName: String?) :
    BaseReq(CommonParam())
