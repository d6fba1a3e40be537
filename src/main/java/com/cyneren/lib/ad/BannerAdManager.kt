/*
 * Delegates all AdManager work to adHelper, first registering the banner factory and listeners,
 * then handing it the ad configs.
 */
package com.cyneren.lib.ad

import com.solbeza.ad.AdListener2
import com.solbeza.ad.AdManager
import com.solbeza.model.AdItemConfig

class BannerAdManager(
    private val ads: List<AdItemConfig>?,
    private val bannerOrMrecAdEventPost: Set<AdListener2>,
    private val adHelper: AdManager
) : AdManager by adHelper {

    init {
        loadAds(BannerAdFactory(), bannerOrMrecAdEventPost)
        setAdConfigs(ads)
    }
}
