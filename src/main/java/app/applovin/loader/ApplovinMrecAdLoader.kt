/*
 * Loads an MREC by passing each call to an ApplovinMaxBannerOrMrecAdLoader over an
 * MrecAdController; that controller type makes the delegate create an MREC-format view.
 */
package app.applovin.loader

import androidx.annotation.UiThread
import app.ads.impl.MrecAdController
import com.solbeza.ad.AbstractAd
import com.solbeza.ad.AdListener2
import com.solbeza.ad.AdLoader2
import com.solbeza.ad.AdManager
import com.solbeza.base.BaseActivity
import com.solbeza.model.AdItemConfig

class ApplovinMrecAdLoader : AdLoader2 {

    private val delegate = ApplovinMaxBannerOrMrecAdLoader(MrecAdController())

    @UiThread
    override suspend fun loadAd2(
        config: AdItemConfig,
        activity: BaseActivity,
        listeners: Set<AdListener2>,
        adManager: AdManager
    ): AbstractAd = delegate.loadAd2(config, activity,  listeners, adManager)

}
