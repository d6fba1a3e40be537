/*
 * Callable ad filter that accepts an ad only if it is an AttachableAd reporting itself valid.
 */
package com.valtavo.ad

import com.solbeza.ad.AbstractAd
import com.cyneren.lib.ad.AttachableAd

// 判断是否为可用的原生广告
object NativeAdReadyFilter : (AbstractAd) -> Boolean {
    override fun invoke(adInfo: AbstractAd): Boolean {
        return isNativeAdReady(adInfo)
    }

    fun isNativeAdReady(adInfo: AbstractAd): Boolean {
        // Any other ad type yields false.
        return (adInfo as? AttachableAd)?.isValid() ?: false
    }
}
