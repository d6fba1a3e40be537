/*
 * Hosts the sale VIP page: it inflates its binding, loads an optional background image from the
 * stored config, and fills a RecyclerView through SaleVipAdapter. onViewCreated first subscribes
 * to GoogleBillingViewModel, routing errors to a toast, products into the adapter, VIP state to
 * closing the page, and loading state to an overlay. It then asks the view model to build items,
 * and the adapter is filled only from the products observer. Row clicks start a purchase through
 * the view model with purchaseListener. Page show and dismiss events are reported alongside
 * registering and unregistering the tracker.
 */
package com.valtavo.billing

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.device.Dimens
import app.util.isViewHolderAvailable
import app.util.setOnFastClickListener
import app.util.showToast
import com.solbeza.base.BaseFragment
import com.solbeza.core.DataBindingViewHodler
import com.solbeza.core.DefaultParam
import com.solbeza.core.FixLinearLayoutManager
import com.solbeza.dialog.DialogController
import com.valtavo.db.DaoHolder
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.glide.loadImage
import com.valtavo.ktx.dismissLoadingView
import com.valtavo.ktx.exceptionLive
import com.valtavo.ktx.loadingLive
import com.valtavo.ktx.showLoadingView
import com.valtavo.report.EventNames
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager
import com.cyneren.zvpn.databinding.FragmentSaleVipFragmentBinding
import com.cyneren.zvpn.databinding.ItemBuyVipActionBinding
import com.cyneren.zvpn.databinding.ItemBuyVipDesSaleBinding
import com.cyneren.zvpn.databinding.ItemBuyVipFreeBinding
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class SaleVipFragment : BaseFragment(), DialogController {

    /**
     * This is set only between onCreateView and onDestroyView, so every use goes through a null
     * check.
     */
    private var mBind: FragmentSaleVipFragmentBinding? = null

    private val tracker = FullScreenAdSubscriber()

    private val loadingDialog = LoadingDialogHelper()

    /**
     * This is passed to EventNames to name both the show and the dismiss event.
     */
    private val pageSource = 5

    /**
     * The adapter belongs to the fragment instance, so it outlives a recreated view and keeps the
     * config it read when first created.
     */
    private val adapter: SaleVipAdapter by lazy { SaleVipAdapter() }

    /**
     * The view model is scoped to this fragment.
     */
    private val viewModel: GoogleBillingViewModel by lazy {
        ViewModelProvider(this)[GoogleBillingViewModel::class.java]
    }

    private val purchaseListener: ReportingPurchaseListener by lazy { ReportingPurchaseListener() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBind = FragmentSaleVipFragmentBinding.inflate(inflater, container, false)
        return mBind?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with startTracking in onViewCreated, so every view lifetime registers and
        // unregisters the tracker once.
        stopTracking()
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "vip_subscription_guide_page_dismiss",
                name = EventNames.getVipEventName(pageSource)
            )
        )
        // The binding is cleared last, after the dismiss event has been posted.
        mBind = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vipBgUrl = DaoHolder.confBox.first()?.vipSaleBackgroundUrl
        // A null or blank URL leaves the layout's own background. Otherwise the local drawable is
        // passed twice, as the image used while loading and as the image used on error.
        if (mBind != null && !vipBgUrl.isNullOrBlank()) {
            val drawable = ContextCompat.getDrawable(view.context, R.drawable.bg_try_vip)
            loadImage(mBind!!.bgIv, vipBgUrl, drawable, drawable)
        }
        startTracking()
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "vip_subscription_guide_page_show",
                name = EventNames.getVipEventName(pageSource)
            )
        )

        mBind?.closeButton?.setOnFastClickListener { findNavController().navigateUp() }

        viewModel.run {
            exceptionLive.observe(viewLifecycleOwner, Observer { showToast(it.localizedMessage, 1) })
            products.observe(viewLifecycleOwner, Observer {
                // A full refresh is needed because setItems does not notify the adapter.
                adapter.setItems(it)
                adapter.notifyDataSetChanged()
            })
            vipState.observe(viewLifecycleOwner, Observer {
                val r = it.take()
                // Only an explicit true closes the page; null or false leaves it open.
                if (r == true) findNavController().navigateUp()
            })
            loadingLive.observe(viewLifecycleOwner, Observer {
                // A DefaultParam value shows the overlay, and any other value hides it.
                if (it is DefaultParam) showLoadingView(view) else dismissLoadingView(view)
            })
        }

        adapter.listener = object : UpdateToVipAdapter.Listener {
            override fun onActionClick(hodler: DataBindingViewHodler<ItemBuyVipActionBinding>) {
                // The position is read at click time. The cast depends on action rows holding
                // VipSkuItem.
                val model = adapter.getItem(hodler.bindingAdapterPosition) as VipSkuItem
                val skuDetails = model.skuDetails
                // A selected item or a missing SKU does nothing. If lifecycleActivity is null,
                // neither the purchase nor the report happens.
                if (!model.isSelected && skuDetails != null) {
                    lifecycleActivity?.let {
                        viewModel.startPayAction(it, skuDetails, purchaseListener)
                        // Only action rows report a purchase click; the free row below starts a
                        // purchase without posting an event.
                        AppEventManager.postEvent(
                            ReportEvent(
                                eventType = "vip_subscription_guide_click_purchase",
                                name = skuDetails.sku
                            )
                        )
                    }
                }
            }

            override fun onFreeClick(hodler: DataBindingViewHodler<ItemBuyVipFreeBinding>) {
                // Like onActionClick, this reads the position at click time, and the cast throws
                // if the row holds another item type.
                val freeModel = adapter.getItem(hodler.adapterPosition) as SkuItem
                val skuDetails = freeModel.skuDetails
                if (!freeModel.isSelected && skuDetails != null) {
                    lifecycleActivity?.let {
                        viewModel.startPayAction(it, skuDetails, purchaseListener)
                    }
                }
            }
        }

        val itemDecoration = object : UpdateToVipItemDecoration(true, Dimens.dp28, Dimens.dp8) {
            // This supplies the footer view for the decoration, restyling its text color and size
            // after inflation.
            override fun inflateBottomView(parent: ViewGroup): View {
                val bottom =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_buy_vip_bottom, parent, false)
                bottom.findViewById<TextView>(R.id.bottom_txt_tv).apply {
                    setTextColor(Color.parseColor("#80FFFFFF"))
                    textSize = 14f
                }
                return bottom
            }

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Beyond the base offsets, only a description row at adapter position 5 gets a
                // bottom gap of Dimens.dp24. For example, a description row at position 4 keeps
                // the base offsets unchanged.
                val hodler = parent.findContainingViewHolder(view) as? DataBindingViewHodler<*>
                if (hodler?.isViewHolderAvailable() == true) {
                    if (hodler.binding is ItemBuyVipDesSaleBinding && hodler.bindingAdapterPosition == 5) {
                        outRect.bottom = Dimens.dp24.toInt()
                    }
                }
            }
        }
        mBind?.payRecyclerView?.apply {
            layoutManager = FixLinearLayoutManager(context)
            addItemDecoration(itemDecoration)
            // The fragment's adapter is qualified explicitly because inside apply a plain adapter
            // refers to the RecyclerView's own property.
            adapter = this@SaleVipFragment.adapter
        }
        // The description rows built here go to buildItems, and the list then reaches the adapter
        // only through the products observer registered above.
        val skuListAll =
            GoogleBillingViewModel.createVipDescItems(-1, R.drawable.icon_link_up_to_5_devices_2)
        viewModel.buildItems(skuListAll)
    }

    override fun showLoadingWithTxtDialog(
        activityOrFragment: LifecycleOwner,
        txt: String,
        cancelEnable: Boolean
    ) {
        // The dialog is handled entirely by loadingDialog.
        loadingDialog.showLoadingWithTxtDialog(activityOrFragment, txt, cancelEnable)
    }

    /**
     * 开始跟踪
     */
    fun startTracking() {
        // This is called from onViewCreated and must be balanced by stopTracking.
        tracker.register()
    }

    /**
     * 停止跟踪
     */
    fun stopTracking() {
        // This is called from onDestroyView, once per view lifetime.
        tracker.unregister()
    }
}
