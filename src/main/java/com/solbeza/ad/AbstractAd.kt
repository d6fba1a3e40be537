package com.solbeza.ad

import com.solbeza.base.BaseActivity

/**
 * isLoaded, getMediationAdapterClassName, isValid and setShowing have defaults; each ad type supplies the other members.
 */
interface AbstractAd {
    // Is the advertisement ready to be shown
    // @return If the advertisement is loaded and should be available within milliseconds
    // Loaders return an ad only once it has loaded, so true unless the ad says otherwise.
    fun isLoaded(): Boolean = true

    //Tells you what adapter the advertisement was loaded from.
    //@return Adapter name, by default the platform of adInfo
    fun getMediationAdapterClassName(): String = adInfo.adPlatform

    // Tells if the advertisement is not busy and available to be shown.
    // @return If the advertisement is available and isn't busy being shown
    fun isAvailable(): Boolean

    fun isValid(): Boolean = true

    /**
     * This is also the default source of mediationAdapterClassName.
     */
    val adInfo: AbstractAdInfo

    fun setShowing(show: Boolean) {}

    fun destroy(activity: BaseActivity?)
}
