package com.solbeza.ad

import com.solbeza.base.BaseActivity

/**
 * mediationAdapterClassName and isValid have defaults; each ad type supplies the other members.
 */
interface AbstractAd {
    // Is the advertisement ready to be shown
    // @return If the advertisement is loaded and should be available within milliseconds
    val isLoaded: Boolean

    //Tells you what adapter the advertisement was loaded from.
    //@return Adapter name, by default the platform of adInfo
    val mediationAdapterClassName: String?
        get() = adInfo.adPlatform

    // Tells if the advertisement is not busy and available to be shown.
    // @return If the advertisement is available and isn't busy being shown
    val isAvailable: Boolean

    val isValid: Boolean
        get() = true

    /**
     * This is also the default source of mediationAdapterClassName.
     */
    val adInfo: AbstractAdInfo

    fun setShowing(show: Boolean)

    fun destroy(activity: BaseActivity)
}
