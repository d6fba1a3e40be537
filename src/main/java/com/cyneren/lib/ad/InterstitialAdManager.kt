/*
 * Delegates AdManager calls to adHelper; on creation it registers the interstitial factory and
 * listeners before passing in the ad configs.
 */
package com.cyneren.lib.ad

import com.solbeza.ad.AdListener2
import com.solbeza.ad.AdManager
import com.solbeza.model.AdItemConfig

class InterstitialAdManager(
    private val ads: List<AdItemConfig>?,
    private val interstitialAdEventPost: Set<AdListener2>,
    private val adHelper: AdManager
) : AdManager by adHelper {

    init {
        loadAds(InterstitialAdFactory(), interstitialAdEventPost)
        setAdConfigs(ads)
    }
}
