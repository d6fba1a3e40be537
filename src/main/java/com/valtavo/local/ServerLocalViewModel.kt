/*
 * Loads the server location list, either freshly from the API or from the local box, and publishes
 * it as two sorted host lists through LiveData. The faster group goes to primaryHosts and the free
 * group to secondaryHosts. When the stored copy has not been ping-sorted yet, the companion pings
 * every line, computes sort values, sorts the groups, picks up to five fastest lines and writes
 * the result back with pingResultCompleted set. A shared mutex keeps concurrent callers from
 * running that sort twice. Login state is refreshed from EventBus events, so init registers this
 * instance and onCleared unregisters it.
 */
package com.valtavo.local

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import com.solbeza.base.BaseViewModel
import com.solbeza.core.AppContextHolder
import com.solbeza.core.EventSource
import com.solbeza.core.NetworkUtils
import com.google.gson.JsonObject
import com.valtavo.db.DaoHolder
import com.valtavo.r.LoginStateChangedEvent
import com.valtavo.r.EventBusUtil
import com.valtavo.ktx.executeOrThrow2
import com.valtavo.model.ConfModel
import com.valtavo.model.LoginInfo
import com.valtavo.model.ServerLocalHostInfo
import com.valtavo.model.ServerLocalInfo
import com.valtavo.model.ServerLocalPageModel
import com.valtavo.model.TapConnectResultInfo
import com.valtavo.model.UpdateUserHostInfoReq
import com.valtavo.model.VpnHostInfoModel
import com.valtavo.net.ApiClientManager
import com.valtavo.report.ReportEvent
import com.valtavo.support.AppHelper
import com.cyneren.lib.network.NetworkPing
import com.cyneren.lib.network.PingResult
import com.cyneren.lib.report.AppEventManager
import app.device.GsonProvider
import app.log.Logger
import app.util.asyncOnIo
import app.util.launchWithTryCatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ServerLocalViewModel : BaseViewModel() {

    /**
     * beginRequest and endRequest emit on this source; refreshPageData pairs them, with endRequest
     * in a finally block.
     */
    private val requestGate = EventSource()

    init {
        // This registration must be matched by the unregister in onCleared, or the bus keeps
        // delivering events to a cleared instance.
        EventBusUtil.register(this)
    }

    /**
     * 合并最快节点与节点列表，并按count排序
     */
    private fun buildSortedHosts(info: ServerLocalPageModel?): List<ServerLocalHostInfo> {
        // A null page model yields an empty list, so observers receive an empty list rather than
        // keeping stale data.
        info ?: return emptyList()
        val sortedHosts = ArrayList<ServerLocalHostInfo>()
        // The fastest host is added first, but the later sort by count can move it; for example,
        // with fastest count 3 and list counts 1 and 2, it ends up last.
        info.fastestHost?.let {
            it.isFasterItem = true
            sortedHosts.add(it)
        }
        info.hostInfoList.let {
            // The flag is reset on every list entry so that only the fastestHost object carries
            // it.
            it.forEach { hostInfo ->
                hostInfo.isFasterItem = false
            }
            sortedHosts.addAll(it)
        }
        if (sortedHosts.size > 1) {
            sortedHosts.sortBy { it.count }
        }
        return sortedHosts
    }

    fun refreshPageData(force: Boolean = false) {
        launch {
            try {
                beginRequest()
                val model = asyncOnIo {
                    // When force is set, the API result replaces the stored copy before it is
                    // used; otherwise the cached copy is read and the !! throws if the box is
                    // empty, which the catch below posts to errorLiveData.
                    val serverLocalInfo = if (force) {
                        ApiClientManager.appServiceApi.getServerLocations()
                            .executeOrThrow2().also {
                                DaoHolder.serverLocalInfoBox.replaceAll(it)
                            }
                    } else {
                        DaoHolder.serverLocalInfoBox.first()!!
                    }
                    if (serverLocalInfo.pingResultCompleted) {
                        return@asyncOnIo serverLocalInfo
                    }
                    // withContext does not return until child coroutines started in its scope
                    // finish, so the ping sort has already completed when await is called.
                    withContext(coroutineContext) {
                        getSortByPingResult(this)
                    }.await()!!
                }.await()
                // A null model, which is possible only if the sort returned null, produces empty
                // lists for both groups.
                primaryHosts.value = buildSortedHosts(model?.faster)
                secondaryHosts.value = buildSortedHosts(model?.free)
            } catch (e: Exception) {
                e.printStackTrace()
                errorLiveData.value = e
            } finally {
                // This runs on success, on failure and on cancellation, so every beginRequest is
                // closed.
                endRequest()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBusUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChanged(event: LoginStateChangedEvent) {
        // MAIN thread delivery lets updateLoginState set the LiveData value directly.
        updateLoginState()
    }

    // 保存选择的节点并上报服务端
    fun updateUserHostInfo(vpnInfo: ServerLocalHostInfo) {
        // The selection is stored locally before the server call, and it is not undone if that
        // call fails; the failure only reaches errorLiveData.
        DaoHolder.serverLocalInfoBox.saveSelectedHost(vpnInfo)
        launchTask {
            ApiClientManager.appServiceApi.updateUserHostInfo(
                UpdateUserHostInfoReq(vpnInfo.hostId)
            ).executeOrThrow2(true)
        }
    }

    /**
     * 更新用户登录状态
     */
    fun updateLoginState() {
        val loginInfo: LoginInfo? = DaoHolder.loginInfoBox.first()
        // The state is true only when a stored login exists and its isVip is true; no stored login
        // gives false.
        loginState.value = loginInfo?.isVip ?: false
    }

    val primaryHosts by lazy {
        MutableLiveData<List<ServerLocalHostInfo>>()
    }
    val secondaryHosts by lazy {
        MutableLiveData<List<ServerLocalHostInfo>>()
    }
    val loginState by lazy {
        MutableLiveData<Boolean>()
    }

    fun beginRequest() {
        requestGate.emitPrimary()
    }

    fun endRequest() {
        requestGate.emitFallback()
    }

    /**
     * Runs the block on the IO dispatcher; a failure goes to errorLiveData.
     */
    private fun launchTask(block: suspend CoroutineScope.() -> Unit) = launch {
        try {
            // Any exception thrown by the block on IO is rethrown by await and handled here on the
            // caller's coroutine.
            asyncOnIo(block = block).await()
        } catch (e: Exception) {
            errorLiveData.value = e
        }
    }

    companion object {
        /**
         * The mutex lives in the companion, so it is shared by every instance and by refreshAll.
         * Its lock serializes ping sorts, and a caller that waited sees pingResultCompleted and
         * returns the stored copy.
         */
        private val mutexLazy: Lazy<Mutex> = lazy { Mutex() }

        /**
         * 请求服务器列表并缓存，再按ping排序。Failures are only printed.
         */
        fun refreshAll(coroutineScope: CoroutineScope) = coroutineScope.launchWithTryCatch {
            asyncOnIo {
                // The fetch is awaited first, so the sort reads the freshly stored copy. Any
                // exception ends the job inside launchWithTryCatch.
                DaoHolder.serverLocalInfoBox.replaceAll(ApiClientManager.appServiceApi.getServerLocations().executeOrThrow2())
            }.await()
            getSortByPingResult(this).await()
        }

        /**
         * 根据ping值进行排序
         */
        fun getSortByPingResult(coroutineScope: CoroutineScope) = coroutineScope.asyncOnIo {
            mutexLazy.value.withLock {
                val serverLocalInfo = DaoHolder.serverLocalInfoBox.first()
                // The check runs inside the lock, so a sort finished by another caller while this
                // one waited is reused.
                if (serverLocalInfo != null && serverLocalInfo.pingResultCompleted) {
                    Logger.logDebug("已经ping过了 直接返回", "排序")
                    return@asyncOnIo serverLocalInfo
                }
                // Without network, the stored data is returned unsorted and the flag stays false,
                // so a later call tries again.
                if (NetworkUtils.isNetworkAvailable(AppContextHolder.applicationContext)) {
                    Logger.logInfo("检测到未经过ping ip排序，开始通过ping ip 进行排序", "排序")
                    val evaluate = DaoHolder.confBox.first()
                    val signalEvaluate = evaluate?.signalEvaluate
                    val sortServerLocationByPing = evaluate?.sortServerLocationByPing
                    val sortServerLocationBySortValue = evaluate?.sortServerLocationBySortValue
                    val pingEvaluate = evaluate?.pingEvaluate
                    // sortByPing changes serverLocalInfo in place, and the changed object is then
                    // written back to the box.
                    sortByPing(
                        coroutineScope, signalEvaluate, sortServerLocationByPing,
                        sortServerLocationBySortValue, pingEvaluate, serverLocalInfo
                    )
                    DaoHolder.serverLocalInfoBox.replaceAll(serverLocalInfo)
                } else {
                    Logger.logInfo("无网络连接，跳过ping操作 直接返回", "排序")
                }
                return@asyncOnIo serverLocalInfo
            }
        }

        /**
         * 进行ping数据的排序
         */
        @WorkerThread
        suspend fun sortByPing(
            coroutineScope: CoroutineScope,
            signalEvaluate: List<Int>?, sortServerLocationByPing: Int?,
            sortServerLocationBySortValue: Int?, pingEvaluate: Int?, serverLocalInfo: ServerLocalInfo?
        ) {
            // The set removes IPs that several hosts share, so each address is pinged once, and it
            // keeps insertion order.
            val serverIpList = LinkedHashSet<String>()
            val pingResultMap = mutableMapOf<String, PingResult>()

            // 收集free和faster分组中所有服务器ip
            if (signalEvaluate != null && signalEvaluate.isNotEmpty() && serverLocalInfo != null) {
                serverLocalInfo.free?.hostInfoList?.forEach { hostInfo ->
                    hostInfo.vpnHostList.forEach { vpnHostInfoModel ->
                        serverIpList.add(vpnHostInfoModel.server!!)
                    }
                }
                serverLocalInfo.faster?.hostInfoList?.forEach { hostInfo ->
                    hostInfo.vpnHostList.forEach { vpnHostInfoModel ->
                        serverIpList.add(vpnHostInfoModel.server!!)
                    }
                }
            }

            val resultList = mutableListOf<Deferred<PingResult?>>()
            // All pings start concurrently, and the loop below awaits them in list order.
            serverIpList.forEach { ip ->
                resultList.add(coroutineScope.asyncOnIo {
                    NetworkPing.ping(ip)
                })
            }
            resultList.forEach { deferred ->
                val pingResult = deferred.await()
                pingResult?.let {
                    pingResultMap[pingResult.ip] = pingResult
                }
                // A null result or a negative time counts as a failed ping and is reported with
                // the SIM operator info.
                if (pingResult != null && pingResult.pingTimeMillis >= 0) {
                    AppEventManager.postEvent(
                        ReportEvent(
                            eventType = "ping_ip_success",
                            name = pingResult.ip,
                            dataObject = GsonProvider.gson.toJsonTree(pingResult) as JsonObject
                        )
                    )
                } else {
                    val tapConnectResult = TapConnectResultInfo(
                        "ping ip fail",
                        ipResult = pingResult,
                        simOperatorName = AppHelper.getSimOperatorIfAllowed(AppContextHolder.applicationContext)
                    )
                    AppEventManager.postEvent(
                        ReportEvent(
                            eventType = "ping_ip_fail",
                            name = pingResult?.ip,
                            dataObject = GsonProvider.alternateGson.toJsonTree(tapConnectResult) as JsonObject
                        )
                    )
                }
            }

            // This local extension reads pingResultMap, pingEvaluate and signalEvaluate from the
            // enclosing call.
            fun MutableList<ServerLocalHostInfo>?.sort(
                isSortByPing: Boolean,
                isSortBySortValue: Boolean
            ) {
                this?.forEach { hostInfo ->
                    hostInfo.vpnHostList.forEach { model ->
                        model.pingResult = pingResultMap[model.server]
                        val pingResultValue =
                            model.pingResult?.pingTimeMillis?.takeIf { it >= 0 }?.toInt() ?: 99999
                        val pingEvaluateInt = pingEvaluate ?: 1
                        val resultValue = pingResultValue / pingEvaluateInt * pingEvaluateInt
                        model.sortValue = resultValue * 1000 + model.priority
                    }
                    hostInfo.vpnHostList = hostInfo.vpnHostList.sortedBy { it.sortValue }
                    // The host takes the ping of its best line after sorting; no lines or no
                    // result gives -1f.
                    val pingResultValue = hostInfo.vpnHostList.firstOrNull()?.pingResult?.pingTimeMillis ?: -1f
                    // 保存新的信号强弱评估结果
                    hostInfo.signalByPing = ConfModel.pingLevel(pingResultValue, signalEvaluate)
                    // Failed hosts get 99999f so that sorting by ping puts them last.
                    hostInfo.pingTimeMillis = if (pingResultValue < 0) {
                        99999f
                    } else {
                        pingResultValue
                    }
                    // 取得子对象中的第一个排序值
                    hostInfo.sortValue = hostInfo.vpnHostList.firstOrNull()?.sortValue ?: hostInfo.sortValue
                }
                // When both flags are set, the later sort by sortValue decides the order; because
                // sortBy is stable, equal sortValues keep their ping order.
                if (isSortByPing && this != null && this.size > 1) {
                    // 按pingTimeMillis升序排列，ping值低的放在前面
                    this.sortBy { it.pingTimeMillis }
                }
                if (isSortBySortValue && this != null && this.size > 1) {
                    // 按sortValue升序排列，排序值低的放在前面
                    this.sortBy { it.sortValue }
                }
            }

            // ping值排序
            serverLocalInfo?.free?.hostInfoList.sort(
                ((sortServerLocationByPing ?: 0) and 0x1) > 0,
                ((sortServerLocationBySortValue ?: 0) and 0x1) > 0
            )
            // ping值排序
            serverLocalInfo?.faster?.hostInfoList.sort(
                ((sortServerLocationByPing ?: 0) and 0x2) > 0,
                ((sortServerLocationBySortValue ?: 0) and 0x2) > 0
            )
            // Reporting runs after sorting, because it relies on the pingResult and sortValue set
            // above.
            FastestServerReporter.reportFastestServer(serverLocalInfo?.free)
            FastestServerReporter.reportFastestServer(serverLocalInfo?.faster)
            // The flag is set even when no IP was pinged.
            serverLocalInfo?.pingResultCompleted = true
        }
    }

    private object FastestServerReporter {
        /**
         * 筛选ping成功的线路，取排序值最低的5个作为最快节点并上报
         */
        fun reportFastestServer(pageModel: ServerLocalPageModel?) {
            val vpnInfoList = mutableListOf<VpnHostInfoModel>()
            pageModel?.hostInfoList?.forEach { hostInfo ->
                hostInfo.vpnHostList.forEach {
                    // A line is eligible only if its ping succeeded and its pingTestLevel is below
                    // 100.
                    if ((it.pingResult?.pingTimeMillis ?: -1f) >= 0
                        && it.pingTestLevel < 100
                    ) {
                        vpnInfoList.add(it)
                    }
                }
            }
            if (vpnInfoList.size == 0) {
                return
            }
            if (vpnInfoList.size > 5) {
                // With more than five eligible lines, hosts whose best ping failed (99999f) are
                // removed from the page's host list.
                pageModel?.hostInfoList?.removeAll {
                    // 最大值
                    it.pingTimeMillis >= 99999f
                }
            }
            if (vpnInfoList.size > 1) {
                // 按sortValue升序排列，排序值低的放在前面
                vpnInfoList.sortBy { it.sortValue }
            }
            // 取前5个
            pageModel?.fastestHost?.vpnHostList = if (vpnInfoList.size > 5) {
                vpnInfoList.subList(0, 5)
            } else {
                vpnInfoList
            }
            val fastServers = mutableMapOf<String, Any>()
            val servers = mutableListOf<String>()
            for (i in 0 until vpnInfoList.size.coerceAtMost(5)) {
                // A missing server address is reported as an empty string.
                servers.add(vpnInfoList[i].server ?: "")
            }
            fastServers["fastServers"] = servers
            // vpnInfoList is non-empty here because of the early return when it has no entries.
            AppEventManager.postEvent(
                ReportEvent(
                    eventType = "ping_ip_fastest_server",
                    name = vpnInfoList[0].server,
                    dataObject = GsonProvider.gson.toJsonTree(fastServers) as JsonObject
                )
            )
        }
    }

}
