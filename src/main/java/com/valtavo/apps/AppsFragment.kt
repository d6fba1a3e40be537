/*
 * Shows an app list with a per-app switch and ties it to AppsViewModel. onViewCreated wires the
 * toolbar, the recycler view and the toggle listener, then observes errors, loading events and the
 * list before calling refresh. A switch change goes from AppsAdapter to onItemToggled, which
 * resolves the item and passes it to toggleSelection. Loading events drive the LoadingDialogHelper
 * dialog.
 */
package com.valtavo.apps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.util.isViewHolderAvailable
import app.util.setOnFastClickListener
import app.util.showToast
import com.solbeza.base.BaseFragment
import com.solbeza.core.DataBindingViewHodler
import com.solbeza.core.FixLinearLayoutManager
import com.solbeza.core.PrimaryState
import com.solbeza.dialog.DialogController
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.event.AppsPausedEvent
import com.valtavo.r.EventBusUtil
import com.cyneren.zvpn.databinding.FragmentAppsBinding
import com.cyneren.zvpn.databinding.ItemAppsBinding
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class AppsFragment : BaseFragment(), DialogController {
    /**
     * Set in onCreateView and cleared in onDestroyView, so each use goes through ?. and does
     * nothing while no view exists.
     */
    private var binding: FragmentAppsBinding? = null
    private val loadingDialog = LoadingDialogHelper()

    /**
     * Created once per fragment instance, so it outlives a destroyed view and is attached again to
     * each new RecyclerView.
     */
    private val adapter by lazy(AdapterFactory)

    private val viewModel by lazy {
        ViewModelProvider(this).get(AppsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentAppsBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Posted on every pause of this fragment, whether or not any selection changed.
        EventBusUtil.post(AppsPausedEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appName = getString(R.string.app_name)
        binding?.appsTitle?.apply {
            text = getString(R.string.apps_list_title, appName)
        }
        binding?.appsToolbar?.apply {
            backButton?.setOnFastClickListener {
                findNavController().navigateUp()
            }
        }
        binding?.appsRecyclerView?.apply {
            layoutManager = FixLinearLayoutManager(
                context
            )
            adapter = this@AppsFragment.adapter
        }
        adapter.listener = object : AppsAdapter.OnItemToggledListener {
            override fun onItemToggled(viewHodler: DataBindingViewHodler<ItemAppsBinding>) {
                // The position is looked up again at delivery time; a holder no longer bound, or a
                // position with no item, is ignored.
                if (viewHodler.isViewHolderAvailable()) {
                    val item = adapter.getItem(viewHodler.bindingAdapterPosition)
                    if (item != null) {
                        viewModel.toggleSelection(item)
                    }
                }
            }
        }
        // also returns the view model, so refresh runs only after all three observers are
        // attached.
        viewModel.also { targetViewModel ->

            targetViewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
                showToast(it?.localizedMessage)
            })

            targetViewModel.events.observe(this, Observer {
                // Inside the Observer lambda this is the fragment; a PrimaryState event shows the
                // loading dialog and any other event hides it.
                if (it is PrimaryState) {
                    showLoadingWithTxtDialog(this)
                } else {
                    hideDialog(this)
                }
            })
            targetViewModel.apps.observe(viewLifecycleOwner, Observer {
                // setData swaps the whole list with no diff, so notifyDataSetChanged rebinds every
                // row, which also resets each switch to its item's selected value.
                adapter.setData(it)
                adapter.notifyDataSetChanged()
            })
        }.refresh()

    }

    override fun showLoadingWithTxtDialog(
        activityOrFragment: LifecycleOwner,
        txt: String,
        cancelEnable: Boolean
    ) {
        loadingDialog.showLoadingWithTxtDialog(activityOrFragment, txt, cancelEnable)
    }

    fun hideDialog(activityOrFragment: LifecycleOwner) {
        loadingDialog.dismissLoading(activityOrFragment)
    }

    private object AdapterFactory : () -> AppsAdapter {
        override fun invoke(): AppsAdapter {
            return AppsAdapter()
        }
    }
}
