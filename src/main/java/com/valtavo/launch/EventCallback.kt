/*
 * Receives host discovery, reachability, remote configuration and mirror loading results, each
 * with the URL it concerns.
 */
package com.valtavo.launch

interface EventCallback {
    fun onHostFound(url: String)
    fun onRemoteConfigLoaded(url: String)
    fun onNoHostFound(url: String)
    fun onMirrorLoaded(url: String)
    fun onHostChecked(success: Boolean, url: String)
    fun onLocalHostUnreachable(url: String)
    fun onMirrorFailed(url: String)
    fun onRemoteConfigFailed(url: String)
    fun onLocalHostReachable(url: String)
}
