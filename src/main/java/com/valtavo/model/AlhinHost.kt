/*
 * Gson-mapped server host strings and their update time string, each null when missing.
 */
package com.valtavo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AlhinHost(
    @Expose @SerializedName("server_hosts") var serverHosts: List<String>? = null,
    @Expose @SerializedName("update_time") var updateTime: String? = null,
)
