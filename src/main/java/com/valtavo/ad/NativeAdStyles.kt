/*
 * Chooses the view-id description for a native ad by its class and by large or small size. Each of
 * the four styles is built by a private factory object on first request and then reused for every
 * later ad of that kind. The concrete styles take their ids from LargeAdStyle or SmallAdStyle and
 * add a layout and, for the Facebook ones, a titleId.
 */
package com.valtavo.ad

import com.cyneren.lib.ad.AdViewIds
import com.cyneren.lib.ad.AttachableAd
import com.cyneren.lib.ads.FacebookNativeAd
import com.cyneren.lib.ads.GoogleNativeAd
import free.vpn.unblock.proxy.fast.secure.minivpn.R

object NativeAdStyles {
    /**
     * lazy accepts the factory object because it implements the () -> T function type; the default
     * lazy mode synchronizes the first creation.
     */
    private val facebookLargeStyle by lazy(FacebookLargeFactory)
    private val admobLargeStyle by lazy(AdmobLargeFactory)
    private val facebookSmallStyle by lazy(FacebookSmallFactory)
    private val admobSmallStyle by lazy(AdmobSmallFactory)

    /**
     * Selects by runtime class: a FacebookNativeAd gets the Facebook style, a GoogleNativeAd the
     * AdMob style, and any other AttachableAd makes error throw IllegalStateException.
     */
    fun getNativeLargeStyle(ad: AttachableAd): AdViewIds {
        return when (ad) {
            is FacebookNativeAd -> facebookLargeStyle
            is GoogleNativeAd -> admobLargeStyle
            else -> error("unkown NativeAd $ad")
        }
    }

    /**
     * Same dispatch as getNativeLargeStyle, returning the small styles.
     */
    fun getNativeSmallStyle(ad: AttachableAd): AdViewIds {
        return when (ad) {
            is FacebookNativeAd -> facebookSmallStyle
            is GoogleNativeAd -> admobSmallStyle
            else -> error("unkown NativeAd $ad")
        }
    }

    // -1 marks a view the layout does not have
    abstract class LargeAdStyle : AdViewIds {
        override val titleId = -1
        override val bodyId = R.id.am_call_btn
        override val callToActionId = R.id.am_ad_sub_title
        override val iconId = -1
        override val mediaId = R.id.am_ad_icon_layout
        override val priceId = R.id.am_media
        override val storeId = R.id.am_ad_icon
        override val ratingId = R.id.am_ad_title
    }

    abstract class SmallAdStyle : AdViewIds {
        override val titleId = -1
        override val bodyId = R.id.am_call_btn_small
        override val callToActionId = -1
        override val iconId = R.id.am_ad_body_small
        override val mediaId = R.id.am_ad_icon_layout_small
        override val priceId = R.id.am_media_small
        override val storeId = R.id.am_ad_icon_small
        override val ratingId = R.id.am_ad_sub_title_small
    }

    /**
     * The nested style replaces the inherited -1 titleId with ad_choices_container and adds the
     * large Facebook layout.
     */
    private object FacebookLargeFactory : () -> FacebookLargeFactory.FacebookLargeStyle {

        override fun invoke() = FacebookLargeStyle()

        class FacebookLargeStyle : LargeAdStyle() {
            override val titleId = R.id.ad_choices_container
            override val layoutId = R.layout.ad_layout_facebook
        }
    }

    private object FacebookSmallFactory : () -> FacebookSmallFactory.FacebookSmallStyle {

        override fun invoke() = FacebookSmallStyle()

        class FacebookSmallStyle : SmallAdStyle() {
            override val titleId = R.id.ad_choices_container_small
            override val layoutId = R.layout.ad_layout_facebook_small
        }
    }

    private object AdmobSmallFactory : () -> AdmobSmallFactory.AdmobSmallStyle {

        override fun invoke() = AdmobSmallStyle()

        /**
         * Keeps every id from SmallAdStyle, so titleId and callToActionId stay -1, and only adds
         * the layout.
         */
        class AdmobSmallStyle : SmallAdStyle() {
            override val layoutId = R.layout.ad_layout_admob_small
        }
    }

    private object AdmobLargeFactory : () -> AdmobLargeFactory.AdmobLargeStyle {

        override fun invoke() = AdmobLargeStyle()

        class AdmobLargeStyle : LargeAdStyle() {
            override val layoutId = R.layout.ad_layout_admob
        }
    }

}
