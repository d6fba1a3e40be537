package com.valtavo.launch

import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager

/**
 * 域名事件回调实现，统一上报
 */
object HostReporter : EventCallback {
    /**
     * Posts two events for the same URL: network_host_value first, then network_host_end_success.
     */
    override fun onLoadStart(availableHostUrl: String) {
        AppEventManager.instance.run {
            postEvent(ReportEvent(eventId = "network_host_value", data = availableHostUrl))
            postEvent(ReportEvent(eventId = "network_host_end_success", data = availableHostUrl))
        }
    }

    override fun onLoadSuccess(defaultRemoteHostUrl: String) {
        AppEventManager.instance.postEvent(
            ReportEvent(
                eventId = "network_host_remote_success",
                data = defaultRemoteHostUrl
            )
        )
    }

    /**
     * Same pair as onLoadStart: network_host_value goes first, then the end event, here
     * network_host_end_fail.
     */
    override fun onLoadFail(defaultHostUrl: String) {
        AppEventManager.instance.run {
            postEvent(
                ReportEvent(
                    eventId = "network_host_value",
                    data = defaultHostUrl
                )
            )
            postEvent(
                ReportEvent(
                    eventId = "network_host_end_fail",
                    data = defaultHostUrl
                )
            )
        }
    }

    /**
     * One call per mirror whose config downloaded and parsed. It is reported as
     * network_host_remote_url_success.
     */
    override fun onRetry(remoteUrl: String) {
        AppEventManager.instance.postEvent(
            ReportEvent(
                eventId = "network_host_remote_url_success",
                data = remoteUrl
            )
        )
    }

    override fun onResult(success: Boolean, checkHostUrl: String) {
        if (success) {
            AppEventManager.instance.postEvent(
                ReportEvent(
                    eventId = "network_host_success",
                    data = checkHostUrl
                )
            )
        } else {
            AppEventManager.instance.postEvent(
                ReportEvent(
                    eventId = "network_host_fail",
                    data = checkHostUrl
                )
            )
        }
    }

    /**
     * The url is nullable and is passed into the event data as is.
     */
    override fun onError(url: String?) {
        AppEventManager.instance.postEvent(
            ReportEvent(
                eventId = "network_host_default_fail",
                data = url
            )
        )
    }

    /**
     * One call per mirror whose download or parse threw. It is reported as
     * network_host_remote_url_fail.
     */
    override fun onCancel(remoteUrl: String) {
        AppEventManager.instance.postEvent(
            ReportEvent(
                eventId = "network_host_remote_url_fail",
                data = remoteUrl
            )
        )
    }

    override fun onWarning(defaultRemoteHostUrl: String) {
        AppEventManager.instance.postEvent(
            ReportEvent(
                eventId = "network_host_remote_fail",
                data = defaultRemoteHostUrl
            )
        )
    }

    /**
     * Called when the stored host passed the health check. It is reported as
     * network_host_default_success.
     */
    override fun onDebug(availableLocalHostUrl: String) {
        AppEventManager.instance.postEvent(
            ReportEvent(
                eventId = "network_host_default_success",
                data = availableLocalHostUrl
            )
        )
    }
}
