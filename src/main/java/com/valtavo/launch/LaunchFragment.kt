/*
 * First launch screen: it wires the launch view model's outputs to the UI, then starts SDK setup
 * and the launch chain. Errors show a toast and close the activity, results navigate to the chosen
 * page, and a no-network signal opens a DialogCheckSim.
 */
package com.valtavo.launch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.device.NavTransitions
import app.util.showToast
import com.solbeza.base.BaseActivity
import com.solbeza.base.BaseFragment
import com.solbeza.core.AppContextHolder
import com.facebook.ads.AdSettings
import com.valtavo.dialog.DialogCheckSim
import com.cyneren.lib.report.AppEventManager
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class LaunchFragment : BaseFragment(), DialogCheckSim.onDialogCheckSimListener {

    private val viewModel by lazy {
        ViewModelProvider(this)[LaunchMainViewModel::class.java]
    }


    private fun initSdks() {
        com.facebook.FacebookSdk.sdkInitialize(AppContextHolder.applicationContext)

        BaseActivity.setLaunchState(1)
        AppEventManager.postEventByName("open_app")

        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE)

        // Started last, after the SDK setup above.
        viewModel.startLaunchAction()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,//父容器
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.activity_launch_app_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached before initSdks starts the launch chain.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { e ->
            showToast(e.localizedMessage, Toast.LENGTH_LONG)
            getLifecycleActivity()?.finish()
        }
        viewModel.resultLiveData.observe(viewLifecycleOwner) { event ->
            event.take()?.also {
                findNavController().navigate(it.navigationId, it.args, NavTransitions.defaultNavOptions())
            }
        }
        viewModel.noNetworkLiveData.observe(viewLifecycleOwner) {
            if (it) {
                DialogCheckSim()
                    .show(childFragmentManager, null)
            }
        }

        initSdks()
    }


}
