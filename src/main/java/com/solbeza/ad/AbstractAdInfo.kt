package com.solbeza.ad

/**
 * adObj is mutable; showInterstitial sets it to null once the ad closes.
 */
data class AbstractAdInfo(val adPlatform: String, var adPlacementId: String? = null, var adObj: Any? = null)
