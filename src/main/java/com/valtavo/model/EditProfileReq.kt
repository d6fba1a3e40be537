/*
 * Request body for editing the profile, joining an optional name, avatar, phone number and email
 * with the shared request metadata.
 */
package com.valtavo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, and each instance builds its own CommonParam for BaseReq.
 */
@Parcelize
data class EditProfileReq(
    @Expose
    @SerializedName("name")
    private var name: String? = null,
    @Expose
    @SerializedName("avatar")
    private var avatar: String? = null,
    @Expose
    @SerializedName("phoneNumber")
    private var phoneNumber: String? = null,
    @Expose
    @SerializedName("email")
    private var email: String? = null,
) : BaseReq(CommonParam())
