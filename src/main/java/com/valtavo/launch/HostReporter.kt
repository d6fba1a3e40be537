/*
 * Turns each host-resolution callback into one or two ReportEvent posts on AppEventManager, with
 * the callback's URL as the event name and a fixed eventType per callback. It keeps no state, and
 * each method posts straight away, in the order the caller fires the callbacks. Success and
 * failure callbacks map to paired type strings that differ only by their _success or _fail suffix.
 */
package com.valtavo.launch

import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager

/**
 * 域名事件回调实现，统一上报
 */
object HostReporter : EventCallback {
    override fun onHostFound(availableHostUrl: String) {
        // run scopes both calls to AppEventManager, so network_host_value is posted before
        // network_host_end_success, and both are named with the chosen host.
        AppEventManager.run {
            postEvent(ReportEvent(eventType = "network_host_value", name = availableHostUrl))
            postEvent(ReportEvent(eventType = "network_host_end_success", name = availableHostUrl))
        }
    }

    /**
     * The name is whatever URL the caller passes in. This is the success pair of
     * onRemoteConfigFailed, which posts the _fail variant.
     */
    override fun onRemoteConfigLoaded(defaultRemoteHostUrl: String) {
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "network_host_remote_success",
                name = defaultRemoteHostUrl
            )
        )
    }

    /**
     * Same pair as onHostFound: network_host_value goes first, then the end event, here
     * network_host_end_fail.
     */
    override fun onNoHostFound(defaultHostUrl: String) {
        AppEventManager.run {
            postEvent(
                ReportEvent(
                    eventType = "network_host_value",
                    name = defaultHostUrl
                )
            )
            postEvent(
                ReportEvent(
                    eventType = "network_host_end_fail",
                    name = defaultHostUrl
                )
            )
        }
    }

    override fun onMirrorLoaded(remoteUrl: String) {
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "network_host_remote_url_success",
                name = remoteUrl
            )
        )
    }

    /**
     * One event per checked host. A caller that tests several hosts posts one of these for each,
     * and success picks between network_host_success and network_host_fail.
     */
    override fun onHostChecked(success: Boolean, checkHostUrl: String) {
        if (success) {
            AppEventManager.postEvent(
                ReportEvent(
                    eventType = "network_host_success",
                    name = checkHostUrl
                )
            )
        } else {
            AppEventManager.postEvent(
                ReportEvent(
                    eventType = "network_host_fail",
                    name = checkHostUrl
                )
            )
        }
    }

    /**
     * The url is passed into the event data as is.
     */
    override fun onLocalHostUnreachable(url: String) {
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "network_host_default_fail",
                name = url
            )
        )
    }

    /**
     * This reports the failure of a single mirror, while onRemoteConfigFailed covers the remote
     * fetch as a whole.
     */
    override fun onMirrorFailed(remoteUrl: String) {
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "network_host_remote_url_fail",
                name = remoteUrl
            )
        )
    }

    override fun onRemoteConfigFailed(defaultRemoteHostUrl: String) {
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "network_host_remote_fail",
                name = defaultRemoteHostUrl
            )
        )
    }

    /**
     * Posts network_host_default_success, the pair of network_host_default_fail from
     * onLocalHostUnreachable.
     */
    override fun onLocalHostReachable(availableLocalHostUrl: String) {
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "network_host_default_success",
                name = availableLocalHostUrl
            )
        )
    }
}
