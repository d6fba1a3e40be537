package com.solbeza.ad

/**
 * adObj is mutable; showInterstitial sets it to null once the ad closes.
 */
data class AbstractAdInfo(val adPlatform: String, var adPlacementId: String? = null, var adObj: Any? = null) {
    // The format is the platform key's last part, e.g. "google_interstitial" -> "interstitial".
    val adFormat: String
        get() = adPlatform.substringAfterLast('_')
}
