package com.valtavo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A host mirror's list of API hosts, tried in order.
 */
data class HostConfig(@Expose @SerializedName("serverHosts") val serverHosts: List<String> = emptyList())
