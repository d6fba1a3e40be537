/*
 * Chooses the API host and saves it through PrivacyPrefs, reporting each step to an EventCallback.
 * bindEvent drives the flow: it health-checks the saved host, and only if that check fails does it
 * download a host list from the mirrors in turn and check the listed hosts one by one. Each
 * request blocks the calling thread through execute, so bindEvent has to run off the UI thread.
 */
package com.valtavo.launch

import app.log.Logger
import app.util.executeOrThrow
import com.valtavo.model.AlhinHost
import com.valtavo.net.ApiClientManager
import com.valtavo.support.JsonStringUtil
import com.valtavo.support.PrivacyPrefs

/**
 * 域名检测和切换
 */
object HostResolver: EventBindable {

    //依次从各个地址获取远程域名配置，全部失败返回null
    fun fetchRemoteHostConfig(eventPost: EventCallback): AlhinHost? {
        // Mirrors are tried in fixed order and the first non-null config wins, so later mirrors
        // are not requested. Each attempt reports onMirrorLoaded or onMirrorFailed.
        fetchHostConfig(eventPost, "https://mirror-one.example/hosts")?.let { return it }
        fetchHostConfig(eventPost, "https://mirror-two.example/hosts")?.let { return it }
        fetchHostConfig(eventPost, "https://mirror-three.example/hosts")?.let { return it }
        // Reached only when all three mirrors gave null, either from an exception or from a parse
        // that produced nothing.
        return null
    }

     // 域名健康检查，返回码在200..399之间视为可用
    fun checkHostReachable(host: String, eventPost: EventCallback): Boolean {
        var reachable = false
        try {
            // The path is appended directly, so host must end with a slash: h/ gives
            // h/mini/health, but h gives hmini/health.
            val url = "${host}mini/health"
            val response = ApiClientManager.appServiceApi.fetchUrl(url)!!.execute()
            val code = response.code()
            // The range is inclusive, so 302 counts as reachable and 404 or 500 do not.
            reachable = code in 200..399
        } catch (e: Exception) {
            // 网络超时/域名不可达/连接异常等
            e.printStackTrace()
        }
        // Fires for every check, including when an exception left reachable false.
        eventPost.onHostChecked(reachable, host)
        return reachable
    }

    /**
     * 顺序检测域名列表，返回第一个可用域名
     */
    fun pickReachableHost(hostObj: AlhinHost, eventPost: EventCallback): String? {
        // Stops at the first reachable host. An empty list returns null with no onHostChecked calls.
        for (host in hostObj.serverHosts.orEmpty()) {
            if (checkHostReachable(host, eventPost)) {
                return host
            }
        }
        return null
    }

    /**
     * When the saved host fails, the events come in this order: onHostChecked(false),
     * onLocalHostUnreachable, one mirror event per mirror tried, then either onRemoteConfigFailed
     * alone or onRemoteConfigLoaded, onHostChecked for each host tested, and onHostFound or
     * onNoHostFound.
     */
    override fun bindEvent(eventPost: EventCallback) {
        // 检测本地host是否可用
        val localHost = PrivacyPrefs.getLastAvailableHostUrl("https://api.service.example/")
        if (checkHostReachable(localHost, eventPost)) {
            eventPost.onLocalHostReachable(localHost)
            Logger.logInfo("本地host可用,host=$localHost", "hostUrl")
            return
        }
        eventPost.onLocalHostUnreachable(localHost)
        // 拉取远程配置
        val remoteConfig = fetchRemoteHostConfig(eventPost)
        if (remoteConfig == null) {
            PrivacyPrefs.setLastAvailableHostUrl(null)
            // The URL reported here and in onRemoteConfigLoaded is a fixed string, not the mirror
            // that was actually tried.
            eventPost.onRemoteConfigFailed("https://mirror-two.example/hosts")
            Logger.logError("下载远程host配置文件失败", "hostUrl")
            return
        }
        Logger.logInfo("下载远程host配置文件成功:$remoteConfig", "hostUrl")
        // 远程配置拉取成功后触发事件
        eventPost.onRemoteConfigLoaded("https://mirror-two.example/hosts")
        // 远程配置可用host检测
        val availableHost = pickReachableHost(remoteConfig, eventPost)
        // This is saved before the blank check, so when no listed host answers, null is stored.
        PrivacyPrefs.setLastAvailableHostUrl(availableHost)
        if (availableHost.isNullOrBlank()) {
            Logger.logError("解析远程host配置文件结果:全部不可用", "hostUrl")
            // onNoHostFound receives the built-in default host, not an entry from the list.
            eventPost.onNoHostFound("https://api.service.example/")
        } else {
            Logger.logInfo("解析远程host配置文件结果:可用url=$availableHost", "hostUrl")
            eventPost.onHostFound(availableHost)
        }
    }

    // 下载并解析单个远程域名配置
    private fun fetchHostConfig(eventCallback: EventCallback,url: String): AlhinHost? {
        try {
            // An exception from the request, the !! checks, decoding or Gson parsing lands in the
            // catch below and counts as a mirror failure.
            val json = JsonStringUtil.decode(ApiClientManager.appServiceApi.fetchUrl(url)!!.executeOrThrow()!!.string())
            val config = ApiClientManager.gson.fromJson(json, AlhinHost::class.java)
            // If fromJson returns null (for example on empty JSON), onMirrorLoaded still fires, and the
            // caller moves on to the next mirror.
            eventCallback.onMirrorLoaded(url)
            return config
        } catch (e: Exception) {
            e.printStackTrace()
            eventCallback.onMirrorFailed(url)
            return null
        }
    }
}
