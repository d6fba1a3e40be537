/*
 * Groups a home data response: ad settings, configuration, the user's base info and server
 * location. Each part is nullable and starts as null.
 */
package com.valtavo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * adsConfig and serverLocalInfo are mapped from the JSON keys "ads" and "serverLocation", which
 * differ from the property names.
 */
@Parcelize
data class HomeDataModel(
    @Expose
    @SerializedName("ads")
    var adsConfig: AdsConfigModel? = null,
    @Expose
    @SerializedName("conf")
    var conf: ConfModel? = null,
    @Expose
    @SerializedName("userBaseInfo")
    var userBaseInfo: LoginInfo? = null,
    @Expose
    @SerializedName("serverLocation")
    var serverLocalInfo: ServerLocalInfo? = null
) : Parcelable
