/*
 * Shows a list of subscription products from GoogleBillingViewModel and starts a Google Play
 * purchase when a product row is tapped. It closes itself once the view model's vipState yields
 * true. onViewCreated sets everything up in order: it attaches the ad subscriber, posts the
 * page-show event, binds the close button, observes the view model's error, product, vip-state and
 * loading LiveData, installs the row click listener, attaches the adapter to the RecyclerView and
 * finally calls buildItems with the description rows. onDestroyView undoes this by detaching the
 * subscriber, posting the dismiss event and dropping the binding.
 */
package com.valtavo.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.util.showToast
import com.solbeza.base.BaseFragment
import com.solbeza.core.DefaultParam
import com.solbeza.core.DataBindingViewHodler
import com.solbeza.core.FixLinearLayoutManager
import com.solbeza.dialog.DialogController
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.ktx.dismissLoadingView
import com.valtavo.ktx.exceptionLive
import com.valtavo.ktx.loadingLive
import com.valtavo.ktx.showLoadingView
import com.valtavo.report.EventNames
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager
import com.cyneren.zvpn.databinding.FragmentUpdateToVipRetryBinding
import com.cyneren.zvpn.databinding.ItemBuyVipActionBinding
import com.cyneren.zvpn.databinding.ItemBuyVipFreeBinding
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class UpgradeToVipRetryFragment : BaseFragment(), DialogController {
    /**
     * Set only between onCreateView and onDestroyView, so every use goes through a safe call.
     */
    private var binding: FragmentUpdateToVipRetryBinding? = null

    private val fullScreenAdSubscriber = FullScreenAdSubscriber()
    private val dialogHelper = LoadingDialogHelper()

    /**
     * The adapter lives as long as the fragment, not the view, so it is re-attached to each new
     * RecyclerView in onViewCreated.
     */
    private val adapter by lazy { UpdateToVipAdapter(R.layout.item_vip_head_retry) }

    private val viewModel by lazy {
        // Scoped to this fragment, so the view model and its LiveData outlive view recreation but
        // are not shared with other fragments.
        ViewModelProvider(this).get(GoogleBillingViewModel::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentUpdateToVipRetryBinding.inflate(inflater, container, false).also {
            binding = it
        }.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachHelper in onViewCreated, which keeps the subscriber registered only
        // while the view exists.
        detachHelper()
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "vip_subscription_guide_page_dismiss",
                name = EventNames.getVipEventName(2)
            )
        )
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachHelper()

        AppEventManager.postEvent(
            ReportEvent(
                eventType = "vip_subscription_guide_page_show",
                name = EventNames.getVipEventName(2)
            )
        )

        binding?.closeButton?.setOnClickListener {
            findNavController().navigateUp()
        }


        viewModel.exceptionLive.observe(viewLifecycleOwner) {
            showToast(it.localizedMessage, 1)
        }
        viewModel.products.observe(viewLifecycleOwner) {
            // Each emission replaces the whole list and redraws every row.
            adapter.setData(it)
            adapter.notifyDataSetChanged()
        }

        viewModel.vipState.observe(viewLifecycleOwner) {
            // Only a take() result of exactly true closes the page, while false or null leave it
            // open.
            if (it.take() == true) {
                findNavController().navigateUp()
            }
        }

        viewModel.loadingLive.observe(viewLifecycleOwner) {
            // Any DefaultParam shows the loading view. Every other value, including null, hides it.
            if (it is DefaultParam) {
                showLoadingView(view)
            } else {
                dismissLoadingView(view)
            }
        }

        adapter.listener = object : UpdateToVipAdapter.Listener {
            override fun onActionClick(hodler: DataBindingViewHodler<ItemBuyVipActionBinding>) {
                // The cast assumes this position holds a VipSkuItem. Any other item type
                // there throws ClassCastException.
                val item = adapter.getItem(hodler.bindingAdapterPosition) as VipSkuItem
                val skuDetails = item.skuDetails
                // Tapping an already selected row, or one with no skuDetails, does nothing.
                if (item.isSelected || skuDetails == null) {
                    return
                }

                // With no activity the tap is dropped silently, and neither a purchase nor the
                // click event happens.
                val activity = lifecycleActivity ?: return
                viewModel.startPayAction(activity, skuDetails, VipPurchaseListener())


                // Only action rows post this purchase-click event, and onFreeClick reports
                // nothing.
                AppEventManager.postEvent(
                    ReportEvent(
                        eventType = "vip_subscription_guide_click_purchase",
                        name = skuDetails.sku
                    )
                )
            }

            override fun onFreeClick(hodler: DataBindingViewHodler<ItemBuyVipFreeBinding>) {
                // This cast is to SkuItem rather than VipSkuItem, and a row of another type throws
                // ClassCastException.
                val item = adapter.getItem(hodler.bindingAdapterPosition) as SkuItem
                val skuDetails = item.skuDetails
                if (item.isSelected || skuDetails == null) {
                    return
                }

                val activity = lifecycleActivity ?: return
                viewModel.startPayAction(activity, skuDetails, VipPurchaseListener())

            }
        }

        binding?.payRecyclerView?.run {
            layoutManager = FixLinearLayoutManager(context)
            addItemDecoration(UpdateToVipItemDecoration(false))
            adapter = this@UpgradeToVipRetryFragment.adapter
        }

        // The adapter is already attached before the description rows are built, so an immediate
        // products emission has a list to fill.
        val descriptionItems = GoogleBillingViewModel.createVipDescItems(
            -1,
            R.drawable.icon_link_up_to_5_devices_2
        )
        viewModel.buildItems(
            descriptionItems
        )
    }

    override fun showLoadingWithTxtDialog(
        activityOrFragment: LifecycleOwner,
        txt: String,
        cancelEnable: Boolean
    ) {
        // Loading dialogs for DialogController are delegated to the shared LoadingDialogHelper.
        dialogHelper.showLoadingWithTxtDialog(
            activityOrFragment,
            txt, cancelEnable
        )
    }

    fun attachHelper() {
        fullScreenAdSubscriber.register()
    }

    fun detachHelper() {
        fullScreenAdSubscriber.unregister()
    }

}
