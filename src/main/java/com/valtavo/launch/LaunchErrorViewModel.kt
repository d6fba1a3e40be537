/*
 * Handles the retry screen shown when app launch fails, and holds the shared home-data and
 * certificate logic used at launch. startRetry shows loading, runs launch() on an IO coroutine,
 * publishes the resulting NextPageModel through resultLiveData, and always hides loading at the
 * end. launch() checks the network and calls fetchHomeData, which caches config, ad, login and
 * local server data in DaoHolder boxes and configures the ad managers. fetchHomeData also
 * schedules pushes and starts a certificate download without waiting for it. That download is
 * serialized by a companion-level Mutex.
 */
package com.valtavo.launch

import android.accounts.NetworkErrorException
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.log.Logger
import app.util.asyncOnIo
import app.util.getExceptionHandler
import com.solbeza.core.AppContextHolder
import com.solbeza.core.EventSource
import com.solbeza.core.UiEvent
import com.solbeza.core.NetworkUtils
import com.solbeza.core.OneShot
import com.solbeza.core.SingleEventLive
import com.valtavo.ad.AdManager
import com.valtavo.q.ImageApiService
import com.valtavo.billing.SimpleBillingClientManager
import com.valtavo.db.DaoHolder
import com.valtavo.r.EventBusTryToVip
import com.valtavo.r.EventBusUtil
import com.valtavo.local.ServerLocalViewModel
import com.valtavo.model.HomeDataModel
import com.valtavo.net.ApiClientManager
import com.valtavo.push.LocalPushScheduler
import com.valtavo.report.ReportEvent
import com.valtavo.support.AppHelper
import com.cyneren.lib.report.AppEventManager
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.io.copyTo
import kotlin.io.use

class LaunchErrorViewModel : AbstractLaunchActionViewModel() {

    /**
     * 重试启动任务，主要请求服务器 接口和支持
     */
    fun startRetry() {
        // A failure inside launch(), such as NetworkErrorException, is only printed, so the result
        // LiveData keeps its old value. The finally block still ends the loading state.
        launch {
            try {
                startLoading()
                val resultModel =
                    asyncOnIo {
                        // Qualified with this@ so the no-argument override below runs, not the
                        // one-argument coroutine builder.
                        this@LaunchErrorViewModel.launch()
                    }.await()
                getResultLiveData().value = OneShot(resultModel)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                stopLoading()
            }
        }
    }

    //支持通知Activity开关动画
    private val singleEvent = EventSource()

    /**
     * startLoading emits the primary event and stopLoading emits the fallback event.
     */
    fun getSingleEventLive():
            SingleEventLive<UiEvent> {
        return singleEvent.event
    }


    companion object {
        /**
         * The Mutex lives in the companion, so one lock is created on first use and shared by
         * every download call in the process.
         */
        private val mutexLazy = lazy { Mutex() }
        private val mutex by mutexLazy

        /**拉取首页数据，并缓存配置、登录信息与广告配置*/
        @WorkerThread
        fun fetchHomeData(coroutineScope: CoroutineScope, afterConnected: Boolean): HomeDataModel {
            // Must run off the main thread. The result is returned to the caller even though the
            // certificate download started below may still be running.
            val dataBean = HomeDataLoader.loadHomeData(HostResolver, HostReporter, afterConnected)
            val conf = dataBean.conf
            // Read before the coroutine starts, while the download URL is read from dataBean
            // inside it.
            val certTag = conf?.caTag
            if (conf != null) {
                // The download is not awaited, so this method returns without waiting for it. It
                // is not tied to any view model, and errors go to the shared exception handler.
                GlobalScope.launch(Dispatchers.IO + getExceptionHandler()) {
                    downloadCertificates(certTag, dataBean.conf?.caDownloadUrl)
                }
                LocalPushScheduler.scheduleLocalPushes(conf.internalPushTimeList, conf.internalPushContentList)
                // The analytics event is posted only when both push lists are non-empty.
                if (!conf.internalPushContentList.isNullOrEmpty() && !conf.internalPushTimeList.isNullOrEmpty()) {
                    //埋点
                    AppEventManager.postEventByName("internal_push_add")
                }
            }

            val purchaseCache = dataBean.serverLocalInfo
            val adConfig = dataBean.adsConfig
            DaoHolder.adsConfigBox.put(adConfig)
            DaoHolder.confBox.put(dataBean.conf)
            var isVipOld = false
            val userBaseInfoOld = DaoHolder.loginInfoBox.get()
            if (userBaseInfoOld != null) {
                isVipOld = userBaseInfoOld.isVip
            }
            // A missing userBaseInfo counts as non-VIP. So old=true with no new user info also
            // reports vip_purchase_cancel.
            val isVipNew = dataBean.userBaseInfo?.isVip ?: false

            if (isVipOld && !isVipNew) {//旧VIP以前是VIP，新VIP已经非VIP，那么证明订阅 主动取消了
                AppEventManager.postEvent(
                    ReportEvent(
                        eventType = "vip_purchase_cancel"
                    )
                )
            }
            DaoHolder.loginInfoBox.put(dataBean.userBaseInfo)
            DaoHolder.serverLocalInfoBox.put(purchaseCache)

            // Server lists are refreshed on the caller's scope only when the network is reachable,
            // and nothing waits for them.
            if (NetworkUtils.isNetworkAvailable(AppContextHolder.applicationContext)) {
                //去请求用户服务器列表 并做缓存
                ServerLocalViewModel.refreshAll(coroutineScope)
            }

            val nativeManager = AdManager.nativeManager
            nativeManager.setAdConfigs(dataBean.adsConfig?.nativeAds)
            val interstitialManager = AdManager.interstitialManager
            interstitialManager.setAdConfigs(dataBean.adsConfig?.interstitial)
            val rewardedManager = AdManager.rewardedManager
            rewardedManager.setAdConfigs(dataBean.adsConfig?.bannerAds)

            return dataBean
        }

        /**本地没有对应证书时，清空证书目录并重新下载*/
        suspend fun downloadCertificates(caTag: String?, caUrl: String?) {
            // Holding the lock across the check, delete and download keeps two calls from clearing
            // the directory while the other writes.
            mutex.withLock {
                val caCrtFileDir = AppHelper.getCaCertDir(AppContextHolder.applicationContext)
                // A blank or null tag skips any download and logs that the file already exists.
                if (!caTag.isNullOrBlank() && !AppHelper.hasCaFile(AppContextHolder.applicationContext, caTag)) {
                    Logger.logDebug("检测到本地不存在证书文件，开始下载", "证书")
                    if (!caUrl.isNullOrBlank()) {
                        try {
                            val crtFile = File(caCrtFileDir, caTag)
                            // Blocks tags that leave the certificate directory. For dir /d/ca and
                            // tag "../x", the canonical path /d/x does not start with "/d/ca/", so
                            // an IOException is thrown and then caught below.
                            if (!isInsideDir(caCrtFileDir, crtFile)) {
                                throw IOException("Invalid certificate file name: $caTag")
                            }
                            // The whole directory is cleared first, so after a successful download
                            // only the file for the current tag remains.
                            caCrtFileDir.deleteRecursively()
                            downloadFile(caUrl, crtFile)
                            Logger.logInfo("下载成功:$crtFile", "证书")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Logger.logDebug("下载失败:$e", "证书")
                        }
                    }
                } else {
                    Logger.logInfo("检测到本地已存在证书文件，跳过下载", "证书")
                }
            }
        }

        private fun isInsideDir(dir: File, file: File): Boolean {
            val basePath = dir.canonicalPath
            val filePath = file.canonicalPath
            // Appending the separator rejects sibling paths sharing the prefix, such as /d/cab,
            // and also the directory itself.
            return filePath.startsWith(basePath + File.separator)
        }

        /**
         * 从给定的URL下载文件并将其保存到指定的目标文件。
         *
         * @param downloadUrl 要下载的文件的 URL。
         * @param targetFile 要将文件保存到的目标文件。
         *
         * @throws IOException 如果下载或保存文件时出现错误。
         */
        fun downloadFile(downloadUrl: String, targetFile: File) {
            val parent = targetFile.parentFile!!
            if (!parent.exists()) {
                targetFile.mkdirs()
            }
            // Any existing file is replaced by an empty one before the request is made.
            if (targetFile.exists()) {
                targetFile.delete()
            }
            targetFile.createNewFile()

            val okHttpClient = ApiClientManager.createHttpClientBuilder().build()
            val retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.service.example/")
                .build()

            val apiService = retrofit.create(ImageApiService::class.java)
            // execute() performs a blocking call on the current thread, so callers must not be on
            // the main thread.
            val response = apiService.fetchFile(downloadUrl)!!.execute()

            if (!response.isSuccessful) {
                val errorMsg = response.errorBody()?.string()
                Logger.logError("$errorMsg")
                // A non-2xx response throws, carrying the error body text, which may be null.
                throw IOException(errorMsg)
            }

            val responseBody = response.body()

            // A null body only logs and returns without throwing, and the just-created empty
            // target file remains.
            if (responseBody == null) {
                val errorMsg = response.errorBody()?.string()
                Logger.logError("$errorMsg")
                return
            }

            responseBody.byteStream().use { inputStream ->
                FileOutputStream(targetFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        }
    }


    /**
     * 重试后得到的跳转结果
     */
    private val resultLiveDataLazy =
        lazy { MutableLiveData<OneShot<NextPageModel>>() }
    /**
     * Renames the generated getter so it does not clash on the JVM with the public
     * getResultLiveData.
     */
    @get:JvmName("resultLiveDataValue")
    private val resultLiveData by resultLiveDataLazy

    fun getResultLiveData(): MutableLiveData<OneShot<NextPageModel>> {
        return resultLiveData
    }

    @WorkerThread
    @Throws(java.lang.Exception::class)
    override fun launch(): NextPageModel {
        //网络请求前先检测网络是否可用
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.applicationContext)) {
            AppEventManager.postEvent(ReportEvent(eventType = "network_unavailable"))
            // Thrown before any request or caching, so nothing is written to the boxes when
            // offline.
            throw NetworkErrorException()
        }
        val homeDataModel = fetchHomeData(viewModelScope, false)
        // The purchase query is fire-and-forget. supervisorScope keeps its failure from cancelling
        // the parent, and it runs on the main dispatcher.
        launch {
            supervisorScope {
                withContext(Dispatchers.Main.immediate) {
                    val billingClientManager = SimpleBillingClientManager()
                    billingClientManager.queryPurchases(null, "subs")
                }
            }
        }
        // The message is sticky, so subscribers that register later still receive it. A missing
        // conf yields status 0 and a null SKU.
        EventBusUtil.postSticky(
            EventBusTryToVip(
                homeDataModel.conf?.vipSubscriptionGuideStatus ?: 0,
                homeDataModel.conf?.vipSubscriptionGuideSku
            )
        )
        // On success the next page is always the home main fragment.
        return NextPageModel(R.id.homeMainFragment)
    }


    fun startLoading() {
        singleEvent.emitPrimary()
    }

    fun stopLoading() {
        singleEvent.emitFallback()
    }

}
