/*
 * Shows native ads in a RecyclerView. Each holder is an empty FrameLayout, and binding hands that
 * container and the item's style to the item's ad.
 */
package com.valtavo.ad

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * One row per native ad: each row is a plain container the ad inflates its own layout into.
 * Callers call notifyDataSetChanged after setItems/updateData.
 */
class NativeAdAdapter : RecyclerView.Adapter<NativeAdAdapter.AdHolder>() {

    private val items = mutableListOf<NativeItemModel>()

    fun setItems(list: List<NativeItemModel>?) {
        items.clear()
        // A null list leaves the adapter empty. The entries are copied into this adapter's own
        // list, so later changes to the caller's list don't show.
        list?.let { items.addAll(it) }
    }

    /**
     * Same as setItems.
     */
    fun updateData(list: List<NativeItemModel>?) = setItems(list)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdHolder {
        val container = FrameLayout(parent.context)
        // RecyclerView.LayoutParams are set because the container is built in code with no
        // inflation. Width fills the list, and height follows the ad's content.
        container.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return AdHolder(container)
    }

    override fun onBindViewHolder(holder: AdHolder, position: Int) {
        val item = items[position]
        item.ad.showAd(holder.container, item.itemStyle)
    }

    class AdHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)
}
