/*
 * Places an AppLovin MaxAdView, taken from the ad info's adObj, into a caller's container and
 * destroys it later. showAdView clears the container and sizes the view, then detaches it from any
 * previous parent and adds it. An ad whose platform matches the MREC platform gets a centered
 * 300×250 dp box; any other ad fills the container. The holder registers itself as the container's
 * attach-state listener, and a detach event for the ad view itself destroys that view. isAvailable
 * only checks that an ad view is present.
 */
package app.ads.impl

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.sdk.AdSdkManager
import app.log.Logger
import com.solbeza.ad.AbstractAdInfo
import com.solbeza.ad.AdStateSource
import com.solbeza.ad.AdStateSourceImpl
import com.solbeza.ad.ShowableAd
import com.solbeza.base.BaseActivity
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils

class BannerAdHolder (maxAdInfo: AbstractAdInfo):ShowableAd,View.OnAttachStateChangeListener{
    private var shown = false

    private val originalAdInfo = maxAdInfo
    /**
     * This backs adInfo, and adView reads it on every access, so the view reported is whatever
     * adObj holds at that moment.
     */
    private var currentAdInfo:AbstractAdInfo = maxAdInfo

    /**
     * The state source is created on first access to stateSource and then reused.
     */
    private val adStateSource: AdStateSourceImpl by lazy{ AdStateSourceImpl() }

    override val adInfo: AbstractAdInfo
    get() = currentAdInfo

    /**
     * The as? cast yields null when adObj is absent or is not a MaxAdView, and both isAvailable
     * and showAdView treat that as no ad.
     */
    val adView: MaxAdView?
    get() {
        return adInfo.adObj as? MaxAdView
    }

    override fun destroy(activity: BaseActivity?){
        adView?.destroy()
    }

    @Throws(NullPointerException::class)
    override fun showAdView(activity: BaseActivity, parent: ViewGroup,throwIfNull:Boolean) {
        // With no ad view, this throws or quietly returns, depending on throwIfNull.
        val mrecAdView=adView
        if (mrecAdView==null) {
            if (throwIfNull) throw NullPointerException("banner ad is Null")
            return
        }
        Logger.logDebug(BannerAdHolder::class.java.simpleName+" showAdViewIfAvailable","luckyGold_ad")
        // When the container already holds exactly this view as its only child, nothing is cleared
        // or added again. Showing the ad again in the same slot therefore does not remove and
        // reattach the view.
        if (parent.childCount==1&&parent.getChildAt(0)==mrecAdView){
            Logger.logWarn(BannerAdHolder::class.java.simpleName+" showAdViewIfAvailable->已经存在广告控件了，直接复用，跳过addView","luckyGold_ad")
            return
        }
        parent.removeAllViews()
        // Removing before adding keeps this listener registered only once on the container,
        // however many times an ad is shown in it.
        parent.removeOnAttachStateChangeListener(this)
        parent.addOnAttachStateChangeListener(this)
        // The size is chosen by string equality with the configured MREC platform. For example,
        // 300×250 dp at density 2 gives about 600×500 px. The container must already have layout
        // params, because their height is overwritten with that pixel height.
        if (adInfo.adPlatform==AdSdkManager.mrecPlatform){
            val widthpx = AppLovinSdkUtils.dpToPx(activity, 300)
            val heightpx = AppLovinSdkUtils.dpToPx(activity, 250)
            parent.layoutParams.height = heightpx
            // Each branch builds the params type its container expects, so the centering rule is
            // applied: gravity, CENTER_IN_PARENT, or all four parent constraints. Any other
            // ViewGroup gets plain size-only params with no centering.
            if (parent is FrameLayout) {
                mrecAdView.layoutParams = FrameLayout.LayoutParams(widthpx, heightpx).apply {
                    this.gravity=Gravity.CENTER
                }
            }else if (parent is LinearLayout) {
                mrecAdView.layoutParams = LinearLayout.LayoutParams(widthpx, heightpx).apply {
                    this.gravity=Gravity.CENTER
                }
            } else if (parent is RelativeLayout) {
                mrecAdView.layoutParams = RelativeLayout.LayoutParams(widthpx, heightpx).apply {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            } else if (parent is ConstraintLayout) {
                mrecAdView.layoutParams =
                    ConstraintLayout.LayoutParams(widthpx, heightpx).apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID //强制居中
                    }
            } else {
                mrecAdView.layoutParams = ViewGroup.LayoutParams(widthpx, heightpx)
            }
       }else{
            // Non-MREC ads fill the container in both directions.
            mrecAdView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // 先从旧父布局移除再添加
        if (mrecAdView.parent != null) {
            (mrecAdView.parent as? ViewGroup)?.removeView(mrecAdView)
        }
        // ViewGroup.addView throws IllegalStateException when the child still has a parent, which
        // is why any old parent is removed first.
        parent.addView(mrecAdView)
    }


    override val stateSource: AdStateSource
        get() = adStateSource

    override fun isAvailable(): Boolean =adView != null

    override fun isValid(): Boolean = shown

    /**
     * Only a detach whose view is the current ad view destroys it; every other detach is ignored.
     */
    override fun onViewDetachedFromWindow(view: View?) {
        if (view != null) {
            val maxAdView = adView
            if (maxAdView != null && view == maxAdView) {
                destroy(null)
            }
        }
    }

    /**
     * Attach events need no handling here.
     */
    override fun onViewAttachedToWindow(view: View?) {

    }

}
