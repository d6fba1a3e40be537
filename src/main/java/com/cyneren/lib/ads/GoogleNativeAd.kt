/*
 * Renders a Google UnifiedNativeAd, held in adInfo.adObj, into a UnifiedNativeAdView layout
 * described by AdViewIds. Each asset view found by id is filled with ad text and assigned to the
 * matching adView property, and setNativeAd then binds the ad to that view. The ad counts as
 * available while it is present and younger than one hour, measured from the time given to
 * setLoadTime. destroy releases the ad and clears adObj.
 */
package com.cyneren.lib.ads

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.log.Logger
import com.solbeza.ad.AbstractAdInfo
import com.solbeza.base.BaseActivity
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.cyneren.lib.ad.AdViewIds
import com.cyneren.lib.ad.AttachableAd

class GoogleNativeAd : AttachableAd() {
    override val adInfo: AbstractAdInfo = AbstractAdInfo("google_native")

    private var loadTime = 0L
    /**
     * One hour in milliseconds, 3,600,000, compared against the elapsedRealtime difference in
     * isAvailable.
     */
    private val expireInterval = 60 * 60 * 1000  // 1h
    override fun destroy(activity: BaseActivity?) {
        getGoogleNativeAd()?.let {
            it.destroy()
            // Clearing adObj makes getGoogleNativeAd return null, so isAvailable and createAdView
            // fail afterwards.
            adInfo.adObj = null
        }
    }

    override fun isAvailable(): Boolean {
        // Example: with loadTime 10,000 ms the ad stays available until elapsedRealtime reaches
        // 3,610,000. At that point the difference equals expireInterval and the check fails. If
        // setLoadTime is never called, loadTime stays 0 and the ad counts as expired once the
        // clock passes one hour.
        return getGoogleNativeAd() != null && SystemClock.elapsedRealtime() - loadTime < expireInterval
    }

    override fun createAdView(adParent: ViewGroup, render: AdViewIds): Boolean {
        val nativeAd = getGoogleNativeAd() ?: return false
        adParent.removeAllViews()
        val layoutId = render.layoutId
        val adView =
            LayoutInflater.from(adParent.context)
                .inflate(layoutId, adParent, false) as UnifiedNativeAdView

        // Set other ad assets.
        if (render.storeId != -1) {
            adView.iconView = adView.findViewById<View>(render.storeId)
            // A view at storeId that is not an ImageView, or a failing icon lookup, is caught and
            // printed. The icon is left empty and rendering goes on.
            try {
                val ivIcon = adView.iconView as ImageView
                val icon = nativeAd.icon
                ivIcon.setImageDrawable(icon.drawable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (render.ratingId != -1) {
            // Falls back to the body text when the advertiser is null or blank.
            val star = nativeAd.advertiser.takeIf { !it.isNullOrBlank() } ?: nativeAd.body
            adView.advertiserView =
                adView.findViewById<View>(render.ratingId)
            (adView.advertiserView as TextView).text = star
        }
        if (render.callToActionId != -1) {
            adView.headlineView =
                adView.findViewById<View>(render.callToActionId)
            (adView.headlineView as TextView).text = nativeAd.headline
        }
        if (render.titleId != -1) {
        }
        // priceId is not checked against -1, so the layout needs a FrameLayout there to host the
        // MediaView.
        val mediaPlaceholder: FrameLayout = adView.findViewById(render.priceId)
        val mediaView = MediaView(mediaPlaceholder.context).also {
            mediaPlaceholder.addView(it, ViewGroup.LayoutParams(-1, -1))
        }
        adView.mediaView = mediaView
        if (render.adChoicesId != -1) {
            adView.storeView = adView.findViewById<View>(render.adChoicesId)
            (adView.storeView as TextView).text = nativeAd.store
        }
        if (render.iconId != -1) {
            adView.bodyView = adView.findViewById<View>(render.iconId)
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (render.bodyId != -1) {
            val callToActionView = adView.findViewById<View>(render.bodyId)
            (callToActionView as TextView).text = nativeAd.callToAction
            adView.callToActionView = callToActionView
        }


        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        adView.setNativeAd(nativeAd)
        val vc = nativeAd.videoController
        if (vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = GoogleNativeVideoCallback()
            Logger.logError("google native ad hasVideoContent")
        } else {
            Logger.logDebug("google native ad does not contain a video asset")
        }


        adParent.addView(adView)
        return true
    }

    fun getGoogleNativeAd(): UnifiedNativeAd? {
        return adInfo.adObj as? UnifiedNativeAd
    }

    /**
     * Expects a SystemClock.elapsedRealtime value, since isAvailable subtracts it from that clock.
     */
    fun setLoadTime(time: Long) {
        loadTime = time
    }
}

internal class GoogleNativeVideoCallback : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() {
        super.onVideoEnd()
    }
}
