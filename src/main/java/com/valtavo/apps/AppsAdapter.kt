package com.valtavo.apps

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.isViewHolderAvailable
import com.solbeza.core.DataBindingViewHodler
import com.solbeza.core.ItemProvider
import com.solbeza.core.ListDataSource
import com.cyneren.zvpn.databinding.ItemAppsBinding

class AppsAdapter : RecyclerView.Adapter<DataBindingViewHodler<ItemAppsBinding>>(),
    ItemProvider<AppInfo> {

    private val items = ListDataSource<AppInfo>()
    var listener: OnItemToggledListener? = null

    override fun onBindViewHolder(
        holder: DataBindingViewHodler<ItemAppsBinding>,
        position: Int
    ) {
        val item = getItem(position)
        holder.binding.apply {
            appIcon.setImageDrawable(item?.icon)
            appNameTv.text = item?.name
            // A missing item shows as selected.
            switchBtn.isChecked = item?.selected ?: true
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHodler<ItemAppsBinding> {
        val holder = DataBindingViewHodler<ItemAppsBinding>(
            ItemAppsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        // Binding sets isChecked, which also fires this listener. The comparison with selected
        // keeps those programmatic changes from being reported. The holder is fixed, so the item
        // is looked up again on each change.
        holder.binding.switchBtn.setOnCheckedChangeListener { _, isChecked ->
            if (holder.isViewHolderAvailable()) {
                val item = getItem(holder.bindingAdapterPosition)
                // Only report changes that differ from the bound state
                if (item != null && item.selected != isChecked) {
                    listener?.onItemToggled(holder)
                }
            }
        }
        return holder
    }

    override fun getItemCount(): Int = size()


    override fun getItem(pos: Int): AppInfo? = items.getItem(pos)

    fun size(): Int = items.size()

    /**
     * This only swaps the list. Callers must notify the adapter themselves.
     */
    fun setData(datas: List<AppInfo>?) {
        items.setItems(datas)
    }

    interface OnItemToggledListener {
        fun onItemToggled(viewHodler: DataBindingViewHodler<ItemAppsBinding>)
    }
}
