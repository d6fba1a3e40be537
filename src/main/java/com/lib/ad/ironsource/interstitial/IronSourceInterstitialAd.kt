/*
 * Adapts an IronSource demand-only interstitial to the InterstitialAd2 interface, showing it only
 * when the SDK reports the placement ready. A private valid flag answers isValid: a show call sets
 * it, while errors, destroy and setShowing overwrite it.
 */
package com.lib.ad.ironsource.interstitial

import androidx.lifecycle.MutableLiveData

import com.solbeza.ad.AbstractAdInfo
import com.solbeza.ad.InterstitialAd2
import com.solbeza.base.BaseActivity
import com.solbeza.core.OneShot
import com.lib.ad.ironsource.IronSourceInitializer

import com.ironsource.mediationsdk.IronSource

class IronSourceInterstitialAd : InterstitialAd2 {

    /**
     * The platform string is copied at construction, so an instance created before
     * IronSourceInitializer.init keeps the empty value.
     */
    private val info = AbstractAdInfo(IronSourceInitializer.interstitialPlatform)

    override val adInfo: AbstractAdInfo
        get() = info

    override fun showAd2(activity: BaseActivity, rethrowOnError: Boolean) {
        try {
            // A null placement id throws here and lands in the catch, clearing valid and
            // rethrowing only when rethrowOnError is true.
            val adPlacementId = info.adPlacementId!!
            if (isAvailable()) {
                IronSource.showISDemandOnlyInterstitial(adPlacementId)
                valid = true
            }
        } catch (e: Exception) {
            valid = false
            if (rethrowOnError) {
                throw e
            }
        }

    }

    private var valid = false

    override fun isValid() = valid

    override fun setShowing(show: Boolean) {
        valid = show
    }

    override fun destroy(activity: BaseActivity?) {
        valid = false
    }

    override fun getMediationAdapterClassName(): String {
        return adInfo.adPlatform
    }

    override fun isAvailable(): Boolean {
        return IronSource.isISDemandOnlyInterstitialReady(adInfo.adPlacementId)
    }

    override val loadLiveData = MutableLiveData<OneShot<Boolean>>()
    override val closeLiveData = MutableLiveData<OneShot<Boolean>>()

}
