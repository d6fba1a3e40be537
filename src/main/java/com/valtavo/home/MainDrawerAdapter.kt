/*
 * Adapter for the drawer list: position 0 is a header with the user's avatar and name, and every
 * later position is a menu row with an icon and a title. setItems stores the items in a
 * ListDataSource. View types depend on position alone, and binding picks its branch by the binding
 * class the holder was inflated with. Clicks go to listener together with the holder.
 */
package com.valtavo.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.isViewHolderAvailable
import app.util.setOnFastClickListener
import com.solbeza.core.DataBindingViewHodler
import com.solbeza.core.ItemProvider
import com.solbeza.core.ListDataSource
import com.valtavo.db.DaoHolder
import com.valtavo.glide.loadImage
import com.cyneren.zvpn.databinding.ItemDrawerHeadLayoutBinding
import com.cyneren.zvpn.databinding.ItemDrawerMenuLayoutBinding
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class MainDrawerAdapter : RecyclerView.Adapter<DataBindingViewHodler<*>>()
    , ItemProvider<DrawerItemModel> {
    interface OnItemClickListener {
        fun onHeadClick(holder: DataBindingViewHodler<ItemDrawerHeadLayoutBinding>)
        fun onMenuClick(holder: DataBindingViewHodler<ItemDrawerMenuLayoutBinding>)
    }

    /**
     * When null, clicks are dropped.
     */
    var listener: OnItemClickListener? = null

    private val headViewType = 0
    private val menuViewType = 1

    private val itemStore = ListDataSource<DrawerItemModel>()

    override fun onBindViewHolder(holder: DataBindingViewHodler<*>, position: Int) {
        // The item may be null, and a menu row then gets no icon and no text.
        val item = getItem(position)
        val binding = holder.binding
        when (binding) {
            is ItemDrawerHeadLayoutBinding -> {
                // The header ignores its item and reads login info on each bind.
                val loginInfo = DaoHolder.loginInfoBox.first()
                val drawableFallback = ContextCompat.getDrawable(holder.itemView.context
                        , R.drawable.icon_default_head)
                // The same drawable is passed as both placeholder and fallback, so a null or blank
                // avatar shows icon_default_head directly without a Glide request.
                loadImage(binding.userImgIvEdit
                        , loginInfo?.avatar
                        , drawableFallback
                        , drawableFallback)

                // The user's name is shown only when logged in; otherwise the row shows the log_in
                // text.
                var title = if (loginInfo?.isLogin == true) {
                    loginInfo.name
                } else {
                    holder.itemView.context.getString(R.string.log_in)
                }
                binding.userNameTvEditDrawer.text = title
            }
            is ItemDrawerMenuLayoutBinding -> {
                binding.menuIcon.setImageDrawable(item?.icon)
                binding.menuActionText.text = item?.title2
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHodler<*> {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == headViewType) {
            val binding = ItemDrawerHeadLayoutBinding.inflate(inflater, parent, false)
            val holder = DataBindingViewHodler(binding)
            // The listener is set once per holder when it is created, and clicks are passed on
            // only while the holder is still available.
            binding.userInfoBtn.setOnFastClickListener {
                if (holder.isViewHolderAvailable()) {
                    listener?.onHeadClick(holder)
                }
            }
            return holder
        } else {
            val binding = ItemDrawerMenuLayoutBinding.inflate(inflater, parent, false)
            val holder = DataBindingViewHodler(binding)
            binding.itemMenuRootLayout.setOnFastClickListener {
                if (holder.isViewHolderAvailable()) {
                    listener?.onMenuClick(holder)
                }
            }
            return holder
        }
    }

    override fun getItemCount(): Int = getItemSize()

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            headViewType
        } else {
            menuViewType
        }
    }

    override fun getItem(pos: Int): DrawerItemModel? = itemStore.getItem(pos)

    fun getItemSize(): Int = itemStore.size()

    fun setItems(datas: List<DrawerItemModel>) {
        // Only stores the list; nothing here notifies the RecyclerView, so the caller must do it.
        itemStore.setItems(datas)
    }
}
