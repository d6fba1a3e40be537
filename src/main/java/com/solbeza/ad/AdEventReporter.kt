package com.solbeza.ad

/**
 * Being an AdListener2, a reporter can go in loaders' listener sets.
 */
interface AdEventReporter : AdListener2 {
    fun reportEvent(platform: String, placementId: String, message: String)
    fun reportLatency(platform: String, latency: Long, errorMsg: String?)
    fun reportPlacement(platform: String, placementId: String)

    fun reportResult(platform: String, placementId: String, message: String)
    fun flush()

}
