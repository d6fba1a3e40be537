/*
 * Shows a free-trial subscription offer and starts its purchase. When the view is created, it
 * posts a show event and wires the close and subscribe buttons. It then observes the view model's
 * errors, products, VIP state and loading state, and only after that calls buildItems. The trial
 * product is found by matching the config's trial product id against the loaded products, and that
 * one lookup drives both the price text and the purchase click. A full-screen ad subscriber is
 * registered in onCreateView and unregistered in onDestroyView, so each view lifecycle registers
 * it once.
 */
package com.valtavo.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.util.setOnFastClickListener
import app.util.showToast
import com.solbeza.base.BaseFragment
import com.solbeza.core.DefaultParam
import com.solbeza.dialog.DialogController
import com.valtavo.db.DaoHolder
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.ktx.dismissLoadingView
import com.valtavo.ktx.exceptionLive
import com.valtavo.ktx.loadingLive
import com.valtavo.ktx.showLoadingView
import com.valtavo.report.EventNames
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager
import com.cyneren.zvpn.databinding.FragmentTryVipTodayBinding
import free.vpn.unblock.proxy.fast.secure.minivpn.R

/**
 * Dialog requests from DialogController are passed to dialogHelper, and this fragment handles both
 * buttons as their click listener.
 */
class TryVipTodayFragment : BaseFragment(), DialogController, View.OnClickListener {
    /**
     * Null after onDestroyView, which is why every later access goes through safe calls or an
     * early return.
     */
    private var binding: FragmentTryVipTodayBinding? = null
    private val fullScreenAdSubscriber = FullScreenAdSubscriber()

    private val dialogHelper = LoadingDialogHelper()

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this).
     */
    private val viewModel: GoogleBillingViewModel by lazy {
        ViewModelProvider(this).get(GoogleBillingViewModel::class.java)
    }

    /**
     * Returns null when no config row exists, the config has no trial id, products have not loaded
     * yet or nothing matches. Example: if tryVipFree is "p1", the first SkuItem whose
     * skuDetails.sku is "p1" is returned.
     */
    private fun getBuyItem(): SkuItem? {
        // Looks up the offered product whose id matches the free-trial product from the config
        val conf = DaoHolder.confBox.findFirst() ?: return null
        val freePid = conf.tryVipFree ?: return null
        val dataStore = viewModel.products.value ?: return null

        // Entries that are not SkuItem fail the safe cast and are skipped, and if ids repeat the
        // first match wins.
        return dataStore.firstOrNull { (it as? SkuItem)?.skuDetails?.sku == freePid } as? SkuItem
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close_btn -> {
                findNavController().navigateUp()
            }
            R.id.subscribe_now_btn -> {
                val buyItem = getBuyItem()
                val skuDetails = buyItem?.skuDetails

                // Uses the same condition that hides the price text, so no purchase starts while
                // the item is selected or has no details.
                if (buyItem == null || buyItem.isSelected || skuDetails == null) {
                    return
                }

                val context = getLifecycleActivity() ?: return
                // The click event is posted before the purchase starts, with the product id as its
                // name.
                AppEventManager.postEvent(
                    ReportEvent(
                        eventType = "vip_subscription_guide_click_purchase",
                        name = skuDetails.sku
                    )
                )

                viewModel.startPayAction(context, skuDetails, ReportingPurchaseListener())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered before inflating and paired with the unregister in onDestroyView.
        registerAdSubscriber()

        return FragmentTryVipTodayBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        unregisterAdSubscriber()

        AppEventManager.postEvent(
            ReportEvent(
                eventType = "vip_subscription_guide_page_dismiss",
                name = EventNames.getVipEventName(1)
            )
        )

        // Cleared last, after the dismiss event, so the destroyed view is no longer held.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppEventManager.postEvent(
            ReportEvent(
                eventType = "vip_subscription_guide_page_show",
                name = EventNames.getVipEventName(1)
            )
        )

        binding?.closeBtn?.setOnClickListener(this)
        // The subscribe button uses setOnFastClickListener, while close uses the plain listener.
        binding?.subscribeNowBtn?.setOnFastClickListener(this)

        // Each exception is shown as a long toast with its localized message.
        viewModel.exceptionLive.observe(viewLifecycleOwner, Observer {
            showToast(it.localizedMessage, Toast.LENGTH_LONG)
        })

        // Runs the lookup again on every product update and changes the price text only if the
        // item, binding and text view all exist.
        viewModel.products.observe(viewLifecycleOwner, Observer {
            val buyItem = getBuyItem() ?: return@Observer
            val binding = binding ?: return@Observer
            binding.monthPriceText ?: return@Observer

            val skuDetails = buyItem.skuDetails

            if (buyItem.isSelected || skuDetails == null) {
                // INVISIBLE keeps the layout space, so the layout does not shift when the price
                // appears.
                binding.monthPriceText.visibility = View.INVISIBLE
                return@Observer
            }

            val price = skuDetails.price
            binding.monthPriceText.text = getString(R.string.then_1_s_per_month, price)
            binding.monthPriceText.visibility = View.VISIBLE
        })

        // Navigates up only for a true value from take(); false or null leaves the page open.
        viewModel.vipState.observe(viewLifecycleOwner, Observer {
            val isVip = it.take() ?: return@Observer
            if (isVip) {
                findNavController().navigateUp()
            }
        })

        viewModel.loadingLive.observe(viewLifecycleOwner, Observer {
            // A DefaultParam value shows the loading view, and any other value dismisses it.
            if (it is DefaultParam) {
                showLoadingView(view)
            } else {
                dismissLoadingView(view)
            }
        })

        // Observers are registered first, so the built and refreshed products reach them.
        viewModel.buildItems()
    }

    override fun showLoadingWithTxtDialog(
        activityOrFragment: LifecycleOwner,
        txt: String,
        cancelEnable: Boolean
    ) {
        dialogHelper.showLoadingWithTxtDialog(activityOrFragment, txt, cancelEnable)
    }

    fun registerAdSubscriber() {
        fullScreenAdSubscriber.register()
    }

    fun unregisterAdSubscriber() {
        fullScreenAdSubscriber.unregister()
    }
}
