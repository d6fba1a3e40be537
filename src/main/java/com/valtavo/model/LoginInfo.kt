/*
 * Holds the signed-in account as one record that Gson fills from replies, ObjectBox stores as an
 * entity and Parcelize passes between Android components. id has @Expose with both directions
 * turned off, so when Gson honours @Expose a parsed reply always has id 0.
 */
package com.valtavo.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.valtavo.db.BoxEntity
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.parcelize.Parcelize

/**
 * The signed-in user, one row at most (LoginInfoDao). Sent by the server on login, profile edits,
 * purchases and home data. isVip/isLogin are read both as properties and as isVip()/isLogin().
 */
@Entity
@Parcelize
data class LoginInfo(
    @Id @Expose(serialize = false, deserialize = false) override var id: Long = 0,
    @Expose @SerializedName("isVip") @get:JvmName("vipFlag") val isVip: Boolean = false,
    @Expose @SerializedName("isLogin") @get:JvmName("loginFlag") val isLogin: Boolean = false,
    @Expose @SerializedName("userCode") val userCode: String? = null,
    @Expose @SerializedName("avatar") var avatar: String? = null,
    @Expose @SerializedName("accessToken") val accessToken: String? = null,
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("token") val token: Long = 0,
    @Expose @SerializedName("uid") val uid: Long = 0,
    @Expose @SerializedName("phoneNumber") var phoneNumber: String? = null,
    @Expose @SerializedName("email") var email: String? = null,
    @Expose @SerializedName("invitedLuckyCode") val invitedLuckyCode: String? = null,
    @Expose @SerializedName("showRatingDialog") val showRatingDialog: Boolean? = null,
) : Parcelable, BoxEntity {
    fun isVip(): Boolean = isVip
    fun isLogin(): Boolean = isLogin
}
