/*
 * Describes one host location read from JSON and passed as a Parcelable, holding its nested
 * VpnHostInfoModel list, its signal and ping values, and selection and sort fields; it also
 * derives three computed ItemDescriptor properties from those fields.
 */
package com.valtavo.model

import android.os.Parcelable
import com.solbeza.core.ItemDescriptor
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ServerLocalHostInfo(
    @Expose @SerializedName("city") var city: String,
    @Expose @SerializedName("cityName") var cityName: String,
    @Expose @SerializedName("imageUrl") var iconUrl: String,
    @Expose @SerializedName("region") var region: String,
    @Expose @SerializedName("regionName") var regionName: String,
    @Expose @SerializedName("id") var hostId: String,
    @Expose @SerializedName("signal") var signal: Int,
    @Expose @SerializedName("signalByPing") var signalByPing: Int,
    @Expose @SerializedName("pingTimeMillis") var pingTimeMillis: Float,
    @Expose @SerializedName("isSelected") var isSelected: Boolean,
    @Expose @SerializedName("vpnHostList") var vpnHostList: List<VpnHostInfoModel>,
    @Expose @SerializedName("isFasterItem") var isFasterItem: Boolean,
    @Expose @SerializedName("sortValue") var sortValue: Int
) : Parcelable, ItemDescriptor {
    /**
     * Yields 0 for the entry flagged isFasterItem and 1 for every other host.
     */
    override val count: Int get() = if (isFasterItem) 0 else 1
    /**
     * Returns the URL read from the JSON key imageUrl.
     */
    override val title: String get() = iconUrl
    /**
     * Uses the data class toString, so it lists all thirteen constructor properties.
     */
    override val subtitle: String get() = this.toString()
}
