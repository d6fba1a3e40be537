/*
 * Shows the sale VIP list with four row kinds. The class of the item at a position picks a view
 * type, onCreateViewHolder inflates the matching binding and attaches button clicks, and
 * onBindViewHolder fills the row from the item. Header rows take their texts from configInfo,
 * description rows from the item's icon, text and color, and SKU rows are filled by VipItemBinder.
 * The items live in a ListDataSource that setItems replaces, so the caller must notify the adapter
 * afterwards.
 */
package com.valtavo.billing

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.util.isViewHolderAvailable
import app.util.setOnFastClickListener
import com.solbeza.core.DataBindingViewHodler
import com.solbeza.core.ItemProvider
import com.solbeza.core.ListDataSource
import com.valtavo.db.DaoHolder
import com.valtavo.model.ConfModel
import com.cyneren.zvpn.databinding.ItemBuyVipActionBinding
import com.cyneren.zvpn.databinding.ItemBuyVipDesSaleBinding
import com.cyneren.zvpn.databinding.ItemBuyVipFreeBinding
import com.cyneren.zvpn.databinding.ItemVipHeadSaleBinding

/**
 * The default argument is read once, when the adapter is built, so later changes to the stored
 * config do not reach the header until a new adapter is created.
 */
class SaleVipAdapter(private val configInfo: ConfModel? = DaoHolder.confBox.first()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemProvider<BillingItem> {

    /**
     * While this is null, button clicks on the rows do nothing.
     */
    var listener: UpdateToVipAdapter.Listener? = null

    private val items = ListDataSource<BillingItem>()

    /**
     * These values only need to be distinct, because getItemViewType and onCreateViewHolder
     * compare against the same fields.
     */
    private val headViewType = 1
    private val desViewType = 2
    private val actionViewType = 3
    private val freeViewType = 4

    override fun getItemCount(): Int = dataCount()

    /**
     * The checks run in order and the first match wins, so VipSkuItem is tested before SkuItem.
     * Any other item falls back to the base type, which onCreateViewHolder turns into an empty
     * view.
     */
    override fun getItemViewType(position: Int): Int {
        val billingItem = getItem(position)
        return if (billingItem is PlaceholderItem) headViewType
        else if (billingItem is DescriptionItem) desViewType
        else if (billingItem is VipSkuItem) actionViewType
        else if (billingItem is SkuItem) freeViewType
        else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val billingItem = getItem(position)
        if (billingItem is SkuItem) {
            // This cast depends on getItemViewType mapping SkuItem to freeViewType.
            val hodler = holder as DataBindingViewHodler<ItemBuyVipFreeBinding>
            VipItemBinder.bindFreeVip(hodler.binding, billingItem.skuDetails)
        } else if (billingItem is PlaceholderItem && holder is DataBindingViewHodler<*>) {
            (holder.binding as? ItemVipHeadSaleBinding)?.apply {
                // With no config, all three texts are set to null and the header shows empty text.
                saleTipTv.text = configInfo?.vipSaleTip
                saleTitleTv.text = configInfo?.vipSaleTitle
                saleDesTv.text = configInfo?.vipSaleDesc
            }
        } else if (billingItem is DescriptionItem && holder is DataBindingViewHodler<*>) {
            (holder.binding as? ItemBuyVipDesSaleBinding)?.apply {
                saleVipDesIv.setImageResource(billingItem.iconRes)
                saleVipDesTv.text = billingItem.description
                // 有颜色时设置文字颜色
                val textColor = billingItem.color
                // When the item has no color, the icon tint and text color are not touched, so a
                // recycled row keeps whatever a previous bind set.
                if (textColor != null) {
                    // 图标用 ImageTintList 着色
                    if (billingItem.isHighlighted) {
                        // 高亮项：图标用相同颜色
                        saleVipDesIv.imageTintList =
                            ColorStateList.valueOf(textColor)
                    } else {
                        saleVipDesIv.imageTintList = null // 保留原始图标色
                    }
                    saleVipDesTv.setTextColor(textColor)
                }
                // The size is set again on every bind, whatever the layout declares.
                saleVipDesTv.textSize = 14f
            }
        } else if (billingItem is VipSkuItem && holder is DataBindingViewHodler<*>) {
            val binding = holder.binding as? ItemBuyVipActionBinding
            if (binding != null) {
                VipItemBinder.bindVipAction(binding, billingItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val li = LayoutInflater.from(parent.context)
        // This stays null for an unknown view type, which selects the plain holder below.
        var binding: ViewBinding? = null
        val root: View
        if (viewType == headViewType) {
            val realBin = ItemVipHeadSaleBinding.inflate(li, parent, false)
            root = realBin.root
            binding = realBin
        } else if (viewType == desViewType) {
            val realBin = ItemBuyVipDesSaleBinding.inflate(li, parent, false)
            root = realBin.root
            binding = realBin
        } else if (viewType == actionViewType) {
            val realBin = ItemBuyVipActionBinding.inflate(li, parent, false)
            root = realBin.root
            binding = realBin
        } else if (viewType == freeViewType) {
            val realBin = ItemBuyVipFreeBinding.inflate(li, parent, false)
            root = realBin.root
            binding = realBin
            // This color does not depend on the item, so it is set once here rather than on every
            // bind.
            realBin.freePriceText.setTextColor(Color.parseColor("#CCFFFFFF"))
        } else {
            root = View(parent.context) // 空 View
        }
        if (binding == null) {
            return object : RecyclerView.ViewHolder(root) {}
        }
        // Each listener is attached once per holder and captures the holder, not a position, so it
        // stays valid when the row is recycled. The listener reads the current position only at
        // click time.
        val vh = DataBindingViewHodler(binding)
        if (binding is ItemBuyVipFreeBinding) {
            binding.tryFreeBtn.setOnFastClickListener {
                // The click is forwarded only when isViewHolderAvailable returns true for this
                // holder.
                if (vh.isViewHolderAvailable()) {
                    @Suppress("UNCHECKED_CAST")
                    listener?.onFreeClick(vh as DataBindingViewHodler<ItemBuyVipFreeBinding>)
                }
            }
        } else if (binding is ItemBuyVipActionBinding) {
            binding.buyVipActionBtn.setOnFastClickListener {
                if (vh.isViewHolderAvailable()) {
                    @Suppress("UNCHECKED_CAST")
                    listener?.onActionClick(vh as DataBindingViewHodler<ItemBuyVipActionBinding>)
                }
            }
        }
        return vh
    }

    /**
     * This throws when the data source returns null for the position.
     */
    override fun getItem(pos: Int): BillingItem = items.getItem(pos)!!

    /**
     * 获取总数
     */
    fun dataCount(): Int = items.size()

    /**
     * This only swaps the data and does not call any notify method.
     */
    fun setItems(datas: List<BillingItem>?) {
        items.setItems(datas)
    }
}
