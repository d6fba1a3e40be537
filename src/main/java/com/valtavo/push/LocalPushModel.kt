/*
 * Records one locally scheduled notification: its title, body, show time as millis and as text, an
 * index and an isUsed flag. It is an ObjectBox entity that Gson and Parcelable can also carry.
 */
package com.valtavo.push

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.valtavo.db.BoxEntity
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.parcelize.Parcelize

/**
 * ObjectBox assigns the id on insert, and Gson never reads or writes it.
 */
@Entity
@Parcelize
data class LocalPushModel(
  @Id(assignable = false)
  @Expose(serialize = false, deserialize = false)
  override var id: Long = 0L,

  @SerializedName("title")
  @Expose
  var title: String = "",

  @SerializedName("body")
  @Expose
  var body: String = "",

  @SerializedName("showTimeInMillis")
  @Expose
  var showTimeInMillis: Long = 0L,

  @SerializedName("index")
  @Expose
  var index: Int = 0,

  @SerializedName("showTimeStr")
  @Expose
  var showTimeStr: String = "",

  @SerializedName("isUsed")
  @Expose
  var isUsed: Boolean = false,

  ) : Parcelable, BoxEntity
