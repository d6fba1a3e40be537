/*
 * Builds the list of native-ad items shown in a dialog, as either one large item or up to two
 * small ones. buildAdList picks the layout from mode, and in auto mode from AdManager's count of
 * available ads. buildSingleAdList and buildDoubleAdList each read the stored login record and,
 * for non-VIP users, ask an AdManager pool for an ad and wrap it in a NativeItemModel with the
 * matching large or small style. Every path can return an empty list: the user is VIP, no ad is
 * ready, or the mode is not recognised.
 */
package com.valtavo.dialog

import com.solbeza.ad.InterstitialAd2
import com.solbeza.ad.ShowableAd
import com.solbeza.base.BaseActivity
import com.valtavo.ad.AdManager
import com.valtavo.ad.NativeAdReadyFilter
import com.valtavo.ad.NativeAdStyles
import com.valtavo.ad.NativeItemModel
import com.valtavo.db.DaoHolder
import com.cyneren.lib.ad.AttachableAd

object AdListFactory {

    /**
     * 根据不同的广告模式构建广告数据列表
     * @param activity Context
     * @param mode 0 一个大广告，1 两个小广告，2 根据可用广告数量自动选择
     */
    fun buildAdList(activity: BaseActivity, mode: Int, autoPreloadAd: Boolean): List<NativeItemModel> {
        val nativeContentList = mutableListOf<NativeItemModel>()
        // Modes other than 0, 1 and 2 match no branch, so the returned list stays empty.
        when (mode) {
            0 -> {
                nativeContentList.addAll(buildSingleAdList(activity, autoPreloadAd))
            }
            1 -> {
                nativeContentList.addAll(buildDoubleAdList(activity, autoPreloadAd))
            }
            2 -> {
                // run is inline, so the return below leaves buildAdList itself and not just the
                // lambda. Example: a count of 1 gives one large item, while a count of 3 takes the
                // two-small path. That path can still add fewer than two items if a lookup comes
                // back empty.
                AdManager.run {
                    val nativeAvailableCount = countAvailable()
                    if (nativeAvailableCount <= 0) {
                        // With nothing ready, a preload starts only when the caller allows it; the
                        // result is an empty list either way.
                        if (autoPreloadAd) {
                            preloadNativeAds(activity)
                        }
                        return emptyList()
                    } else if (nativeAvailableCount == 1) {
                        //插入大广告
                        nativeContentList.addAll(buildSingleAdList(activity, autoPreloadAd))
                    } else {
                        //插入两个小广告
                        nativeContentList.addAll(buildDoubleAdList(activity, autoPreloadAd))
                    }
                }
            }
        }
        return nativeContentList
    }

    /**
     * 构造一个大广告列表
     */
    fun buildSingleAdList(activity: BaseActivity, autoPreloadAd: Boolean): MutableList<NativeItemModel> {
        val list = mutableListOf<NativeItemModel>()
        AdManager.run {
            // A missing login record counts as non-VIP. VIP users get no ad, so the list stays
            // empty.
            val isVip = DaoHolder.loginInfoBox.first()?.isVip ?: false
            var ad: AttachableAd? = null
            if (!isVip) {
                // Types are checked in order, and the first match picks the
                // manager. A result that is not an AttachableAd becomes null and adds nothing. The
                // rewarded path passes false and so never preloads.
                ad = when {
                    // The interstitial pool is chosen when AttachableAd is a subtype of
                    // InterstitialAd2. The next check tests AttachableAd against itself, which
                    // always holds, so the native pool is used whenever this check fails.
                    InterstitialAd2::class.java.isAssignableFrom(AttachableAd::class.java) -> {
                        interstitialManager.getAvailableAd(activity, autoPreloadAd) as? AttachableAd
                    }
                    AttachableAd::class.java.isAssignableFrom(AttachableAd::class.java) -> {
                        nativeManager.getAvailableAd(activity, autoPreloadAd, NativeAdReadyFilter) as? AttachableAd
                    }
                    ShowableAd::class.java.isAssignableFrom(AttachableAd::class.java) -> {
                        rewardedManager.getAvailableAd(activity, false, null) as? AttachableAd
                    }
                    else -> null
                }
            }
            if (ad != null) {
                // The large style is looked up from the ad itself, so it can differ from one ad to
                // the next.
                list.add(
                    NativeItemModel(
                        isSmallStyle = false,
                        ad = ad,
                        itemStyle = NativeAdStyles.getNativeLargeStyle(ad)
                    )
                )
            }
        }
        return list
    }

    /**
     * 构造两个小广告列表
     */
    fun buildDoubleAdList(activity: BaseActivity, autoPreloadAd: Boolean): MutableList<NativeItemModel> {
        val list = mutableListOf<NativeItemModel>()
        //插入两个小广告
        for (index in 0..1) {
            AdManager.run {
                val isVip = DaoHolder.loginInfoBox.first()?.isVip ?: false
                var ad: AttachableAd? = null
                if (!isVip) {
                    ad = when {
                        InterstitialAd2::class.java.isAssignableFrom(AttachableAd::class.java) -> {
                            interstitialManager.getAvailableAd(activity, autoPreloadAd) as? AttachableAd
                        }
                        AttachableAd::class.java.isAssignableFrom(AttachableAd::class.java) -> {
                            nativeManager.getAvailableAd(activity, autoPreloadAd, NativeAdReadyFilter) as? AttachableAd
                        }
                        ShowableAd::class.java.isAssignableFrom(AttachableAd::class.java) -> {
                            rewardedManager.getAvailableAd(activity, false, null) as? AttachableAd
                        }
                        else -> null
                    }
                }
                if (ad != null) {
                    // The item is the same as in the single path, except for the small flag and
                    // the small style.
                    list.add(
                        NativeItemModel(
                            isSmallStyle = true,
                            ad = ad,
                            itemStyle = NativeAdStyles.getNativeSmallStyle(ad)
                        )
                    )
                }
            }
        }
        return list
    }

}
