/*
 * Records the outcome of one connection attempt for Gson: an error message, the host model, a
 * PingResult, the SIM operator name, a VIP flag and a duration.
 */
package com.valtavo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyneren.lib.network.PingResult

/**
 * connectObj maps to the JSON key connectConf. Every field is nullable and defaults to null.
 */
data class TapConnectResultInfo(
    @Expose @SerializedName("errorMsg") var errorMsg: String? = null,
    @Expose @SerializedName("connectConf") var connectObj: VpnHostInfoModel? = null,
    @Expose @SerializedName("ipResult") var ipResult: PingResult? = null,
    @Expose @SerializedName("simOperatorName") var simOperatorName: String? = null,
    @Expose @SerializedName("isVip") var isVip: Boolean? = null,
    @Expose @SerializedName("dur") var dur: Long? = null
)
