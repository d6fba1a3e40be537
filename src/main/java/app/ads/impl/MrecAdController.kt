/*
 * Shows a medium-rectangle ad by forwarding each member it overrides to a BannerAdHolder built
 * with the MREC platform. That platform is what makes the holder size the view to 300×250 dp and
 * center it in its container.
 */
package app.ads.impl

import android.view.ViewGroup
import app.ads.sdk.AdSdkManager
import com.solbeza.ad.AbstractAdInfo
import com.solbeza.ad.AdStateSource
import com.solbeza.ad.ShowableAd
import com.solbeza.base.BaseActivity

class MrecAdController: ShowableAd {
    //操作一样，包一下
    private val delegate=BannerAdHolder(
        AbstractAdInfo(AdSdkManager.mrecPlatform))

    override val adInfo: AbstractAdInfo
        get() = delegate.adInfo

    override fun destroy(activity: BaseActivity?) {
        delegate.destroy(activity)
    }

    override fun isLoaded(): Boolean {
        return delegate.isLoaded()
    }

    override fun showAdView(activity: BaseActivity, parent: ViewGroup,throwIfNull:Boolean) {
        delegate.showAdView( activity,parent,throwIfNull)
        }

    override val stateSource: AdStateSource
        get() = delegate.stateSource
    override fun getMediationAdapterClassName(): String {
        return delegate.getMediationAdapterClassName()
    }

    override fun isAvailable(): Boolean {
        return delegate.isAvailable()
    }

    override fun isValid(): Boolean {
        return delegate.isValid()
    }
}
