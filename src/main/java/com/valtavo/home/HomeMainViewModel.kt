/*
 * Holds the home screen's state: VIP status read from the stored login record, and either a list
 * of native ad items or one showable ad, with the other cleared whenever one is filled.
 * refreshLoginStatus should run before loadAdOnResume, because loading reads loginStatusLiveData
 * and skips ads only when it is true; a null value still loads. Ad loading runs in a coroutine
 * guarded by loadMutex and throttled by lastRefreshTime against the configured refresh duration.
 * countResume separately stamps the resume time and raises a one-shot event on the second counted
 * resume.
 */
package com.valtavo.home

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.solbeza.ad.ShowableAd
import com.solbeza.base.BaseActivity
import com.solbeza.base.BaseViewModel
import com.solbeza.core.OneShot
import com.valtavo.ad.AdManager
import com.valtavo.ad.NativeItemModel
import com.valtavo.db.DaoHolder
import com.valtavo.dialog.AdListFactory
import com.valtavo.support.PrivacyPrefs
import app.log.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex

/**
 * 主页面相关数据
 *
 * 1. 登陆状态数据，判断是否可以插入广告
 * 2. 插入的原生广告列表或者单个广告，二者只保留一种
 */
class HomeMainViewModel : BaseViewModel() {
    // 是否登陆VIP,来控制是否插入广告
    val loginStatusLiveData by lazy(LoginStateLiveDataFactory)
    /**
     * Each factory object is the lazy initializer for the property above it, so the LiveData is
     * created on first access and reused afterward.
     */
    private object LoginStateLiveDataFactory : () -> MutableLiveData<Boolean> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }
    //在列表中插入的原生广告
    val adListLiveData by lazy(AdListLiveDataFactory)
    private object AdListLiveDataFactory : () -> MutableLiveData<List<NativeItemModel>> {
        override fun invoke(): MutableLiveData<List<NativeItemModel>> = MutableLiveData()
    }
    //单个广告，与原生广告列表二选一
    val adLiveData by lazy(AdLiveDataFactory)
    private object AdLiveDataFactory : () -> MutableLiveData<ShowableAd> {
        override fun invoke(): MutableLiveData<ShowableAd> = MutableLiveData()
    }


    //恢复计数为1时发出的一次性通知
    val resultLiveData by lazy(ResultLiveDataFactory)
    private object ResultLiveDataFactory : () -> MutableLiveData<OneShot<Boolean>> {
        override fun invoke(): MutableLiveData<OneShot<Boolean>> = MutableLiveData()
    }

    /**
     * 记录恢复时间，并累计恢复次数（最多累计到2）
     */
    fun countResume() {
        // The time is stored on every call, even after the count stops growing. Count trace:
        // stored 0 becomes 1 with no event; 1 emits OneShot(true) and becomes 2; 2 or more leaves
        // everything unchanged.
        PrivacyPrefs.setDisconnectedTime(SystemClock.elapsedRealtime())
        val disC = PrivacyPrefs.getDisconnectCount()
        if (disC < 2) {
            if (disC == 1) {
                //仅在计数为1时通知一次
                resultLiveData.value = OneShot(true)
            }
            PrivacyPrefs.setDisconnectCount(disC + 1)
        }
    }

    /**
     * 刷新登陆状态，用于判断并加载广告
     */
    fun refreshLoginStatus() {
        val loginInfoBox = DaoHolder.loginInfoBox.first()
        val bean = loginInfoBox
        // A missing login record counts as non-VIP.
        val isVip = bean?.isVip ?: false
        loginStatusLiveData.value = isVip
    }

    /**
     * Held for the whole load, including retry delays, so a resume arriving mid-load is skipped
     * instead of starting a second load.
     */
    private val loadMutex by lazy(LoadMutexFactory)
    private object LoadMutexFactory : () -> Mutex {
        override fun invoke(): Mutex = Mutex()
    }
    //上次成功获取原生广告的时间
    private var lastRefreshTime = 0L
    /**
     * 按照配置的刷新间隔加载原生广告，非VIP才加载
     * 通过加锁保证同一时间只执行一次
     */
    fun loadAdOnResume(activity: BaseActivity?) {
        activity ?: return
        val isVip = loginStatusLiveData.value
        //如果是VIP不能进行广告展示
        if (isVip == true) return
        launch {
            //已经有协程在执行时跳过
            if (loadMutex.isLocked) {
                Logger.logWarn("loadadOnResume 已经在其他协程执行了，跳过", "luckyGold_ad")
                return@launch
            }
            // Unlocked in finally, so an exception or cancellation inside the load still releases
            // it.
            loadMutex.lock()
            try {
                Logger.logInfo("loadadOnResume 开始执行", "luckyGold_ad")
                val confBox = DaoHolder.confBox.first()
                val confBean = confBox
                // A missing config or duration gives 0, which falls into the warning branch below.
                val mixDur = confBean?.nativeAdsRefreshDuration ?: 0L
                //没有刷新间隔、刷新间隔的数值不大于0，都不执行
                if (mixDur > 0) {
                    // lastRefreshTime starts at 0 and moves only on success, so failed loads are
                    // retried on the next resume. Example: mixDur 60000 ms, last success at
                    // 100000, now 130000 gives 30000 and the refresh is skipped.
                    val nativeInterval = SystemClock.elapsedRealtime() - lastRefreshTime
                    //如果两次刷新时间太近，跳过本次刷新
                    if (nativeInterval >= mixDur) {
                        val currentStyle = confBean?.nativeAdsStyle ?: 0
                        val adsList = ArrayList<NativeItemModel>()
                        var index = 0
                        // Up to 4 calls to buildAdList; after an empty result other than the
                        // fourth it waits 5 s, so a total failure costs 3 waits (15 s). The loop
                        // ends as soon as any call returns items.
                        do {
                            val itemList =
                                AdListFactory.buildAdList(activity, currentStyle, autoPreloadAd = true)
                            adsList.addAll(itemList)
                            index++
                            //最多尝试4次
                            if (index >= 4) break
                            //获取到广告，结束循环，没有获取到，执行重试
                            if (itemList.isEmpty()) {
                                Logger.logWarn("loadadOnResume 中获取广告失败，等待5s后重试", "luckyGold_ad")
                                delay(5000)
                            }
                            //第一次不用做判断，循环执行后，根据是否获取到广告来决定
                        } while (adsList.isEmpty())

                        if (adsList.isNotEmpty()) {
                            Logger.logInfo("loadadOnResume 中获取广告成功，开始填充界面", "luckyGold_ad")
                            adListLiveData.value = adsList
                            // Clearing the single ad keeps the two sources mutually exclusive.
                            adLiveData.value = null
                            //获取到广告，记录时间
                            lastRefreshTime = SystemClock.elapsedRealtime()
                        } else if (adLiveData.value == null) {
                            //获取原生广告失败，尝试使用可用的单个广告
                            val adAvailable = AdManager.rewardedManager.getAvailableAd(activity, false) as? ShowableAd
                            // This fallback is reached only when no single ad is shown yet, so an
                            // existing one is kept; when none is available, preloading prepares
                            // one for a later resume.
                            if (adAvailable != null) {
                                adLiveData.value = adAvailable
                                adListLiveData.value = null
                            } else {
                                //没有可用的广告，执行预加载
                                AdManager.preloadRewardedAds(activity)
                            }
                        }
                    } else {
                        Logger.logWarn(
                            "loadadOnResume 执行刷新原生广告的间隔时间太短，跳过本次操作,间隔=${nativeInterval},mixDur=${mixDur}",
                            "luckyGold_ad"
                        )
                    }
                } else {
                    Logger.logWarn("loadadOnResume 刷新间隔配置，必须是一个大于0的数值", "luckyGold_ad")
                }
            } finally {
                loadMutex.unlock()
            }
        }
    }


}
