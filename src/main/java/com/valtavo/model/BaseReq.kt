/*
 * Open parcelable base for request bodies, holding a CommonParam that Gson maps to "commonParam".
 */
package com.valtavo.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
open class BaseReq(
    @Expose
    @SerializedName("commonParam")
    private var commonParam: CommonParam
) : Parcelable
