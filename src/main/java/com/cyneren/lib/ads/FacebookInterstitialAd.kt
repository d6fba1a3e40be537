/*
 * Wraps a Facebook Audience Network InterstitialAd, held in adInfo.adObj, behind the
 * InterstitialAd2 contract. Availability is read live from the SDK object. A local shown flag is
 * set when showAd2 succeeds and cleared on failure or destroy, and isValid reports that flag. Load
 * and close status are exposed as LiveData of OneShot values.
 */
package com.cyneren.lib.ads

import androidx.lifecycle.MutableLiveData
import app.log.Logger
import com.solbeza.ad.AbstractAdInfo
import com.solbeza.ad.InterstitialAd2
import com.solbeza.base.BaseActivity
import com.solbeza.core.OneShot
import com.facebook.ads.InterstitialAd

internal class FacebookInterstitialAd : InterstitialAd2 {
    override val adInfo: AbstractAdInfo = AbstractAdInfo("facebook_interstitial")
    private val closeStatus = MutableLiveData<OneShot<Boolean>>()
    private val loadStatus = MutableLiveData<OneShot<Boolean>>()
    override val loadLiveData: MutableLiveData<OneShot<Boolean>>
        get() = loadStatus
    override val closeLiveData: MutableLiveData<OneShot<Boolean>>
        get() = closeStatus

    private var shown = false
    override fun isAvailable(): Boolean {
        // A missing or non-Facebook adObj gives null, and the == true comparison turns that into
        // false.
        return getFacebookInterstitialAd()?.run {
            isAdLoaded && !isAdInvalidated
        } == true
    }

    override fun isValid() = shown
    override fun setShowing(showing: Boolean) {
        this.shown = showing
    }

    override fun showAd2(activity: BaseActivity, isStrictMode: Boolean) {
        try {
            // The !! throws when adObj is not an InterstitialAd, and the catch below handles that
            // like any failed show.
            val ad = getFacebookInterstitialAd()!!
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
        setShowing(false)
        val ad = getFacebookInterstitialAd()
        ad?.destroy()
        Logger.logInfo(
            FacebookInterstitialAd::class.java.simpleName + "->" +
                    "destory("+activity+")->" +
                    "ad="+ ad, "luckyGold_ad"
        )
    }

    fun getFacebookInterstitialAd(): InterstitialAd? {
        return adInfo.adObj as? InterstitialAd
    }
}
