package com.lib.ad.ironsource.interstitial

import androidx.lifecycle.MutableLiveData

import com.solbeza.ad.AbstractAdInfo
import com.solbeza.ad.InterstitialAd2
import com.solbeza.base.BaseActivity
import com.solbeza.core.OneShot
import com.lib.ad.ironsource.IronSourceInitializer

import d.g.c.x

class IronSourceInterstitialAd : InterstitialAd2 {

    /**
     * The platform is read once, when this object is built. It is blank unless
     * IronSourceInitializer.init ran first.
     */
    private val ad = AbstractAdInfo(IronSourceInitializer.interstitialPlatform)

    override fun getAdInfo(): AbstractAdInfo {
        return ad
    }

    override fun showAd2(activity: BaseActivity, rethrowOnError: Boolean) {
        try {
            // A missing placement id throws here and is handled like any other failure. isValid
            // becomes false, and the exception is rethrown only if rethrowOnError is set.
            val adPlacementId = ad.adPlacementId!!
            if (isAvailable()) {
                x.i(adPlacementId)
                isValid = true
            }
        } catch (e: Exception) {
            isValid = false
            if (rethrowOnError) {
                throw e
            }
        }

    }

    override var isValid: Boolean = false

    override fun destroy(activity: BaseActivity) {
        isValid = false
    }

    override fun getMediationAdapterClassName(): String {
        return getAdInfo().adPlatform
    }

    override fun getLoadListener(): MutableLiveData<OneShot<Boolean>> {
        return showLiveData
    }

    override fun getCloseListener(): MutableLiveData<OneShot<Boolean>> {
        return loadLiveData
    }

    override fun isAvailable(): Boolean {
        return x.b(getAdInfo().adPlacementId)
    }

    private val showLiveData = MutableLiveData<OneShot<Boolean>>()
    private val loadLiveData = MutableLiveData<OneShot<Boolean>>()

}
