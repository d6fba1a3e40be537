package com.valtavo.home

import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.device.NavTransitions
import com.solbeza.core.OneShot
import com.valtavo.ad.NativeAdAdapter
import com.valtavo.db.DaoHolder
import com.valtavo.launch.LaunchMainActivity
import com.valtavo.VpnPermissionHelper
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class HomeMainFragment : BaseMainFragment(){

    private val vpnPermissionHelper: VpnPermissionHelper by lazy { VpnPermissionHelper() }
    private val drawerAdapter: MainDrawerAdapter by lazy { MainDrawerAdapter() }
    private val adAdapter: NativeAdAdapter by lazy { NativeAdAdapter() }

    // Shows the default country icon
    private val countryIconSetter: (ImageView) -> Unit = {
        it.setImageResource(R.drawable.icon_county)
    }

    // Ad delay from the stored config, 0 when not set
    private val durationProvider: () -> Long = {
        DaoHolder.getConfBox().get()?.vpnConnectedAdsDelay ?: 0
    }


    /**
     * Only an explicit false stops here. Null or true goes on to navigate.
     */
    private fun handleVpnConnectedEvent(value: Boolean?) {
        if (value == false) {
            return
        }

        val hostModel = rootViewModelOf().selectedHost()
        val action = ConnectedFragment.createArgs(hostModel)

        // The same jump is passed for both callbacks. Nothing happens when the activity is not a
        // LaunchMainActivity.
        val jump = {
            findNavController().navigate(
                R.id.connectedFragment,
                action,
                NavTransitions.nonNullNavOptions(),
            )
        }
        (lifecycleActivity as? LaunchMainActivity)?.performNavigation(navController = jump, clickCallback = jump)
    }


    private inner class ConnectedStateObserver : Observer<OneShot<Boolean>> {
        override fun onChanged(value: OneShot<Boolean>?) {
            // A null event or a null take() result is ignored.
            value?.take()?.let {
                handleVpnConnectedEvent(it)
            }
        }
    }
}
