/*
 * Generic Gson envelope holding a typed payload, a status code and a message.
 */
package com.valtavo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class ApiResponse<T> {
    @Expose
    @SerializedName("data")
    var data: T? = null


    @Expose
    @SerializedName("code")
    var code: Int = -1

    @Expose
    @SerializedName("message")
    var message: String = ""

    /**
     * Only code 0 succeeds, so the default of -1 fails.
     */
    val isSuccess: Boolean get() = code == 0
}
