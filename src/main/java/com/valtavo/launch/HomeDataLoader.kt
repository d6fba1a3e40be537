/*
 * Obtains the home data model, preferring a network request and falling back to locally stored
 * text. loadHomeData sends a certificate file name to the home-data API. On success, saveHomeData
 * encodes and stores the result. On any exception, getFallbackHomeData rebuilds the model from the
 * last stored string or, failing that, the bundled mini.data asset. Stored and asset text passes
 * through JsonStringUtil.decodeString before Gson parses it, and each outcome posts a report event
 * whose name depends on the mustRefreshHomeDataAfterVpnConnected flag.
 */
package com.valtavo.launch

import app.device.GsonProvider
import app.log.Logger
import com.solbeza.core.ContextProvider
import com.valtavo.ktx.executeOrThrow2
import com.valtavo.model.HomeDataModel
import com.valtavo.model.HomeDataReqModel
import com.valtavo.net.ApiClientManager
import com.valtavo.report.ReportEvent
import com.valtavo.support.AppHelper
import com.valtavo.support.JsonStringUtil
import com.valtavo.support.PrivacyPrefs
import com.cyneren.lib.report.AppEventManager
import java.io.InputStreamReader
import java.io.Reader

object HomeDataLoader {

    /**
     * Reads the whole asset as text with the default charset, and throws if the asset cannot be
     * opened.
     */
    private fun readMiniDataFile(): String {
        val open = ContextProvider.getApplicationContext().assets.open("mini.data")
        val reader: Reader = InputStreamReader(open)
        return reader.readText()
    }

    /**
     * Throws NullPointerException through getHomeDataString when neither the stored copy nor the
     * asset yields text; Gson parse errors also propagate.
     */
    @Throws(NullPointerException::class)
    fun getFallbackHomeData(e: Exception, afterConnected: Boolean): HomeDataModel {
        val hd = JsonStringUtil.decodeString(getHomeDataString())
        val homeDateModel =
            GsonProvider.alternateGson.fromJson(hd, HomeDataModel::class.java).apply {
                // Fallback data always has vpnExcludeSelf cleared, whatever the stored text held;
                // a null conf leaves nothing to change.
                conf?.vpnExcludeSelf = false
            }
        // True only changes the event name; false also sets mustRefreshHomeDataAfterVpnConnected
        // on the returned model.
        if (afterConnected) {
            AppEventManager.postEvent(ReportEvent(eventType = "get_home_data_after_connected_fail"))
        } else {
            AppEventManager.postEvent(ReportEvent(eventType = "get_home_data_api_fail"))
            homeDateModel.conf?.mustRefreshHomeDataAfterVpnConnected = true
        }
        return homeDateModel
    }


    /**
     * Returns still-encoded text, or an empty string when the asset is missing or unreadable; the
     * event reports success only for non-blank text.
     */
    fun readHomeDataFile(): String {
        var homeDateStr = ""
        try {
           val miniData = readMiniDataFile()
           homeDateStr = miniData
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppEventManager.postEvent(ReportEvent(eventType = if (homeDateStr.isBlank()) "get_home_data_file_fail" else "get_home_data_file_success"))
        return homeDateStr
    }

    /**
     * The callback is bound before the request, whatever its outcome. A failed request never
     * throws from here unless the fallback also fails.
     */
    fun loadHomeData(helper: EventBindable, eventPost: EventCallback, mustRefreshHomeDataAfterVpnConnected: Boolean): HomeDataModel {
        val cacertdir = AppHelper.getCaCertDir(ContextProvider.getApplicationContext())
        var localFileName: String? = null
        // listFiles gives null for a missing or unreadable directory, and the loop keeps only the
        // first entry returned.
        val listFiles = cacertdir.listFiles()
        if (listFiles != null) {
            for (file in listFiles) {
                val fileName = file.name
                localFileName = fileName
                break
            }
        }
        // An empty directory or blank name falls back to the fixed default certificate file name.
        if (localFileName.isNullOrBlank()) {
            localFileName = "ca.cert_20200106.pem"
        }
        var homeDateModel: HomeDataModel
        helper.bindEvent(eventPost)
        try {
            val call = ApiClientManager.appServiceApi.getHomeData(
                    HomeDataReqModel(localFileName)
            )
            // An exception from the call or from saving sends control to the fallback, so nothing
            // is stored on failure.
            val execute: HomeDataModel = call.executeOrThrow2()
            saveHomeData(execute, mustRefreshHomeDataAfterVpnConnected)
            homeDateModel = execute
            Logger.logInfo("获取hd接口数据成功", "hd")
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logError("获取hd接口数据失败，\n${e.localizedMessage}", "hd")
            homeDateModel = getFallbackHomeData(e, mustRefreshHomeDataAfterVpnConnected)
        }
        return homeDateModel
    }

    fun loadLocalHomeData(): HomeDataModel? {
        var homeDateModel: HomeDataModel? = null
        try {
            val miniData = JsonStringUtil.decodeString(readMiniDataFile())
            homeDateModel = GsonProvider.alternateGson.fromJson(miniData, HomeDataModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return homeDateModel
    }

    /**
     * Prefers the stored PrivacyPrefs copy. reportLocalLoad(true) marks only that the stored copy
     * was null or blank, even if the asset read then succeeds.
     */
    @Throws(NullPointerException::class)
    fun getHomeDataString(): String {
        var hd = PrivacyPrefs.getLastHd()
        if (hd==null || hd.isBlank()) {
            hd = readHomeDataFile()
            reportLocalLoad(true)
        }else{
            reportLocalLoad(false)
        }
        // Both sources blank leaves no usable text, so the method throws here.
        if (hd.isNullOrBlank()) throw NullPointerException()
        return hd
    }

    /**
     * Mutates the passed model, clearing the refresh flag before encoding, so the stored copy
     * never carries it as true and loadHomeData returns the cleared model.
     */
    fun saveHomeData(homeDateModel: HomeDataModel, mustRefreshHomeDataAfterVpnConnected: Boolean) {
        homeDateModel.conf?.mustRefreshHomeDataAfterVpnConnected = false
        val encodeString = JsonStringUtil.encodeString(
                GsonProvider.alternateGson.toJson(homeDateModel)
        )
        PrivacyPrefs.setLastHd(encodeString)
        // Only the report event name depends on the flag; storage is the same either way.
        if (mustRefreshHomeDataAfterVpnConnected) {
            AppEventManager.postEvent(ReportEvent(eventType = "get_home_data_after_connected_success"))
        } else {
            AppEventManager.postEvent(ReportEvent(eventType = "get_home_data_api_success"))
        }
    }

    fun reportLocalLoad(failed: Boolean) {
        if (failed) {
            AppEventManager.postEvent(ReportEvent(eventType = "get_home_data_local_fail"))
        } else {
            AppEventManager.postEvent(ReportEvent(eventType = "get_home_data_local_success"))
        }
    }

}
