/*
 * Listener that reports ad request progress: the overall start, each platform's start, its success
 * or failure with an error code, and the request duration.
 */
package com.solbeza.ad

interface AdEventReporter : AdListener2 {
    fun onRequestBegin()
    fun onPlatformRequestBegin(platform: String, placementId: String?)
    fun onRequestDuration(placementId: String?, durTime: Long, admobId: String?)
    fun onPlatformRequestSuccess(placementId: String?, platform: String, admobId: String?)
    fun onPlatformRequestFail(platform: String, errorCode: String, placementId: String?)
}
