/*
 * Carries the metadata sent with each API request: user id, locale, app and device details,
 * network type and a request id. Gson writes the fields under the annotated keys, and the class
 * can be passed between Android components as a Parcelable. Most defaults are computed when an
 * instance is built, so each CommonParam() captures the stored login, locale, network and device
 * at that moment. Requests such as EditProfileReq hand a fresh one to BaseReq.
 */
package com.valtavo.model

import android.os.Build
import com.solbeza.core.ContextProvider
import com.solbeza.core.DeviceIdProvider
import com.solbeza.core.NetworkUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.valtavo.db.DaoHolder
import com.valtavo.support.AppHelper
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * uid is -1L when no login info is stored. requestId can read uid because Kotlin evaluates
 * defaults in order. For example, uid 42 at time 1700000000000 gives "42_1700000000000", and no
 * login gives "_1700000000000".
 */
@Parcelize
data class CommonParam(
    @Expose
    @SerializedName("uid")
    var uid: Long = DaoHolder.loginInfoBox.get()?.uid ?: -1L,
    @Expose
    @SerializedName("accessToken")
    private var accessToken: String? = null,
    @Expose
    @SerializedName("country")
    var country: String = AppHelper.getCountryCode(),
    @Expose
    @SerializedName("language")
    var language: String = AppHelper.getLanguageCode(),
    @Expose
    @SerializedName("appVersion")
    var appVersion: String = "2.2.9",
    @Expose
    @SerializedName("platform")
    private var platform: String = "android",
    @Expose
    @SerializedName("sign")
    private var sign: String = "",
    @Expose
    @SerializedName("requestId")
    private var requestId: String =
        (if (uid >= 0) uid.toString() else "") + "_" + System.currentTimeMillis(),
    @Expose
    @SerializedName("accessType")
    private var accessType: String = NetworkUtils.getNetworkTypeName(ContextProvider.getApplicationContext()),
    @Expose
    @SerializedName("phone")
    var phone: String = Build.MODEL,
    @Expose
    @SerializedName("system")
    private var system: String = Build.VERSION.RELEASE,
    @Expose
    @SerializedName("deviceId")
    private var deviceId: String = DeviceIdProvider(ContextProvider.getApplicationContext()).deviceId ?: ""
) : Parcelable
