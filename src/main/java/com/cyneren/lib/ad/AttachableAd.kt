/*
 * Ties an ad's lifetime to the view it is shown in. showAd has the subclass build the view, stores
 * that result as the shown state, and listens for detach, which destroys the ad and runs the
 * caller's callback.
 */
package com.cyneren.lib.ad

import android.view.View
import android.view.ViewGroup
import com.solbeza.ad.AbstractAd
import app.log.Logger

/**
 *  可以绑定到容器的广告
 */
abstract class AttachableAd : AbstractAd, View.OnAttachStateChangeListener {

    private var detachCallback: (() -> Unit)? = null

    private var attached = false

    /**
     * @param adParent 广告位
     * @param render 广告模板
     */
    protected abstract fun createAdView(
        adParent: ViewGroup,
        render: AdViewIds
    ): Boolean

    override fun onViewAttachedToWindow(adParent: View) {}

    fun showAd(
        adParent: ViewGroup,
        render: AdViewIds,
        onShown: ((ad: AttachableAd) -> Unit)? = null,
        onDetached: (() -> Unit)? = null
    ): Boolean {
        setShowing(createAdView(adParent, render))
        if (!isValid()) return false

        detachCallback = onDetached

        // Removing before adding keeps repeated showAd calls on one parent from registering this
        // listener twice.
        adParent.removeOnAttachStateChangeListener(this)
        adParent.addOnAttachStateChangeListener(this)

        onShown?.invoke(this)
        return true
    }

    override fun setShowing(showing: Boolean) {
        attached = showing
    }

    override fun isValid(): Boolean {
       return  attached
    }

    override fun onViewDetachedFromWindow(v: View) {
        Logger.logDebug("${javaClass.simpleName}->onViewDetachedFromWindow($v) ")
        destroy(null)
        detachCallback?.invoke()
        // Cleared so the callback from one showAd call cannot run again.
        detachCallback = null
    }
}
