/*
 * Bridges the SDK's interstitial load callbacks to the suspended loadAd2 coroutine. A received ad
 * resumes it with that ad, and a failure code resumes it with an AdLoadException carrying that
 * code.
 */
package app.applovin.loader

import app.ads.impl.InterstitialAdController
import app.log.Logger
import app.util.toDebugString
import com.solbeza.ad.AdLoadException
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdk
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class InterstitialLoadListener(
    private val continuation: CancellableContinuation<AppLovinAd>,
    private val loader: ApplovinInterstitialAdLoader,
    sdk: AppLovinSdk,
    private val placementId: String,
    private val controller: InterstitialAdController
) : AppLovinAdLoadListener {

    override fun adReceived(ad: AppLovinAd) {
        Logger.logDebug("${loader.javaClass.simpleName} adReceived(${ad.toDebugString()})->ad = $controller", "luckyGold_ad")
        // isActive is false once the coroutine was cancelled or already resumed, so a late or
        // second callback is dropped; resuming twice would throw.
        if (continuation.isActive)//协程
            continuation.resume(ad)
    }

    override fun failedToReceiveAd(errorCode: Int) {
        Logger.logError("${loader.javaClass.simpleName} failedToReceiveAd($errorCode),placementId=$placementId->ad = $controller", "luckyGold_ad")
        if (continuation.isActive)//协程
            continuation.resumeWithException(AdLoadException(errorCode))
    }

}
