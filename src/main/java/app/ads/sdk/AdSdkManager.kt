/*
 * Holds the ad platform identifiers that the ad controllers read, and starts the AppLovin SDK.
 * setup must run first: it stores the interstitial, banner and MREC platforms and then initializes
 * the SDK with the given activity.
 */
package app.ads.sdk

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import app.log.Logger
import com.solbeza.core.DeviceIdProvider
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

object AdSdkManager {
    /**
     * Reads are public and writes are private, so only setup changes these three values.
     */
    var interstitialPlatform: String = ""
        private set
    var bannerPlatform: String = ""
        private set
    var mrecPlatform: String = ""
        private set

    private object SdkInitListener : AppLovinSdk.SdkInitializationListener {
        override fun onSdkInitialized(config: AppLovinSdkConfiguration) {
            Logger.logInfo("AppLovin SDK is initialized,config=$config", "luckyGold_ad")
        }
    }

    private fun initSdk(context: Context){
        // The mediation provider is assigned before initializeSdk is called.
        AppLovinSdk.getInstance(context).mediationProvider = "max"
        AppLovinSdk.initializeSdk(context,SdkInitListener)
        // Consent is set to granted and age restriction to false unconditionally, after the
        // initialize call has been made.
        AppLovinPrivacySettings.setHasUserConsent(true, context)
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, context)

        // A null device id becomes an empty user identifier.
        val adid:String= DeviceIdProvider(context).deviceId ?: ""
        AppLovinSdk.getInstance( context).userIdentifier = adid
    }

     fun setup(activity: Activity, @StringRes default_adpicture_pic_text_res: Int, interstitialAdPlatform: String, rewardedAdPlatform: String, maxInterstitialAdPlatform: String, maxRewardedAdPlatform: String, maxBannerAdPlatform: String, maxMrecAdPlatform: String) {
        this@AdSdkManager.interstitialPlatform =interstitialAdPlatform
        this@AdSdkManager.bannerPlatform =maxBannerAdPlatform
        this@AdSdkManager.mrecPlatform =maxMrecAdPlatform

        initSdk(activity)
    }
}
