/*
 * Holds the ad placement lists read from JSON by Gson. It is stored as an ObjectBox entity and can
 * be passed between Android components as a Parcelable.
 */
package com.valtavo.model

import android.os.Parcelable
import com.solbeza.model.AdItemConfig
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.valtavo.db.BoxEntity
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.parcelize.Parcelize

/**
 * The id is excluded from Gson in both directions. With id 0, ObjectBox treats the object as new
 * on put. Each list stays null when its JSON key is absent.
 */
@Entity
@Parcelize
data class AdsConfigModel(
    @Id @Expose(serialize = false, deserialize = false) override var id: Long = 0,
    //全屏
    @Expose
    @SerializedName("interstitial")
    var interstitial: List<AdItemConfig>? = null,
    //原生嵌入广告
    @Expose
    @SerializedName("nativeAds")
    var nativeAds: List<AdItemConfig>? = null,
    //Banner配置
    @Expose
    @SerializedName("bannerAds")
    var bannerAds: List<AdItemConfig>? = null,
) : Parcelable, BoxEntity
