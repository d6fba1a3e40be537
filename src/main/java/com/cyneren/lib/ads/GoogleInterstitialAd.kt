/*
 * Wraps a Google PublisherInterstitialAd, held in adInfo.adObj, behind the InterstitialAd2
 * contract. It reports availability from the SDK's isLoaded and keeps a shown flag that showAd2
 * sets on success and clears on failure.
 */
package com.cyneren.lib.ads

import androidx.lifecycle.MutableLiveData
import com.solbeza.ad.AbstractAdInfo
import com.solbeza.ad.InterstitialAd2
import com.solbeza.base.BaseActivity
import com.solbeza.core.OneShot
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd

class GoogleInterstitialAd : InterstitialAd2 {
    override val adInfo: AbstractAdInfo = AbstractAdInfo("google_interstitial")

    private val closeStatus = MutableLiveData<OneShot<Boolean>>()
    private val loadStatus = MutableLiveData<OneShot<Boolean>>()
    override val loadLiveData: MutableLiveData<OneShot<Boolean>>
        get() = loadStatus
    override val closeLiveData: MutableLiveData<OneShot<Boolean>>
        get() = closeStatus

    private var shown = false
    override fun isAvailable(): Boolean {
        return getGoogleInterstitialAd()?.isLoaded ?: false
    }

    override fun isValid() = shown
    override fun setShowing(showing: Boolean) {
        this.shown = showing
    }

    override fun showAd2(activity: BaseActivity, isStrictMode: Boolean) {
        try {
            // A null or wrongly typed adObj makes !! throw; the shown flag is then cleared, and
            // the exception escapes only in strict mode.
            val ad = getGoogleInterstitialAd()!!
            ad.show()
            setShowing(true)
        } catch (e: Exception) {
            setShowing(false)
            if (isStrictMode) {
                throw e
            }
        }
    }

    override fun destroy(activity: BaseActivity?) {
        // Only clears the shown flag; adObj is left in place.
        setShowing(false)
    }

    fun getGoogleInterstitialAd(): PublisherInterstitialAd? {
        return adInfo.adObj as? PublisherInterstitialAd
    }
}
