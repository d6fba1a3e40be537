/*
 * Central access point for the app's interstitial, banner-config and native ad managers. Each
 * manager is created lazily from the first stored ads configuration and gets its own
 * AdIntervalStore, which persists cooldowns after errors. loadAdsConfig must run after the SDKs
 * are initialised: it pushes fresh configs into the managers and then triggers their releaseAds.
 * Interstitial lookups are filtered through AdFrequencyLimiter's shared cutoff, and VIP users get
 * no interstitial.
 */
package com.valtavo.ad

import com.solbeza.ad.AbstractAd
import com.solbeza.ad.InterstitialAd2
import com.solbeza.base.BaseActivity
import com.lib.ad.ironsource.IronSourceInitializer
import com.valtavo.db.DaoHolder
import com.valtavo.launch.HomeDataLoader
import com.cyneren.lib.ad.AdMobInitializer
import com.cyneren.lib.ad.AttachableAd
import com.cyneren.lib.ad.BannerAdManager
import com.cyneren.lib.ad.InterstitialAdManager
import com.cyneren.lib.ad.NativeAdManager
import com.cyneren.lib.ads.GoogleInterstitialAd
import app.ads.sdk.AdSdkManager
import app.ads.unity.UnityAdsManager
import app.log.Logger
import free.vpn.unblock.proxy.fast.secure.minivpn.R

object AdManager {

    /**
     * Built on first access from the database; a null config is passed through. Request events go
     * to AdEventProxy, and show events go to AdFrequencyLimiter, which also sets the cutoff.
     */
    val interstitialManager by lazy {
        val adIntervalHelper = AdIntervalStore()
        val adsConfigModel = DaoHolder.adsConfigBox.first()
        InterstitialAdManager(
            adsConfigModel?.interstitial,
            setOf(
                AdEventProxy(),
                AdFrequencyLimiter()
            ),
            adIntervalHelper
        )
    }

    /**
     * Despite its name, this is a BannerAdManager fed from the bannerAds section of the config.
     */
    val rewardedManager by lazy {
        val adsConfigModel = DaoHolder.adsConfigBox.first()
        BannerAdManager(
            adsConfigModel?.bannerAds,
            setOf(
                AdEventDispatcher(),
                AdImpressionClickDispatcher()
            ),
            AdIntervalStore()
        )
    }

    /**
     * An anonymous subclass, so that a ready native ad can be removed from the preload queues held
     * by its own AdIntervalStore.
     */
    val nativeManager: NativeAdManager by lazy {
        val adIntervalHelper = AdIntervalStore()
        val adsConfigModel = DaoHolder.adsConfigBox.first()
        object : NativeAdManager(
            adsConfigModel?.nativeAds,
            setOf(AdEventDispatcher(), AdTrackerDelegate()),
            adIntervalHelper
        ) {

            override fun onNativeAdReady(nativeAd: AttachableAd) {
                // Removes the ad only when it is both queued and loaded, and stops after the first
                // queue that holds it, so at most one entry is dropped per call.
                adIntervalHelper.getAdsQueueMap().entries.forEach {
                    if (it.value.indexOf(nativeAd) >= 0 && nativeAd.isLoaded()) {
                        it.value.remove(nativeAd)
                        return
                    }
                }
            }
        }
    }

    /**
     * Starts each mediation SDK with its key and the placement names that the managers use for
     * that SDK's interstitial, banner and medium rectangle formats.
     */
    fun initAdSdks(activity: BaseActivity) {
        AdMobInitializer.initialize(activity, activity.getString(R.string.google_admob_app_id))
        UnityAdsManager.initialize(
            activity,
            "YOUR_UNITY_GAME_ID",
            1,
            "unity_interstitial",
            "",
            ""
        )
        IronSourceInitializer.init(
            activity,
            "YOUR_IRONSOURCE_APP_KEY",
            "ironsource_interstitial",
            ""
        )
        AdSdkManager.setup(
            activity,
            R.string.applovin_sdk_key,
            "applovin_interstitial",
            "",
            "",
            "",
            "max_banner",
            "max_mrec"
        )
    }


    /**
     * Prefers the stored config and falls back to the locally bundled home data; when both are
     * null, each manager receives a null config.
     */
    fun loadAdsConfig(activity: BaseActivity) {
        val adsConfigModel = DaoHolder.adsConfigBox.first()
            ?: HomeDataLoader.loadLocalHomeData()?.adsConfig

        // These calls also force creation of the lazy managers if they have not been used yet.
        interstitialManager.setAdConfigs(adsConfigModel?.interstitial)
        nativeManager.setAdConfigs(adsConfigModel?.nativeAds)
        rewardedManager.setAdConfigs(adsConfigModel?.bannerAds)

        preloadInterstitialAds(activity)
        preloadNativeAds(activity)
        preloadRewardedAds(activity)
    }

    /**
     * Returns null for VIP users, or when an InterstitialAd2 is already shown for this activity
     * class, unless isImmediately skips that check. Any ad that is not an InterstitialAd2 also
     * comes back as null.
     */
    fun loadAd(activity: BaseActivity, loadAdIfNotComplete: Boolean, isImmediately: Boolean = false): InterstitialAd2? {
        val loginInfo = DaoHolder.loginInfoBox.first()
        val purchase = loginInfo?.isVip() ?: false

        if (purchase) return null

        if (!isImmediately) {
            val showingAd = interstitialManager.getShownAd(activity.javaClass)
            if (showingAd is InterstitialAd2) {
                Logger.logInfo(
                    "已经存在一个正在展示的广告了，不再获取可用广告，直接返回空",
                    "luckyGold_ad"
                )
                return null
            }
        }

        val ad =
            interstitialManager.getAvailableAd(activity, loadAdIfNotComplete, AdManager::excludeAdmobInterstitial)
        return ad as? InterstitialAd2
    }

    /**
     * True means the ad is excluded: only a GoogleInterstitialAd, and only while now is before the
     * limiter's cutoff; with the initial cutoff of 0 nothing is excluded.
     */
    fun excludeAdmobInterstitial(ad: AbstractAd): Boolean {
        // 是否处于Admob插屏广告点击频率限制期间
        if (ad is GoogleInterstitialAd && System.currentTimeMillis() < AdFrequencyLimiter.getNextShowTime()) {
            // 不加载广告
            return true
        }

        return false
    }

    fun judgeAvailableInterstitial(ad: AbstractAd): Boolean {
        return !excludeAdmobInterstitial(ad)
    }

    /**
     * Counts interstitials that pass the inverse of excludeAdmobInterstitial.
     */
    fun countAvailableInterstitial(): Int {
        return interstitialManager.countAds(AdManager::judgeAvailableInterstitial)
    }

    /**
     * A null filter is passed to the native manager unchanged.
     */
    fun countAvailable(adFilter: ((AbstractAd) -> Boolean)? = null): Int {
        return nativeManager.countAds(adFilter)
    }

    /**
     * Each preload method only hands off to its manager's releaseAds.
     */
    fun preloadRewardedAds(activity: BaseActivity) {
        rewardedManager.releaseAds(activity)
    }

    fun preloadInterstitialAds(activity: BaseActivity) {
        interstitialManager.releaseAds(activity)
    }

    fun preloadNativeAds(activity: BaseActivity) {
        nativeManager.releaseAds(activity)
    }

    /**
     * Refill after an interstitial closed; the loader's close callback has already removed the
     * shown ad from its queue.
     */
    fun preloadNextAd(ad: AbstractAd, activity: BaseActivity) {
        if (ad is InterstitialAd2) preloadInterstitialAds(activity)
    }

    /**
     * Removes the ad from the preload queues first; the reload happens only with an activity and
     * when isLoadAfterClear is set.
     */
    fun refreshNativeAd(activity: BaseActivity?, nativeAd: AttachableAd, isLoadAfterClear: Boolean) {
        nativeManager.onNativeAdReady(nativeAd)
        if (activity != null && isLoadAfterClear) {
            nativeManager.releaseAds(activity)
        }
    }
}
