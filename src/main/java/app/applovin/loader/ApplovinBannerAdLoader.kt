/*
 * Loads a banner by passing every call to an ApplovinMaxBannerOrMrecAdLoader built around a
 * BannerAdController.
 */
package app.applovin.loader

import androidx.annotation.UiThread
import app.ads.impl.BannerAdController
import com.solbeza.ad.AbstractAd
import com.solbeza.ad.AdListener2
import com.solbeza.ad.AdLoader2
import com.solbeza.ad.AdManager
import com.solbeza.base.BaseActivity
import com.solbeza.model.AdItemConfig

class ApplovinBannerAdLoader : AdLoader2 {

    /**
     * Built once per loader, so every load fills in and returns this same controller.
     */
    private val delegate = ApplovinMaxBannerOrMrecAdLoader(BannerAdController())

    @UiThread
    override suspend fun loadAd2(
        config: AdItemConfig,
        activity: BaseActivity,
        listeners: Set<AdListener2>,
        adManager: AdManager
    ): AbstractAd = delegate.loadAd2(config, activity,  listeners, adManager)

}
