/*
 * Backs a RecyclerView that shows one header row followed by the linked devices. Position 0 is
 * always the header, and data item i sits at adapter position i + 1, so every data lookup
 * subtracts one. Item rows show the phone, the formatted add date, and a delete button except on
 * the device itself. Clicks pass the view holder to the listener, which can map it back to its
 * model through getItemForHolder.
 */
package com.valtavo.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.isViewHolderAvailable
import app.util.setOnFastClickListener
import com.solbeza.core.DataBindingViewHodler
import com.solbeza.core.ItemProvider
import com.solbeza.core.ListDataSource
import com.valtavo.model.LinkedDeviceModel
import com.cyneren.zvpn.databinding.ItemLinkedDeviceBinding
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class LinkedDevicesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ItemProvider<LinkedDeviceModel> {
    /**
     * View-type keys; getItemViewType returns headType only for position 0.
     */
    private val headType = 1
    private val itemType = 2
    private val itemList = ListDataSource<LinkedDeviceModel>()

    interface ItemActionListener {
        fun onItemClick(viewHolder: DataBindingViewHodler<ItemLinkedDeviceBinding>)

        fun onDelete(viewHolder: DataBindingViewHodler<ItemLinkedDeviceBinding>)
    }

    var listener: ItemActionListener? = null

    /**
     * Maps a holder back to its data, for example adapter position 3 to item 2, and returns null
     * for the header.
     */
    fun getItemForHolder(viewHodler: RecyclerView.ViewHolder): LinkedDeviceModel? {
        val actualPosition = viewHodler.bindingAdapterPosition
        if (getItemViewType(actualPosition) == itemType) {
            return getItem(actualPosition - 1)
        }
        return null
    }

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty list still shows the header.
        return getDataCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) headType else itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header has no bound data.
        if (getItemViewType(position) == headType) return
        (holder as? DataBindingViewHodler<ItemLinkedDeviceBinding>)?.apply {
            try {
                // A null item leaves the texts empty of data and hides the delete button. Any
                // exception while binding is caught so that one row cannot crash the list.
                val itemData = getItem(position - 1)
                binding.apply {
                    linkedNameTv.text = itemData?.phone
                    linkedAddDateTv.text = holder.itemView.context.getString(
                        R.string.device_add_on,
                        itemData?.formattedCreateTime
                    )
                    // The device marked isSelf gets no delete button.
                    deleteBtn.visibility = if (itemData == null || itemData.isSelf) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == headType) {
            val view =
                inflater.inflate(R.layout.item_linked_device_head, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }
        val view =
            inflater.inflate(R.layout.item_linked_device, parent, false)
        val binding = ItemLinkedDeviceBinding.bind(view)!!
        val itemHolder = DataBindingViewHodler(binding)
        // Listeners are attached once per holder, not on every bind. The holder's position is
        // therefore read when the click happens. Clicks are ignored while isViewHolderAvailable
        // reports false.
        itemHolder.binding.deleteBtn.setOnFastClickListener {
            if (!itemHolder.isViewHolderAvailable()) return@setOnFastClickListener
            listener?.onDelete(itemHolder)
        }
        view.setOnFastClickListener {
            if (!itemHolder.isViewHolderAvailable()) return@setOnFastClickListener
            listener?.onItemClick(itemHolder)
        }
        return itemHolder
    }

    /**
     * pos is a data index, not an adapter position.
     */
    override fun getItem(pos: Int) = itemList.getItem(pos)

    fun getDataCount() = itemList.size()

    fun setItems(datas: List<LinkedDeviceModel>) {
        itemList.setItems(datas)
    }
}
