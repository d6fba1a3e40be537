/*
 * Keeps per-placement queues of preloaded ads and refills them from an ordered list of placement
 * configs. setAdConfigs splits that list into parallel, ungrouped-serial and grouped-serial
 * configs, and loadAds must supply the loader factory before any request runs. releaseAds starts
 * one coroutine per parallel config that needs ads, and one mutex-guarded coroutine per serial
 * group that stops at its first success. getAvailableAd walks the configs in list order and
 * returns the first usable ad, pruning expired ones as it goes. All request paths share
 * lastRequestTimes, which holds a base time: a placement may be requested again once that base
 * plus its requestInterval has passed.
 */
package com.cyneren.lib.ad

import android.app.Activity
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import app.log.Logger
import app.net.error.ApiException2
import app.util.launchWithTryCatch
import app.util.toDebugString
import androidx.lifecycle.lifecycleScope
import com.solbeza.ad.AbstractAd
import com.solbeza.ad.AdEventReporter
import com.solbeza.ad.AdListener2
import com.solbeza.ad.AdLoadTooFrequentException
import com.solbeza.ad.AdLoaderFactory
import com.solbeza.ad.AdManager
import com.solbeza.ad.sShowedAds
import com.solbeza.base.BaseActivity
import com.solbeza.core.OneShot
import com.solbeza.model.AdItemConfig
import com.cyneren.lib.ads.SimpleAdIntervalModel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.ArrayDeque
import java.util.Queue

/**
 * Subclasses supply the cooldown reporting and the extra request block check; everything else
 * about queueing and throttling lives here.
 */
abstract class AdPreloadHelper : AdManager {

    /**
     * Assigned only by loadAds; requestAd reads it, so a request before loadAds throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var factory: AdLoaderFactory

    /**
     * Hands out the live internal map, so callers see, and can change, the same queues the preload
     * coroutines fill.
     */
    fun getAdsQueueMap(): Map<String, Queue<AbstractAd>> {
        return adsQueues
    }

    /**
     * True only while setAdConfigs rebuilds the lists; getAvailableAd and releaseAds return early
     * while it is set.
     */
    private var updating = false

    /**
     * Each successful preload posts OneShot(true) through this, so observers get one event per
     * added ad.
     */
    open fun getLoadState(): MutableLiveData<OneShot<Boolean>> {
        return loadState
    }

    private val loadState = MutableLiveData<OneShot<Boolean>>()

    /**
     * Placement id to ads in arrival order; a queue is created on the first successful load for
     * its placement and is never removed from the map.
     */
    private val adsQueues = mutableMapOf<String, Queue<AbstractAd>>()

    /**
     * Stores a base time, not always the real request time: in-flight requests store now plus 10
     * minutes, success stores now, and failures store a value chosen so that base plus
     * requestInterval lands at the wanted retry moment.
     */
    private val lastRequestTimes = mutableMapOf<String, Long>()

    private val adEventPosts = mutableSetOf<AdListener2>()

    /**
     * Non-serial configs; each one may get its own request in parallel during releaseAds.
     */
    private val normalConfigs = mutableListOf<AdItemConfig>()

    /**
     * Full config list in the caller's order; that order is the priority used by getAvailableAd
     * and countReadyAhead, and the list also serves as the lock for snapshots.
     */
    private val configs = mutableListOf<AdItemConfig>()
    /**
     * Serial configs whose serialGroup is null or blank; they are tried in order under
     * defaultMutex.
     */
    private val blankPlacementConfigs = mutableListOf<AdItemConfig>()

    //所有串行请求广告位，以相同 serialGroup 分组
    private val groupedConfigs = mutableMapOf<String, MutableList<AdItemConfig>>()

    //blankPlacementConfigs 串行请求使用的Mutex
    private val defaultMutex by lazy {
        Mutex()
    }

    //groupedConfigs对应的Mutex
    private val placementMutexes = mutableMapOf<String, Mutex>()


    override fun getAvailableAd(
        activity: BaseActivity,
        releaseWhenGet: Boolean,
        predicate: ((AbstractAd) -> Boolean)?
    ): AbstractAd? {
        // Returns nothing during a config rebuild or when no configs are set, and in that case
        // also skips the refill even if releaseWhenGet is true.
        if (updating || configs.isNullOrEmpty()) {
            return null
        }
        // Works on a copy so that the loop does not iterate the shared list while setAdConfigs may
        // change it.
        val confs = synchronized(configs) {
            mutableListOf<AdItemConfig>().apply {
                addAll(configs)
            }
        }

        var result: AbstractAd? = null
        loop@ for (conf in confs) {
            val placementId = conf.placementId

            if (placementId == null || !adsQueues.containsKey(placementId)) {
                continue@loop
            }

            val adsQueue = adsQueues[placementId]
            if (adsQueue.isNullOrEmpty()) {
                continue@loop
            }

            // Goes through the whole queue even after a result is found, so every expired ad in
            // this placement is pruned during the same call.
            val iterator = adsQueue.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.isAvailable()) {
                    // The predicate excludes: an ad for which it returns true is skipped, while a
                    // null predicate accepts any available ad. Only the first accepted ad is kept,
                    // and it stays in its queue.
                    if (result == null && predicate?.invoke(next) != true) {
                        result = next
                    }
                } else {
                    // An ad that is loaded but no longer available is destroyed and dropped; ads
                    // that are not loaded yet stay queued.
                    if (next.isLoaded()) {
                        next.destroy(activity)
                        iterator.remove()
                    }
                }
            }
            // Stops at the first placement that yields an ad, so lower-priority queues are not
            // pruned on this call. Example: with configs A and B, A holding only an expired ad and
            // B an available one, A's ad is destroyed and B's is returned.
            if (result != null) {
                break@loop
            }
        }
        // Lets the caller trigger a refill right after taking an ad, so the queues can be topped
        // up again.
        if (releaseWhenGet) {
            releaseAds(activity)
        }
        return result
    }

    /**
     * With no predicate it counts every queued ad, whether or not it is still available; with a
     * predicate it counts only the ads that match.
     */
    override fun countAds(predicate: ((AbstractAd) -> Boolean)?): Int {
        synchronized(adsQueues) {
            if (adsQueues.isEmpty()) {
                return 0
            } else {
                var tmpResult = 0
                for ((_, adQueue) in adsQueues) {
                    if (predicate == null) {
                        tmpResult += adQueue.size
                    } else {
                        for (ad in adQueue) {
                            if (predicate.invoke(ad)) {
                                tmpResult++
                            }
                        }
                    }
                }
                return tmpResult
            }
        }
    }

    /**
     * Acts only on the first queue that holds the ad. An ad found in no queue is neither destroyed
     * nor logged.
     */
    override fun destroyAbstractAd(activity: BaseActivity?, abstractAd: AbstractAd) {
        synchronized(adsQueues) {
            for (entry in adsQueues.entries) {
                val adsQueue = entry.value
                if (adsQueue.indexOf(abstractAd) < 0) {
                    continue
                }
                // Removal from the queue depends on isLoaded, but destroy runs either way once the
                // ad has been found.
                if (abstractAd.isLoaded()) {
                    adsQueue.remove(abstractAd)
                }
                abstractAd.destroy(activity)
                Logger.logInfo(
                    "destroyAbstractAd($activity,$abstractAd)->removedAndDestoryAd=$abstractAd",
                    TAG
                )
                break
            }
        }
    }

    /**
     * Runs in three phases: it snapshots the config lists, launches a parallel request for each
     * normal config that qualifies, and then starts one serial chain for the blank group and one
     * for each named group.
     */
    override fun releaseAds(activity: BaseActivity) {
        if (updating || configs.isNullOrEmpty()) {
            return
        }
        val adEventPost = getEventListener()
        adEventPost?.onRequestBegin()
        Logger.logDebug("preloadNextAd($activity)", TAG)
        val serialConfigs = mutableListOf<AdItemConfig>()
        val serialBlankConfigs = mutableListOf<AdItemConfig>()
        val tmpGroupedConfigs = mutableMapOf<String, List<AdItemConfig>>()
        // The three copies are taken under the same lock that guards configs, so they come from
        // one consistent config set.
        synchronized(configs) {
            serialConfigs.addAll(normalConfigs)
            serialBlankConfigs.addAll(blankPlacementConfigs)
            tmpGroupedConfigs.putAll(groupedConfigs)
        }
        for (conf in serialConfigs) {
            val placementId = conf.placementId
            if (placementId.isNullOrBlank()) {
                continue
            }
            val adsQueue = adsQueues[placementId]
            // 如果广告队列为空或者广告数量小于conf中配置的 缓存数量
            if (adsQueue.isNullOrEmpty() || adsQueue.size < conf.cacheCount) {
                // 排在之前的可用广告数量够了，不请求
                if (countReadyAhead(placementId) >= conf.aheadCacheEnough) {
                    Logger.logInfo("placementId=" + conf + " 排在之前的可用广告数量够了，跳过此次并行请求", TAG)
                    continue
                }
                if (!lastRequestTimes.containsKey(placementId)) {
                    lastRequestTimes[placementId] = 0
                }
                val curTimeMillis = System.currentTimeMillis()
                // 距离上次请求时间间隔没有超过限制，或特殊原因跳过广告，就不请求
                if (lastRequestTimes[placementId]!! +
                    conf.requestInterval > curTimeMillis ||
                    isRequestBlocked(curTimeMillis, conf.platform, placementId)
                ) {
                    Logger.logInfo(
                        "placementId=" + conf +
                                " 和上次请求时间间隔没有超过限制 " + conf.requestInterval +
                                "，跳过此次请求", TAG
                    )
                    continue
                }

                // Reserves the placement before the coroutine starts, so another releaseAds call
                // during the request is throttled for 10 minutes plus requestInterval.
                lastRequestTimes[placementId] = curTimeMillis + 10 * 60 * 1000

                var skipRefreshRequestTime = false
                // The request runs in the activity's lifecycleScope, so it is tied to the lifetime
                // of that activity.
                activity.lifecycleScope.launchWithTryCatch {
                    getEventListener()?.onPlatformRequestBegin(conf.platform, placementId)
                    try {
                        Logger.logDebug("requestAd($conf)", TAG)
                        val requestBeginTime = SystemClock.elapsedRealtime()
                        val request = requestAd(activity, conf)
                        val requestCostTime = SystemClock.elapsedRealtime() - requestBeginTime
                        // 接口返回广告平台的MediationAdapterClassName
                        val mediationAdapterClassName = request.getMediationAdapterClassName()
                        getEventListener()?.onRequestDuration(
                            mediationAdapterClassName,
                            requestCostTime,
                            placementId
                        )
                        getEventListener()?.onPlatformRequestSuccess(
                            mediationAdapterClassName,
                            conf.platform,
                            placementId
                        )

                        // Adds the loaded ad to its placement queue, creating the queue if this is
                        // the first ad; the same object is never queued twice.
                        val adsQueue = adsQueues[placementId]
                        if (adsQueue == null) {
                            val newQueue = ArrayDeque<AbstractAd>()
                            newQueue.add(request)
                            adsQueues[placementId] = newQueue
                        } else {
                            if (!adsQueue.contains(request)) {
                                adsQueue.add(request)
                            } else {
                                Logger.logInfo(
                                    "preloadNextAd->adsQueue2中已存在对象" +
                                            request.toDebugString() + ",跳过add操作",
                                    TAG
                                )
                            }
                        }

                        getLoadState().value = OneShot(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger.logInfo(
                            "preloadNextAd->Exception:" + e.message +
                                    ",\nconf=" + conf,
                            TAG
                        )
                        // A too-frequent error backs off for exactly 30 minutes, since base plus
                        // requestInterval equals newTime plus 30 minutes, and the same window is
                        // reported as a cooldown with its start time.
                        if (e is AdLoadTooFrequentException) {
                            val newTime = System.currentTimeMillis()
                            //请求接口异常，等待一会儿再请求
                            lastRequestTimes[placementId] =
                                newTime + 30 * 60 * 1000 - conf.requestInterval
                            val model = SimpleAdIntervalModel(
                                conf.platform,
                                1000 * 30 * 60, placementId, newTime
                            )
                            reportCooldown(model)
                        } else {
                            //请求接口异常，等待一会儿再请求
                            lastRequestTimes[placementId] =
                                System.currentTimeMillis() + conf.requestErrorWait - conf.requestInterval
                        }
                        // Keeps the finally block from replacing the error backoff with the plain
                        // success timestamp.
                        skipRefreshRequestTime = true
                        // Only ApiException2 reports a platform failure, since the code comes from
                        // that type; other errors are only logged.
                        if (e is ApiException2) {
                            getEventListener()?.onPlatformRequestFail(conf.platform, e.code.toString(), placementId)
                        }
                    } finally {
                        // After success the base becomes now, so the next request waits
                        // requestInterval.
                        if (!skipRefreshRequestTime) {
                            lastRequestTimes[placementId] = System.currentTimeMillis()
                        }
                    }
                }
            } else {
                Logger.logInfo(
                    "preloadNextAd(" + activity + ")->placementId=" + placementId +
                            ",不满足条件跳过：（adsQueue.isNullOrEmpty() || adsQueue.size < conf.cacheCount） = " +
                            "adsQueue.size = " + adsQueue.size, TAG
                )
            }
        }

        // All ungrouped serial configs share one chain and one mutex.
        preloadSerialAds(activity, serialBlankConfigs, defaultMutex)

        for ((serialGroup, groupConfigs) in tmpGroupedConfigs) {
            val tmpMutex = placementMutexes[serialGroup]
            // setAdConfigs registers a mutex whenever it creates a group list, so each group key
            // taken from the snapshot has one here.
            preloadSerialAds(activity, groupConfigs, tmpMutex!!)
        }

    }

    override fun getShownAd(activityCls: Class<out Activity>): AbstractAd? {
        // The registry is keyed by activity class name. An ad registered there that is not
        // currently showing (isValid, the showing flag) yields null.
        val ad = sShowedAds[activityCls.name]
        if (ad != null && ad.isValid()) {
            return ad
        }
        return null
    }

    //申请广告加载
    open suspend fun requestAd(activity: BaseActivity?, config: AdItemConfig): AbstractAd {
        // A new loader is made for each request. The activity must not be null, because loadAd2
        // receives activity!! after the loader has been created.
        val adLoader = factory.createLoader(activity, config)
        return adLoader.loadAd2(
            config,
            activity!!,
            adEventPosts,
            this
        )
    }

    //按顺序串行请求一组广告位，成功一个或前面的可用广告已够时停止
    private fun preloadSerialAds(
        activity: BaseActivity,
        serialBlankConfigs: List<AdItemConfig>,
        serialMutex: Mutex
    ) {
        // An empty group launches no coroutine.
        if (serialBlankConfigs.isNullOrEmpty()) {
            return
        }
        Logger.logDebug("preloadNextAd($activity)", TAG)
        activity.lifecycleScope.launchWithTryCatch {
            // Overlapping releaseAds calls for the same group wait in turn; a later call re-checks
            // the queues after an earlier one finishes and usually skips.
            serialMutex.withLock {
                // If any placement in the group already has a queued ad, available or not, the
                // whole group is skipped.
                if (checkHasQueuedAds(serialBlankConfigs)) {
                    Logger.logInfo(
                        "${serialBlankConfigs.firstOrNull()?.serialGroup ?: ""} 已存在，跳过此次串行请求",
                        TAG
                    )
                } else {
                    serialLoop@ for (serialConfig in serialBlankConfigs) {
                        val tmpPlacementId = serialConfig.placementId
                        if (tmpPlacementId.isNullOrBlank()) {
                            Logger.logInfo(
                                "preloadNextAd(" + activity + ")->placementId=" + tmpPlacementId +
                                        ",不满足条件跳过：placementId.isNullOrBlank() = true", TAG
                            )
                            continue
                        }
                        // 如果排在此之前的可用广告数量不够
                        if (countReadyAhead(tmpPlacementId) < serialConfig.aheadCacheEnough) {
                            if (!lastRequestTimes.containsKey(tmpPlacementId)) {
                                lastRequestTimes[tmpPlacementId] = 0
                            }
                            val curTimeMillis = System.currentTimeMillis()
                            // 距离上次请求时间间隔没有超过限制，或特殊原因跳过广告，就不请求
                            if (lastRequestTimes[tmpPlacementId]!! +
                                serialConfig.requestInterval <= curTimeMillis &&
                                !isRequestBlocked(
                                    curTimeMillis,
                                    serialConfig.platform,
                                    tmpPlacementId
                                )
                            ) {
                                // Same in-flight reservation as the parallel path: 10 minutes plus
                                // requestInterval until success or failure rewrites it.
                                lastRequestTimes[tmpPlacementId] = curTimeMillis + 10 * 60 * 1000

                                val adEventPost = getEventListener()
                                var skipRefreshRequestTime = false
                                adEventPost?.onPlatformRequestBegin(
                                    serialConfig.platform,
                                    tmpPlacementId
                                )
                                try {
                                    Logger.logDebug("requestAd($serialConfig)", TAG)
                                    val requestBeginTime = SystemClock.elapsedRealtime()

                                    //申请广告加载(接口返回广告平台的MediationAdapterClassName)
                                    val request = requestAd(activity, serialConfig)
                                    val requestCostTime =
                                        SystemClock.elapsedRealtime() - requestBeginTime
                                    val mediationAdapterClassName =
                                        request.getMediationAdapterClassName()
                                    getEventListener()?.onRequestDuration(
                                        mediationAdapterClassName,
                                        requestCostTime, tmpPlacementId
                                    )
                                    getEventListener()?.onPlatformRequestSuccess(
                                        mediationAdapterClassName,
                                        serialConfig.platform,
                                        tmpPlacementId
                                    )

                                    val adsQueue = adsQueues[tmpPlacementId]
                                    if (adsQueue == null) {
                                        val newQueue = ArrayDeque<AbstractAd>()
                                        newQueue.add(request)
                                        adsQueues[tmpPlacementId] = newQueue
                                    } else {
                                        if (!adsQueue.contains(request)) {
                                            adsQueue.add(request)
                                        } else {
                                            Logger.logInfo(
                                                "preloadNextAd->adsQueue2中已存在对象" +
                                                        request.toDebugString() + ",跳过add操作",
                                                TAG
                                            )
                                        }
                                    }
                                    getLoadState().value = OneShot(true)
                                    // The chain stops after the first ad that loads successfully.
                                    break@serialLoop

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Logger.logInfo(
                                        "preloadNextAd->Exception:" + e.message,
                                        TAG
                                    )
                                    if (e is AdLoadTooFrequentException) {
                                        val newTime = System.currentTimeMillis()
                                        //请求接口异常，等待一会儿再请求
                                        lastRequestTimes[tmpPlacementId] =
                                            newTime + 30 * 60 * 1000 - serialConfig.requestInterval
                                        val model = SimpleAdIntervalModel(
                                            serialConfig.platform,
                                            1000 * 30 * 60, tmpPlacementId, newTime
                                        )
                                        reportCooldown(model)
                                    } else {
                                        //请求接口异常，等待一会儿再请求
                                        lastRequestTimes[tmpPlacementId] =
                                            System.currentTimeMillis() + serialConfig.requestErrorWait - serialConfig.requestInterval
                                    }
                                    // After a failure, the loop moves on to the next config in the
                                    // group, because nothing breaks out of it here.
                                    skipRefreshRequestTime = true
                                    if (e is ApiException2) {
                                        getEventListener()?.onPlatformRequestFail(
                                            serialConfig.platform,
                                            e.code.toString(), tmpPlacementId
                                        )
                                    }
                                } finally {
                                    if (!skipRefreshRequestTime) {
                                        lastRequestTimes[tmpPlacementId] =
                                            System.currentTimeMillis()
                                    }
                                }
                            } else {
                                Logger.logInfo(
                                    "placementId=" + serialConfig +
                                            " 和上次请求时间间隔没有超过限制 " + serialConfig.requestInterval +
                                            "，跳过此次请求", TAG
                                )
                                // A throttled or blocked placement passes the turn to the next
                                // config in the group.
                                continue
                            }
                        } else {
                            Logger.logInfo(
                                "placementId=" + serialConfig +
                                        " 排在之前的可用广告数量够了，跳过此次串行请求", TAG
                            )
                            // Once enough ready ads sit ahead of this placement, the rest of the
                            // group is not tried in this run.
                            break@serialLoop
                        }
                    }
                }
            }
        }
    }


    /**
     * Counts available ads in the queues of placements listed before the first config with this
     * id. Example: with configs A, B, C, where A has 2 available ads and B has 1 available and 1
     * expired, the count for C is 3. An id that is not listed counts every placement.
     */
    private fun countReadyAhead(placementId: String): Int {
        val confs = synchronized(configs) {
            mutableListOf<AdItemConfig>().apply {
                addAll(configs)
            }
        }
        var adsLeftIndex = 0
        loop@ for (conf in confs) {
            val adPlacementId = conf.placementId
            if (placementId == adPlacementId) {
                break@loop
            }
            if (adPlacementId == null || !adsQueues.containsKey(adPlacementId)) {
                continue@loop
            }
            val adsQueue = adsQueues[adPlacementId]
            if (adsQueue.isNullOrEmpty()) {
                continue@loop
            }
            if (adsQueue.size > 0) {
                for (element in adsQueue) {
                    if (element.isAvailable()) {
                        adsLeftIndex++
                    }
                }
            }
        }
        return adsLeftIndex
    }

    /**
     * Rebuilds all config lists from scratch; a null or empty input leaves them empty. Queues and
     * request times are kept, so ads loaded under the old configs stay queued. The finally block
     * clears updating even on the early return.
     */
    override fun setAdConfigs(adAdItemConfigs: List<AdItemConfig>?) {
        try {
            updating = true
            configs.clear()
            blankPlacementConfigs.clear()
            groupedConfigs.clear()
            normalConfigs.clear()
            if (adAdItemConfigs.isNullOrEmpty()) {
                return
            }
            configs.addAll(adAdItemConfigs)
            for (conf in adAdItemConfigs) {
                // Non-serial configs go to the parallel list; serial ones go to the blank list or
                // to the list of their named group, keeping input order.
                if (!conf.isSerial) {
                    normalConfigs.add(conf)
                } else {
                    val serialGroup = conf.serialGroup
                    if (serialGroup.isNullOrBlank()) {
                        //空的serialGroup，共用默认Mutex串行请求
                        blankPlacementConfigs.add(conf)
                        continue
                    }
                    var adItemConfigs = groupedConfigs[serialGroup]
                    if (adItemConfigs.isNullOrEmpty()) {
                        adItemConfigs = mutableListOf()
                        groupedConfigs[serialGroup] = adItemConfigs
                        // A fresh mutex is installed each time a group first appears in a new
                        // config set, replacing the one from the previous set.
                        placementMutexes[serialGroup] = Mutex()
                    }
                    adItemConfigs.add(conf)
                }
            }
        } finally {
            updating = false
        }
    }


    /**
     * True when any config with a non-null placementId has a non-empty queue; null or empty input
     * gives false.
     */
    private fun checkHasQueuedAds(confs: List<AdItemConfig>?): Boolean {
        if (confs == null || confs.isEmpty()) {
            return false
        }
        return confs.any {
            val isAdItemExist = false
            val placementId = it.placementId
            if (placementId == null) {
                isAdItemExist
            } else {
                val adQueue = adsQueues[placementId]
                !adQueue.isNullOrEmpty()
            }
        }
    }

    /**
     * Returns the first AdEventReporter among the listeners, in the order they were added by
     * loadAds, or null if there is none.
     */
    fun getEventListener(): AdEventReporter? {
        val adEventPost =
            adEventPosts.filterIsInstance<AdEventReporter>().firstOrNull()
        return adEventPost
    }

    /**
     * Despite its name it requests nothing: it stores the factory and replaces the listener set
     * with a copy, and it must run before any requestAd.
     */
    override fun loadAds(factory: AdLoaderFactory, adEventPosts: Set<AdListener2>) {
        this.factory = factory
        this.adEventPosts.clear()
        this.adEventPosts.addAll(adEventPosts)
    }

    /**
     * 在广告拉取时报告cd
     */
    abstract fun reportCooldown(model: SimpleAdIntervalModel)

    /**
     * Called with the current wall-clock time before every parallel or serial request; returning
     * true skips that request just like the interval throttle.
     */
    abstract fun isRequestBlocked(requestTime: Long, platform: String, placementId: String?): Boolean

    companion object {
        /**
         * Log tag used by every Logger call in this class.
         */
        private const val TAG = "luckyGold_ad"
    }
}
