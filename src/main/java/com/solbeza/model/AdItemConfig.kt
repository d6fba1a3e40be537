/*
 * Holds one ad placement's configuration, read by Gson from the annotated JSON fields and passed
 * around as a Parcelable. It is a plain class, so equals, hashCode and toString are written out by
 * hand and cover all nine constructor properties.
 */
package com.solbeza.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel writing and the CREATOR from the primary constructor's
 * properties, and the private remark is one of them.
 */
@Parcelize
class AdItemConfig(
    /** 广告备注 */
    @SerializedName("remark")
    @Expose
    private val remark: String? = null,

    /** 广告平台 */
    @SerializedName("platform")
    @Expose
    val platform: String,

    /** 广告ID */
    @SerializedName("placement_id")
    @Expose
    val placementId: String? = null,

    /** 本地最多缓存数量 */
    @SerializedName("cache_count")
    @Expose
    var cacheCount: Int = 1,

    /** 提前缓存足够的数量 */
    @SerializedName("ahead_cache_enough")
    @Expose
    val aheadCacheEnough: Int = 3,

    /** 成功加载后,下一次开始加载前的最小间隔 */
    @SerializedName("request_interval_ms")
    @Expose
    val requestInterval: Long = 0,

    /** 加载失败后,下一次开始加载前的最小间隔 */
    @SerializedName("request_error_wait_ms")
    @Expose
    val requestErrorWait: Long = 30 * 1000,

    @SerializedName("is_serial")
    @Expose
    val isSerial: Boolean = false,

    @SerializedName("serial_group")
    @Expose
    val serialGroup: String? = null
) : Parcelable {
    /**
     * 无参构造,平台为空字符串
     */
    constructor() : this(
        platform = ""
    )

    /**
     * 当前广告对象是否是指定的平台
     */
    fun matchesPlatform(targetPlatform: String): Boolean {
        // Only the stored platform is trimmed, and case is ignored. So a stored " IronSource "
        // matches "ironsource", but a stored "ironsource" does not match an argument of "
        // ironsource".
        return platform.trim().equals(targetPlatform, ignoreCase = true)
    }

    /**
     * cacheCount is a var, so changing it after the object is used as a hash key also changes its
     * equality and hash, and the entry can no longer be found.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdItemConfig) return false

        if (remark != other.remark) return false
        if (platform != other.platform) return false
        if (placementId != other.placementId) return false
        if (cacheCount != other.cacheCount) return false
        if (aheadCacheEnough != other.aheadCacheEnough) return false
        if (requestInterval != other.requestInterval) return false
        if (requestErrorWait != other.requestErrorWait) return false
        if (isSerial != other.isSerial) return false
        return serialGroup == other.serialGroup
    }

    override fun hashCode(): Int {
        // A null string adds 0. Each step multiplies the running result by 31 before adding the
        // next field, and the Long fields use Long.hashCode.
        var result = remark?.hashCode() ?: 0
        result = 31 * result + platform.hashCode()
        result = 31 * result + (placementId?.hashCode() ?: 0)
        result = 31 * result + cacheCount
        result = 31 * result + aheadCacheEnough
        result = 31 * result + requestInterval.hashCode()
        result = 31 * result + requestErrorWait.hashCode()
        result = 31 * result + (if (isSerial) 1 else 0)
        result = 31 * result + (serialGroup?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdItemConfig(remark=$remark, platform=$platform, placementId=$placementId, cacheCount=$cacheCount, aheadCacheEnough=$aheadCacheEnough, requestInterval=$requestInterval, requestErrorWait=$requestErrorWait, isSerial=$isSerial, serialGroup=$serialGroup)"
    }
}
