/*
 * Hosts the upgrade-to-VIP purchase screen. onCreate inflates the binding, registers the ad
 * subscriber and observes the view model: errors become toasts, the product list goes to the
 * adapter, a true vipState closes the screen, and the loading value shows or hides an overlay. Row
 * clicks start a purchase through viewModel.startPayAction with the shared purchaseListener and
 * post a click event. buildItems runs last, after the observers and the list are set up. onDestroy
 * posts a dismiss event, unregisters the ad subscriber and clears the binding.
 */
package com.valtavo.billing

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.device.NavTransitions
import app.util.showToast
import com.solbeza.core.DataBindingViewHodler
import com.solbeza.core.DefaultParam
import com.solbeza.core.FixLinearLayoutManager
import com.solbeza.dialog.DialogController
import com.solbeza.core.BaseAnimActivity
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.ktx.dismissLoadingView
import com.valtavo.ktx.exceptionLive
import com.valtavo.ktx.loadingLive
import com.valtavo.ktx.showLoadingView
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager
import com.cyneren.zvpn.databinding.FragmentUpdateToVipBinding
import com.cyneren.zvpn.databinding.ItemBuyVipActionBinding
import com.cyneren.zvpn.databinding.ItemBuyVipFreeBinding

class UpgradeToVipActivity : BaseAnimActivity(), DialogController {

    private val adapter: UpdateToVipAdapter by lazy {
        UpdateToVipAdapter()
    }

    private val fullScreenAdSubscriber = FullScreenAdSubscriber()

    private val viewModel: GoogleBillingViewModel by lazy {
        ViewModelProvider(this).get(GoogleBillingViewModel::class.java)
    }

    private val purchaseListener: VipPurchaseListener by lazy {
        VipPurchaseListener()
    }

    /**
     * Cleared in onDestroy; the loading observer reads it through a safe call, so after that it
     * passes null.
     */
    private var binding: FragmentUpdateToVipBinding? = null

    private val loadingDialogHelper = LoadingDialogHelper()

    /**
     * The DialogController request goes straight to the shared loadingDialogHelper.
     */
    override fun showLoadingWithTxtDialog(activityOrFragment: LifecycleOwner, txt: String, cancelEnable: Boolean) {
        loadingDialogHelper.showLoadingWithTxtDialog(
            activityOrFragment,
            txt,
            cancelEnable
        )
    }

    override fun applyExitTransition() {
        NavTransitions.overrideExitTransition(this)
    }

    override fun applyAltExitTransition() {
        NavTransitions.overrideAltExitTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FragmentUpdateToVipBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        // Paired with unregisterAdSubscriber, which onDestroy calls.
        registerAdSubscriber()
        // Matched by the vip_page_dismiss event that onDestroy posts.
        AppEventManager.postEventByName("vip_page_show")

        binding.closeButton.setOnClickListener {
            onBackPressed()
        }

        viewModel.exceptionLive.observe(this, Observer {
            showToast(this, it.localizedMessage, 1)
        })

        viewModel.products.observe(this, Observer {
            // The whole list is rebound on every product update.
            adapter.setData(it)
            adapter.notifyDataSetChanged()
        })

        // Only a take() result of true closes the page; null or false leaves it open.
        viewModel.vipState.observe(this, Observer { it ->
            it.take()?.takeIf {
                it
            }?.let {
                onBackPressed()
            }
        })

        viewModel.loadingLive.observe(this, Observer {
            // A DefaultParam shows the overlay, and any other value hides it.
            if (it is DefaultParam) {
                showLoadingView(this.binding?.root)
            } else {
                dismissLoadingView(this.binding?.root)
            }
        })

        adapter.listener = object : UpdateToVipAdapter.Listener {
            override fun onActionClick(hodler: DataBindingViewHodler<ItemBuyVipActionBinding>) {
                // The cast throws if the item at this position is not a VipSkuItem. Already
                // selected items or those without skuDetails do nothing.
                val item = adapter.getItem(hodler.bindingAdapterPosition) as VipSkuItem
                item.skuDetails?.takeIf { !item.isSelected }?.let {
                    viewModel.startPayAction(
                        this@UpgradeToVipActivity,
                        it,
                        purchaseListener
                    )
                    AppEventManager.postEvent(
                        ReportEvent(
                            eventType = "click_vip_button",
                            name = it.sku,
                        )
                    )
                }
            }

            override fun onFreeClick(hodler: DataBindingViewHodler<ItemBuyVipFreeBinding>) {
                // Same flow as onActionClick, but the item is cast to SkuItem, and that cast
                // throws for any other type.
                val item = adapter.getItem(hodler.bindingAdapterPosition) as SkuItem
                item.skuDetails?.takeIf { !item.isSelected }?.let {
                    viewModel.startPayAction(this@UpgradeToVipActivity, it, purchaseListener)
                    AppEventManager.postEvent(
                        ReportEvent(
                            eventType = "click_vip_button",
                            name = it.sku,
                        )
                    )
                }
            }
        }

        binding.payRecyclerView.apply {
            layoutManager = FixLinearLayoutManager(context)
            // Uses the decoration's default arguments, so the bottom view is drawn under the last
            // item.
            addItemDecoration(UpdateToVipItemDecoration())
            adapter = this@UpgradeToVipActivity.adapter
        }

        // Runs after every observer is attached, so the built and loaded products reach the adapter.
        viewModel.buildItems()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted after super.onDestroy, then the ad subscriber is unregistered and the binding
        // released.
        AppEventManager.postEventByName("vip_page_dismiss")
        unregisterAdSubscriber()
        this.binding = null
    }

    fun registerAdSubscriber(){
        fullScreenAdSubscriber.register()
    }

    fun unregisterAdSubscriber(){
        fullScreenAdSubscriber.unregister()
    }
}
