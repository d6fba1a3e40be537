/*
 * Parcelable content of one push notification; only messageId is required, pushId defaults to 0
 * and body to an empty string.
 */
package com.valtavo.push

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.parcelize.Parcelize

@Parcelize
data class PushModel(
  @Expose
  var pushId:Long = 0,
  @Expose
  var messageId: String,
  @Expose
  var body: String? = "",
  @Expose
  var title: String? = null,
  @Expose
  var image: String? = null,
  @Expose
  var channelId: String? = null
) : Parcelable
