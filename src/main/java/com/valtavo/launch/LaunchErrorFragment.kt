/*
 * Screen for a failed launch. The retry button starts the retry in LaunchErrorViewModel; its
 * loading state drives a loading dialog, and its result LiveData tells the fragment where to
 * navigate. Both observers are tied to the view lifecycle, so they stop when the view is
 * destroyed. Back is consumed here and passed, with the exit hint, to the inherited
 * handleBackPress overload; handleBackPress() itself navigates up.
 */
package com.valtavo.launch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.device.BackPressHandler
import app.device.NavTransitions
import com.cyneren.zvpn.databinding.ActivityLaunchErrorBinding
import com.solbeza.base.BaseBackFragment
import com.solbeza.core.PrimaryState
import com.solbeza.dialog.DialogController
import com.valtavo.dialog.LoadingDialogHelper
import free.vpn.unblock.proxy.fast.secure.minivpn.R

/**
 * Shown when the launch chain could not load its data. Retry runs the chain again and navigates to the page
 * it returns; back shows the exit hint first, as on the privacy page.
 */
class LaunchErrorFragment : BaseBackFragment(), DialogController, BackPressHandler {

    /**
     * Created on first access, in onViewCreated or on a retry click. ViewModelProvider(this)
     * returns the same LaunchErrorViewModel for this fragment even when its view is rebuilt.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[LaunchErrorViewModel::class.java]
    }

    private val dialogHelper = LoadingDialogHelper()

    override fun handleBackPress() {
        findNavController().navigateUp()
    }

    override fun consumeBackPress(): Boolean {
        handleBackPress(getString(R.string.click_again_to_exit))
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActivityLaunchErrorBinding.inflate(inflater, container, false)
        binding.retryBtn.setOnClickListener { viewModel.startRetry() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getResultLiveData().observe(viewLifecycleOwner) {
            // When take() returns null, nothing navigates; only a non-null page model leads to a
            // navigate call with the default transitions.
            it.take()?.also { nextPageModel ->
                findNavController().navigate(nextPageModel.navigationId, nextPageModel.args, NavTransitions.defaultNavOptions())
            }
        }
        viewModel.getSingleEventLive().observe(viewLifecycleOwner) {
            if (it is PrimaryState) {
                // The one-argument call takes its txt and cancelable values from the defaults
                // declared on DialogController. Any state other than PrimaryState dismisses the
                // dialog.
                showLoadingWithTxtDialog(this)
            } else {
                dialogHelper.dismissLoading(this)
            }
        }
    }

    override fun showLoadingWithTxtDialog(activityOrFragment: LifecycleOwner, txt: String, cancelable: Boolean) {
        dialogHelper.showLoadingWithTxtDialog(activityOrFragment, txt, cancelable)
    }
}
