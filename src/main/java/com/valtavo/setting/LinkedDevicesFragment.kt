/*
 * Shows the user's linked devices in a list with group titles and lets them unlink one after
 * confirming. The view model's device LiveData is pushed straight into the adapter, and its event
 * stream shows or hides a loading dialog. Deleting a row opens a DialogNativeAd that carries the
 * chosen model as callback data. Its positive button hands that model back to the view model to
 * unlink. The binding only exists between onCreateView and onDestroyView, so every access uses
 * safe calls.
 */
package com.valtavo.setting

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.util.isViewHolderAvailable
import com.solbeza.base.BaseFragment
import com.solbeza.core.DataBindingViewHodler
import com.solbeza.core.FixLinearLayoutManager
import com.solbeza.core.PrimaryState
import com.solbeza.dialog.DialogController
import com.valtavo.dialog.DialogNativeAd
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.dialog.SimpleDialogInfo
import com.valtavo.model.LinkedDeviceModel
import com.cyneren.lib.report.AppEventManager
import com.cyneren.zvpn.databinding.FragmentLinledDevicesBinding
import com.cyneren.zvpn.databinding.ItemLinkedDeviceBinding
import free.vpn.unblock.proxy.fast.secure.minivpn.R

internal class LinkedDevicesFragment : BaseFragment(),
    DialogController by LoadingDialogHelper(),
    LinkedDevicesAdapter.ItemActionListener,
    DialogNativeAd.OnDialogNativeAdListener {
    /**
     * Set in onCreateView and nulled in onDestroyView so the fragment does not keep the destroyed
     * view hierarchy alive.
     */
    private var binding: FragmentLinledDevicesBinding? = null

    private val adapter: LinkedDevicesAdapter = LinkedDevicesAdapter()
    /**
     * Scoped to this fragment and created on first use, which happens in onViewCreated.
     */
    private val viewModel: LinkedDevicesViewModel by lazy {
        ViewModelProvider(this).get(LinkedDevicesViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLinledDevicesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.linkedDevicesToolbar?.backButton?.setOnClickListener {
            findNavController().navigateUp()
        }

        binding?.devicesRecyclerView?.run {
            layoutManager = FixLinearLayoutManager(context)
            // The decoration asks this fragment's adapter for the model behind a holder, so each
            // header shows that row's itemGroupName.
            addItemDecoration(object : LinkedDevicesItemDecoration() {
                override fun findModel(viewHodler: RecyclerView.ViewHolder): LinkedDeviceModel? {
                    return this@LinkedDevicesFragment.adapter.getItemForHolder(viewHodler)
                }

                override fun findTitleView(parent: ViewGroup): TextView {
                    return parent.findViewById(R.id.item_group_name_tv)
                }

                override fun bindHeader(
                    titleView: View,
                    vh: DataBindingViewHodler<ItemLinkedDeviceBinding>
                ) {
                    val model = this@LinkedDevicesFragment.adapter.getItemForHolder(vh)
                    findTitleView(titleView as ViewGroup).text = model?.itemGroupName
                }

                override fun createHeaderView(parent: RecyclerView): View {
                    return LayoutInflater.from(parent.context).inflate(
                        R.layout.item_linked_device_title, parent, false
                    )
                }
            })
            // Qualified because inside run the bare name would mean RecyclerView.adapter.
            adapter = this@LinkedDevicesFragment.adapter
        }

        adapter.listener = this
        // Tied to the view lifecycle so the observer goes away with the view. Each emission
        // replaces every item and redraws the whole list.
        viewModel.devices.observe(viewLifecycleOwner, Observer {
            adapter.setItems(it)
            adapter.notifyDataSetChanged()
        })
        // Loading dialog follows the view model's UI state
        viewModel.getEvents().observe(this, Observer { event ->
            if (event is PrimaryState) {
                showLoadingWithTxtDialog(this)
            } else {
                LoadingDialogHelper().dismissLoading(this)
            }
        })
        // Runs only after the adapter, the listener and both observers are in place.
        viewModel.init()
    }

    /**
     * Tapping a row does nothing; only delete is handled.
     */
    override fun onItemClick(holder: DataBindingViewHodler<ItemLinkedDeviceBinding>) {}

    override fun onDelete(holder: DataBindingViewHodler<ItemLinkedDeviceBinding>) {
        // The analytics event and the dialog both depend on this check passing.
        if (holder.isViewHolderAvailable()) {
            AppEventManager.postEventByName("unlink_device")
            // Adapter positions are one ahead of item indices, so a holder at position 3 maps to
            // item 2. A null result ends the handler without a dialog.
            val item: LinkedDeviceModel = adapter.getItem(holder.adapterPosition - 1) ?: return
            val dialog = DialogNativeAd.newInstance(
                SimpleDialogInfo(
                    getString(R.string.unlink_sure_txt),
                    getString(R.string.yes), getString(R.string.no)
                ),
                item
            )
            // The item rides along as callback data and comes back in onPositiveClicked.
            dialog.show(childFragmentManager, null)
        }
    }

    override fun onPositiveClicked(
        model: SimpleDialogInfo,
        callBackData: Parcelable?,
        requestCode: Int,
        showInterstitialAdAfterDismiss: Boolean
    ) {
        // A missing value or one of another type is ignored, so nothing is unlinked.
        val item = callBackData as? LinkedDeviceModel
        if (item != null) {
            viewModel.unLinkedDeviceAction(item)
        }
    }

    /**
     * Declining makes no view model call and leaves the list unchanged.
     */
    override fun onNegativeClicked(
        model: SimpleDialogInfo,
        callBackData: Parcelable?,
        requestCode: Int,
        showInterstitialAdAfterDismiss: Boolean
    ) {

    }
}
