/*
 * Shows an interstitial and ties its callbacks to a lifecycle owner, usually an activity.
 * showInterstitial first checks isAvailable, then puts fresh observers on loadLiveData and
 * closeLiveData and calls showAd2. It then records the ad in sShowedAds under the activity class
 * name, destroying a different ad that was recorded there before. When the close stream fires, the
 * listener gets the flag, showing is reset, the ad is destroyed and its adObj is cleared. Failures
 * either throw AbstractAdException or report false through the close listener, depending on
 * throwOnFailure.
 */
package com.solbeza.ad

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.solbeza.core.OneShot
import app.log.Logger
import app.util.getBaseActivity
import app.util.requireBaseActivity
import app.util.toDebugString

/**
 * 插屏广告的统一接口
 */
interface InterstitialAd2 : AbstractAd, AdPreloadable {

    val closeLiveData: MutableLiveData<OneShot<Boolean>>

    /**
     * 展示插屏广告
     *
     * @param contextLifecycleOwner 一般是activity
     * @param loadListener             广告加载成功回调
     * @param interstitialCloseListener 广告关闭回调
     */
    @Throws(Exception::class)
    fun showInterstitial(contextLifecycleOwner: LifecycleOwner, throwOnFailure: Boolean, interstitialCloseListener: (OneShot<Boolean>) -> Unit, loadListener: ((OneShot<Boolean>) -> Unit)?) {

        if (!isAvailable()) {
            if (!throwOnFailure) {
                interstitialCloseListener(OneShot(false))
                setShowing(false)
                return
            } else {
                val exception = IllegalStateException("ads are not available")
                throw AbstractAdException(-1, exception.localizedMessage).initCause(exception)
            }
        }

        // Observers that an earlier show left on this same owner are removed, so a repeated show
        // does not fire callbacks twice; observers of other owners stay.
        if (closeLiveData.hasObservers()) {
            closeLiveData.removeObservers(contextLifecycleOwner)
        }
        if (loadLiveData.hasActiveObservers()) {
            loadLiveData.removeObservers(contextLifecycleOwner)
        }
        loadLiveData.observe(contextLifecycleOwner, Observer {
            // When take() returns null the callback is skipped; otherwise the flag is passed on in
            // a new OneShot.
            it?.take()?.also {
                setShowing(true)

                loadListener?.invoke(OneShot(it))
            }
        })
        //关闭监听
        closeLiveData.observe(contextLifecycleOwner, Observer {
            it?.take()?.also {
                Logger.logInfo("AbstractInterstitialAd->interstitialCloseActionAdLive->abstractAd=$this,adInfo=${adInfo.adObj.toDebugString()}", "luckyGold_ad")
                interstitialCloseListener(OneShot(it))
                setShowing(false)
                //销毁
                contextLifecycleOwner.getBaseActivity()?.also { baseActivity ->
                    destroy(baseActivity)
                }
                // Drops the platform ad object once the ad has been destroyed.
                adInfo.adObj = null
            }
        })

        try {
            val activity = contextLifecycleOwner.requireBaseActivity()
            showAd2(activity, throwOnFailure)
            setShowing(true)
            Logger.logInfo("showAd($this),adInfo=${adInfo.adObj.toDebugString()}", "luckyGold_ad")
            //添加到已显示的广告池子中
            val shownClazzName = activity.javaClass.name
            // Only one shown ad is kept per activity class. An earlier ad wrapping a different
            // platform object is destroyed before it is replaced, while one with the same adObj is
            // replaced without being destroyed.
            val destoryAd = sShowedAds[shownClazzName]
            destoryAd?.also {
                if (it.adInfo.adObj != adInfo.adObj) {
                    it.destroy(activity)
                    Logger.logInfo("sShowedAds destory($it),destoryAdInfo=${it.adInfo.adObj.toDebugString()}", "luckyGold_ad")
                }
            }
            sShowedAds[shownClazzName] = this

        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure resets showing. The error is rethrown, wrapped, only when throwOnFailure
            // is set; otherwise the caller gets a close callback with false, as when unavailable.
            setShowing(false)
            if (throwOnFailure)
                throw AbstractAdException(-1, e.localizedMessage).initCause(e)
            interstitialCloseListener(OneShot(false))
        }
    }
}
