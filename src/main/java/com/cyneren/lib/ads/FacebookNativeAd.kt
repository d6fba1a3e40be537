/*
 * Renders a Facebook Audience Network NativeAd, held in adInfo.adObj, into a layout described by
 * AdViewIds. createAdView inflates the layout and fills each view whose id is not -1. It then adds
 * the options and media views, registers the layout with the SDK and attaches it to the parent.
 * isAvailable, isValid and destroy read or reset the same ad and shown flag.
 */
package com.cyneren.lib.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.log.Logger
import com.solbeza.ad.AbstractAdInfo
import com.solbeza.base.BaseActivity
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.cyneren.lib.ad.AdViewIds
import com.cyneren.lib.ad.AttachableAd

internal class FacebookNativeAd : AttachableAd() {
    override val adInfo: AbstractAdInfo = AbstractAdInfo("facebook_native")
    private var shown = false

    override fun isAvailable(): Boolean {
        return getFacebookNativeAd()?.run {
            isAdLoaded && !isAdInvalidated
        } == true
    }

    override fun isValid(): Boolean = shown

    override fun setShowing(showing: Boolean) {
        this.shown = showing
    }

    override fun destroy(activity: BaseActivity?) {
        setShowing(false)
        val ad = getFacebookNativeAd()
        ad?.destroy()
        Logger.logInfo(
            FacebookNativeAd::class.java.simpleName + "->" +
                    "destory("+activity+")->" +
                    "ad="+ ad, "luckyGold_ad"
        )
    }

    override fun createAdView(adParent: ViewGroup, render: AdViewIds): Boolean {
        val nativeAd = getFacebookNativeAd() ?: return false
        adParent.removeAllViews()
        // Clears any earlier view registration on this ad before it is registered again with the
        // new layout.
        nativeAd.unregisterView()
        val layoutId = render.layoutId
        // Stays null when storeId is -1, and is then passed to registerViewForInteraction as a
        // null icon view.
        var ivCover: AdIconView? = null
        var listNonclickableViews = mutableListOf<View>()
        // Inflated with attachToRoot false so it can be filled before being added to adParent at
        // the end; the cast fails unless the layout's root is a NativeAdLayout.
        var adView =
            LayoutInflater.from(adParent.context)
                .inflate(layoutId, adParent, false) as NativeAdLayout
        if (render.storeId != -1) {
            // Use the layout's own icon view, or put a new one into the icon parent
            ivCover = adView.findViewById<View>(render.storeId) as? AdIconView
                ?: adView.findViewById<ViewGroup>(render.mediaId).let {
                    it.removeAllViews()
                    AdIconView(it.context).also { icon ->
                        it.addView(icon, -1, -1)
                    }
                }
        }
        if (render.ratingId != -1) {
            val empty = adView.findViewById<TextView>(render.ratingId)
            empty.text = nativeAd.advertiserName
        }
        if (render.callToActionId != -1) {
            val empty = adView.findViewById<TextView>(render.callToActionId)
            empty.text = nativeAd.sponsoredTranslation
        }
        // titleId and priceId are not checked against -1. Every layout therefore needs a
        // LinearLayout at titleId, which gets an AdOptionsView at index 0, and a FrameLayout at
        // priceId for the MediaView.
        adView.findViewById<LinearLayout>(render.titleId).let {
            AdOptionsView(adParent.context, nativeAd, adView).apply {
                it.removeAllViews()
                it.addView(this, 0)
            }
        }
        val mediaViewParent: FrameLayout = adView.findViewById(render.priceId)
        val mediaView = MediaView(mediaViewParent.context)
        mediaViewParent.addView(
            mediaView,
            ViewGroup.LayoutParams(-1, -1)
        )
         if (render.adChoicesId != -1) {
            val empty = adView.findViewById<TextView>(render.adChoicesId)
            empty.text = nativeAd.adSocialContext
        }
        if (render.iconId != -1) {
            val empty = adView.findViewById<TextView>(render.iconId)
            empty.text = nativeAd.adBodyText
        }
        if (render.bodyId != -1) {
            adView.findViewById<TextView>(render.bodyId).let {
                if (nativeAd.hasCallToAction()) {
                    it.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the view's space in the layout when the ad
                    // has no call to action.
                    it.visibility = View.INVISIBLE
                }
                it.text = nativeAd.adCallToAction.orEmpty()
                // This list is passed as the clickable views argument of
                // registerViewForInteraction. The call-to-action view is its only entry, and the
                // list stays empty when bodyId is -1.
                listNonclickableViews.add(it)
            }
        }

        nativeAd.registerViewForInteraction(
            adView,
            mediaView,
            ivCover,
            listNonclickableViews
        )
        adParent.addView(adView)
        // The shown flag is set only after a full render; an early false return leaves it
        // unchanged.
        setShowing(true)
        return true
    }

    fun getFacebookNativeAd(): NativeAd? {
        return adInfo.adObj as? NativeAd
    }
}
