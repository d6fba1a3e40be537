/*
 * Describes one VPN host with location labels, credentials, server address, type and ping data. It
 * is stored as an ObjectBox entity, read and written by Gson through its exposed fields, and
 * passed between components as a Parcelable. When JSON or a constructor call leaves them out,
 * priority starts at 999, sortValue at 1000000000 and pingTestLevel at 0.
 */
package com.valtavo.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.valtavo.db.BoxEntity
import com.cyneren.lib.network.PingResult
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.parcelize.Parcelize

/**
 * The id stays 0 for new objects and ObjectBox assigns it on insert, while Gson skips it both
 * ways, so JSON never sets or carries it.
 */
@Parcelize
@Entity
data class VpnHostInfoModel(
  @Id(assignable = false)
  @Expose(serialize = false, deserialize = false)
  override var id: Long = 0,

  @SerializedName("city")
  @Expose
  var city: String? = null,

  @SerializedName("cityName")
  @Expose
  var cityName: String? = null,

  @SerializedName("imageUrl")
  @Expose
  var imageUrl: String? = null,

  @SerializedName("region")
  @Expose
  var region: String? = null,

  @SerializedName("regionName")
  @Expose
  var regionName: String? = null,

  @SerializedName("password")
  @Expose
  var password: String? = null,

  @SerializedName("server")
  @Expose
  var server: String? = null,

  @SerializedName("type")
  @Expose
  var type: String? = null,

  @SerializedName("userName")
  @Expose
  var userName: String? = null,

  @SerializedName("pingResult")
  @Expose
  var pingResult: PingResult? = null,

  @SerializedName("priority")
  @Expose
  var priority: Int = 999,

  @SerializedName("sortValue")
  @Expose
  var sortValue: Int = 1000000000,

  @SerializedName("pingTestLevel")
  @Expose
  var pingTestLevel: Int = 0
) : Parcelable, BoxEntity {

  // Copy with cityName, imageUrl, regionName, password and userName cleared
  fun copyBasicInfo(): VpnHostInfoModel =
    copy(cityName = null, imageUrl = null, regionName = null, password = null, userName = null)
}
