/*
 * RecyclerView adapter for a VIP page built from a header placeholder, description rows, VIP
 * purchase rows and a free-trial row. Items live in a ListDataSource, and each item's class picks
 * one of four view types. The view type picks the layout and binding in onCreateViewHolder and the
 * binding code in onBindViewHolder. Clicks on the trial or buy button go to listener along with
 * the holder. The header layout can be chosen through the constructor.
 */
package com.valtavo.billing

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.util.isViewHolderAvailable
import app.util.setOnFastClickListener
import com.solbeza.core.DataBindingViewHodler
import com.solbeza.core.ItemProvider
import com.solbeza.core.ListDataSource
import com.cyneren.zvpn.databinding.ItemBuyVipActionBinding
import com.cyneren.zvpn.databinding.ItemBuyVipDesBinding
import com.cyneren.zvpn.databinding.ItemBuyVipFreeBinding
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class UpdateToVipAdapter(@LayoutRes private val headLayoutRes:Int = R.layout.item_buy_vip_head) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemProvider<BillingItem> {
    var listener: Listener? = null

    /**
     * setData replaces these items, and getItem and getItemCount read them.
     */
    private val dataStore = ListDataSource<BillingItem>()
    /**
     * Any item matching none of these falls back to super.getItemViewType, and onCreateViewHolder
     * turns that type into an empty View.
     */
    private val viewTypeHead = 1
    private val viewTypeDes = 2
    private val viewTypeAction = 3
    private val viewTypeFree = 4

    interface Listener {
        fun onActionClick(holder: DataBindingViewHodler<ItemBuyVipActionBinding>)

        fun onFreeClick(holder: DataBindingViewHodler<ItemBuyVipFreeBinding>)
    }

    override fun getItemCount(): Int {
        return getDataCount()
    }

    fun getDataCount(): Int {
        return dataStore.size()
    }

    override fun getItem(pos: Int): BillingItem {
        // The non-null assertion throws if the data source returns null for the position.
        return dataStore.getItem(pos)!!
    }

    fun setData(datas: List<BillingItem>) {
        dataStore.setItems(datas)
    }

    override fun getItemViewType(position: Int): Int {
        // VipSkuItem is tested before SkuItem, so an item matching both gets the action type.
        return when (getItem(position)) {
            is PlaceholderItem -> viewTypeHead
            is DescriptionItem -> viewTypeDes
            is VipSkuItem -> viewTypeAction
            is SkuItem -> viewTypeFree
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            // The header has no binding and so nothing to bind.
            item is PlaceholderItem -> {
                return
            }
            item is SkuItem -> {
                val binding = (holder as DataBindingViewHodler<*>).binding as ItemBuyVipFreeBinding
                VipItemBinder.bindFreeVip(binding, item.skuDetails)
                return
            }
            // When color is null, neither the tint nor the text color is touched. Otherwise the
            // tint is applied only for highlighted items and cleared for the rest.
            item is DescriptionItem && holder is DataBindingViewHodler<*> -> {
                val binding = holder.binding as? ItemBuyVipDesBinding ?: return
                binding.vipDesIv.setImageResource(item.iconRes)
                binding.vipDesTv.setText(item.description)

                val color = item.color

                if (color != null) {
                    if (item.isHighlighted) {
                        binding.vipDesIv.imageTintList = ColorStateList.valueOf(color)
                    } else {
                        binding.vipDesIv.imageTintList = null
                    }

                    binding.vipDesTv.setTextColor(color)
                }
            }
            item is VipSkuItem && holder is DataBindingViewHodler<*> -> {
                val binding = holder.binding as? ItemBuyVipActionBinding ?: return
                VipItemBinder.bindVipAction(binding, item)
                return
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // Stays null for the header and for unknown types, and those get a bare ViewHolder.
        var binding: ViewBinding? = null

        val view: View = if (viewType == viewTypeHead) {
            inflater.inflate(headLayoutRes, parent, false)
        } else if (viewType == viewTypeDes) {
            ItemBuyVipDesBinding.inflate(inflater, parent, false).also { binding = it }.root
        } else if (viewType == viewTypeAction) {
            ItemBuyVipActionBinding.inflate(inflater, parent, false).also { binding = it }.root
        } else if (viewType == viewTypeFree) {
            ItemBuyVipFreeBinding.inflate(inflater, parent, false).also {
                binding = it
                // The trial price color is set once when the holder is created, not on each bind.
                it.freePriceText.setTextColor(Color.parseColor("#212121"))
            }.root
        } else {
            View(context)
        }

        if (binding == null) {
            return object : RecyclerView.ViewHolder(view) {}
        }

        val holder = DataBindingViewHodler(binding!!)

        // Click handlers are attached once per holder. The listener is read at click time, so it
        // can be set after the holders are created. isViewHolderAvailable must pass before the
        // listener is called.
        if (binding is ItemBuyVipFreeBinding) {
            (binding as ItemBuyVipFreeBinding).tryFreeBtn.setOnFastClickListener() {
                if (holder.isViewHolderAvailable()) {
                    listener?.onFreeClick(holder as DataBindingViewHodler<ItemBuyVipFreeBinding>)
                }
            }
        } else if (binding is ItemBuyVipActionBinding) {
            (binding as ItemBuyVipActionBinding).buyVipActionBtn.setOnFastClickListener() {
                if (holder.isViewHolderAvailable()) {
                    listener?.onActionClick(holder as DataBindingViewHodler<ItemBuyVipActionBinding>)
                }
            }
        }

        return holder
    }
}
