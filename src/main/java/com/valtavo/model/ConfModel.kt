/*
 * Holds the remote configuration for ads, VIP subscription offers, VPN tunnel options, server
 * sorting and internal push content as one record. Gson reads it by the serialized names,
 * ObjectBox stores it as an entity, and Android can pass it between components as a Parcelable.
 * Every field except id carries a plain @Expose, while id is marked to be skipped in both Gson
 * directions so the database key never comes from the JSON. Callers read isVipSale as a derived
 * flag and turn a measured ping into a signal level with pingLevel, usually passing signalEvaluate
 * from this record.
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
 * bootSubscriptionGuide is the only constructor parameter without a default, so every Kotlin
 * caller must pass it. The other fields fall back to the shown defaults, for example a 30000 ms
 * interstitial click interval, 3 clicks and a 20 * 60 * 1000 = 1200000 ms wait.
 */
@Parcelize
@Entity
data class ConfModel constructor(
    @Id
    @Expose(deserialize = false, serialize = false)
    override var id: Long = 0,

    // VPN 连接后广告展示延迟
    @Expose
    @SerializedName("vpnConnectedAdsDelay")
    val vpnConnectedAdsDelay: Long? = 0,

    // 应用退到后台后进行广告展示周期
    @Expose
    @SerializedName("appBackgroundAdsDuration")
    val appBackgroundAdsDuration: Long? = 0,

    // 应用退到后台后进行广告展示延迟
    @Expose
    @SerializedName("appBackgroundAdsDelay")
    val appBackgroundAdsDelay: Long? = 0,

    // 原生广告刷新周期
    @Expose
    @SerializedName("nativeAdsRefreshDuration")
    val nativeAdsRefreshDuration: Long? = 0,

    // 付费功能免费试用
    @Expose
    @SerializedName("TryVipFree")
    val tryVipFree: String? = null,

    // VIP 订阅周价格
    @Expose
    @SerializedName("vipSubscriptionWeeklyPrice")
    val vipSubscriptionWeeklyPrice: String? = null,

    // VIP 订阅月价格
    @Expose
    @SerializedName("vipSubscriptionMonthlyPrice")
    val vipSubscriptionMonthlyPrice: String? = null,

    // VIP 订阅年价格
    @Expose
    @SerializedName("vipSubscriptionYearlyPrice")
    val vipSubscriptionYearlyPrice: String? = null,

    @Expose
    @SerializedName("vipSubscriptionWeekly")
    val vipSubscriptionWeekly: String? = null,

    @Expose
    @SerializedName("vipSubscriptionMonthly")
    val vipSubscriptionMonthly: String? = null,

    @Expose
    @SerializedName("vipSubscriptionYearly")
    val vipSubscriptionYearly: String? = null,

    // CA 证书下载标签
    @Expose
    @SerializedName("caTag")
    val caTag: String? = null,

    // CA 证书下载链接
    @Expose
    @SerializedName("caDownloadUrl")
    val caDownloadUrl: String? = null,

    // VPN 隧道是否排除自身
    @Expose
    @SerializedName("vpnExcludeSelf")
    var vpnExcludeSelf: Boolean = false,

    // VPN 禁用应用列表
    @Expose
    @SerializedName("blockApps")
    val blockApps: List<String>? = null,

    // 是否对服务器列表进行排序，默认为 false 表示不排序
    @Expose
    @SerializedName("sortServerLocation")
    val sortServerLocation: Boolean = false,

    // 信号评估
    @Expose
    @SerializedName("signalEvaluate")
    val signalEvaluate: List<Int>? = null,

    // 原生广告样式
    @Expose
    @SerializedName("nativeAdsStyle")
    val nativeAdsStyle: Int = 0,

    // 间隔广告点击间隔时间
    @Expose
    @SerializedName("interstitialAdsClickIntervalTime")
    val interstitialAdsClickIntervalTime: Long = 30_000,

    // 间隔广告点击次数
    @Expose
    @SerializedName("interstitialAdsClickIntervalCount")
    val interstitialAdsClickIntervalCount: Int = 3,

    // 间隔广告点击等待时间
    @Expose
    @SerializedName("interstitialAdsClickIntervalWait")
    val interstitialAdsClickIntervalWait: Long = 20 * 60 * 1000,

    // 是否开启启动订阅引导
    @Expose
    @SerializedName("bootSubscriptionGuide")
    val bootSubscriptionGuide: Boolean,

    // VIP 打折
    @Expose
    @SerializedName("vipSale")
    val vipSale: Int = 0,

    // VIP 打折提示
    @Expose
    @SerializedName("vipSaleTip")
    val vipSaleTip: String? = null,

    // VIP 营销标题
    @Expose
    @SerializedName("vipSaleTitle")
    val vipSaleTitle: String? = null,

    // VIP 营销描述
    @Expose
    @SerializedName("vipSaleDesc")
    val vipSaleDesc: String? = null,

    // VIP 营销背景链接
    @Expose
    @SerializedName("vipSaleBackgroundUrl")
    val vipSaleBackgroundUrl: String? = null,

    // VIP 订阅引导状态
    @Expose
    @SerializedName("vipSubscriptionGuideStatus")
    val vipSubscriptionGuideStatus: Int = 0,

    // VIP 订阅引导 SKU
    @Expose
    @SerializedName("vipSubscriptionGuideSku")
    val vipSubscriptionGuideSku: String? = null,

    // 按延迟排序服务器列表
    @Expose
    @SerializedName("sortServerLocationByPing")
    val sortServerLocationByPing: Int = 0,

    // 按服务器列表中的排序值排序
    @Expose
    @SerializedName("sortServerLocationBySortValue")
    val sortServerLocationBySortValue: Int = 0,

    @Expose
    @SerializedName("pingEvaluate")
    val pingEvaluate: Int = 1,

    // VPN 连接成功后是否强制刷新首页数据
    @Expose
    @SerializedName("mustRefreshHomeDataAfterVpnConnected")
    var mustRefreshHomeDataAfterVpnConnected: Boolean = false,


    @Expose
    @SerializedName("showInterstitialAdAfterDismiss")
    val showInterstitialAdAfterDismiss: Boolean = false,

    @Expose
    @SerializedName("internalPushTimeList")
    val internalPushTimeList: List<InternalPushTime>? = null,

    @Expose
    @SerializedName("internalPushContentList")
    val internalPushContentList: List<InternalPushContent>? = null,
): Parcelable, BoxEntity {
    // Any nonzero vipSale counts as a sale, negative values included; only 0 means no sale.
    val isVipSale: Boolean
        get() = vipSale != 0

    // pingLevel lives here so callers can grade a ping without a ConfModel instance, passing any
    // threshold list they hold.
    companion object {
        /**
         * 信号等级
         */
        fun pingLevel(ping: Float, signalEvaluate: List<Int>?): Int {
            // A null list or one with fewer than four thresholds yields level 0, so a config
            // without signalEvaluate shows the lowest level and the index reads below never go out
            // of range.
            if (signalEvaluate.isNullOrEmpty() || signalEvaluate.size < 4)
                return 0

            // Branches are tried in order, so the four entries act as ascending upper bounds. With
            // [100, 200, 300, 500], a ping of 40 gives 4, 150 fails 100 but passes 200 and gives
            // 3, 450 gives 1, and 600 gives 0. Entries past index 3 are ignored, and a list that
            // is not ascending lets an earlier bound capture pings meant for later levels.
            return when {
                // A negative ping gives 0 before any threshold is compared, so it never counts as
                // the best signal.
                ping < 0 -> 0
                ping <= signalEvaluate[0] -> 4
                ping <= signalEvaluate[1] -> 3
                ping <= signalEvaluate[2] -> 2
                ping <= signalEvaluate[3] -> 1
                else -> 0
            }
        }
    }
}
