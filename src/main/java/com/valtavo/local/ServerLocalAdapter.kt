/*
 * Shows ServerLocalHostInfo entries in a RecyclerView, using a header layout for entries with
 * isFasterItem set and a row layout for all others. Items are held in a ListDataSource filled by
 * setHostList, and getItem, getItemCount and getItemViewType all read from it, so a position's
 * layout, binding and click resolve to the same stored entry. Clicks pass through
 * setOnFastClickListener to the optional OnHostClickListener, together with the holder and the
 * item at the holder's current position.
 */
package com.valtavo.local

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.util.isViewHolderAvailable
import app.util.setOnFastClickListener
import com.solbeza.core.DataBindingViewHodler
import com.solbeza.core.ItemProvider
import com.solbeza.core.ListDataSource
import com.valtavo.glide.loadImage
import com.valtavo.model.ServerLocalHostInfo
import com.cyneren.zvpn.databinding.ItemServerLocalBinding
import com.cyneren.zvpn.databinding.ItemServerLocalFasterHeadBinding
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class ServerLocalAdapter(isFasterPage: Boolean = false, isVip:Boolean = false) :
    RecyclerView.Adapter<DataBindingViewHodler<out ViewBinding>>(), ItemProvider<ServerLocalHostInfo> {

    var listener: OnHostClickListener? = null
    private val hosts = ListDataSource<ServerLocalHostInfo>()
    /**
     * Set at construction. Together with vip, it decides which of the two speed views a row shows.
     */
    private val fasterPage = isFasterPage
    val hostCount: Int get() = hosts.size()
    /**
     * The header type is 1 and the row type is 2. onCreateViewHolder builds the header only for 1
     * and falls back to the row layout for any other value.
     */
    private val headViewType = 1
    private val itemViewType = headViewType+1
    /**
     * Mutable, but read only in onBindViewHolder, so a change appears on rows as they are next
     * bound.
     */
    var vip = isVip

    /**
     * 点击回调接口
     */
    interface OnHostClickListener {
        fun onHostClick(viewHolder: DataBindingViewHodler<out ViewBinding>, item: ServerLocalHostInfo)
    }

    override fun getItem(pos: Int): ServerLocalHostInfo? {
        return hosts.getItem(pos)
    }

    /**
     * 设置服务器列表
     */
    fun setHostList(datas: List<ServerLocalHostInfo>) {
        hosts.setItems(datas)
    }

    /**
     * 绑定数据到视图
     */

    override fun onBindViewHolder(holder: DataBindingViewHodler<out ViewBinding>, position: Int) {
        // A position with no stored item binds nothing, so its recycled views keep what they last
        // showed.
        val host = getItem(position)?: return
        when (val binding = holder.binding) {
            is ItemServerLocalBinding -> {
                //国家
                binding.speedVipTv.visibility = if(!vip && fasterPage) View.VISIBLE else View.GONE
                // The two visibilities are opposite. A non-VIP user on the faster page sees
                // speedVipTv in place of the speed icon, and in every other case the icon shows
                // and the label is hidden.
                binding.speedIconIv.visibility = if (!vip && fasterPage) View.GONE else View.VISIBLE
                loadImage(
                    binding.countryImgIv,
                    host.iconUrl
                )
                binding.titleTv.text = host.regionName
                //城市
                binding.subtitleTv.text = host.cityName
                binding.subtitleTv.visibility = when {
                    host.cityName.isNullOrBlank() -> View.GONE
                    else -> View.VISIBLE
                }
                // Faster entries use signal and others use signalByPing. For example, a regular
                // entry with signalByPing 3 gets icon_speed_3.
                setSpeedIcon(binding.speedIconIv, if(host.isFasterItem) host.signal else host.signalByPing)
                binding.contentLayout.setBackgroundResource(
                    when (host.isSelected) {
                        false -> R.drawable.drawer_item_normal
                        else -> R.drawable.drawer_item_pressed
                    }
                )
            }
            is ItemServerLocalFasterHeadBinding -> {
                // The header binding sets only the background and the speed icon; no text or flag
                // image is bound for it.
                binding.contentLayout.setBackgroundResource(
                    when (host.isSelected) {
                        false -> R.drawable.drawer_item_normal
                        else -> R.drawable.drawer_item_pressed
                    }
                )
                setSpeedIcon(binding.headSpeedIconIv, if(host.isFasterItem) host.signal else host.signalByPing)
            }

        }

    }

    /**
     * Values 0 and 1 share icon_speed_1. Any value outside 0..4 sets no image, so a recycled
     * ImageView keeps its previous icon.
     */
    private fun setSpeedIcon(speedIconView: ImageView, signal: Int) {
        when (signal){
            0, 1 -> {
                speedIconView.setImageResource(R.drawable.icon_speed_1)
            }
            2 -> {
                speedIconView.setImageResource(R.drawable.icon_speed_2)
            }
            3 -> {
                speedIconView.setImageResource(R.drawable.icon_speed_3)
            }
            4 -> {
                speedIconView.setImageResource(R.drawable.icon_speed_4)
            }

        }
    }

    /**
     * 创建视图并绑定点击事件
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHodler<out ViewBinding> {
        return when (viewType) {
            headViewType -> {
                val binding =
                    ItemServerLocalFasterHeadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = DataBindingViewHodler(binding)
                holder.itemView.setOnFastClickListener {
                    if (!holder.isViewHolderAvailable()) {
                        return@setOnFastClickListener
                    }
                    // bindingAdapterPosition is read at click time, not captured when the holder
                    // is created, so the item matches the row's current position after the list
                    // changes.
                    val item = getItem(holder.bindingAdapterPosition) ?: return@setOnFastClickListener
                    listener?.onHostClick(holder, item)
                }
                holder
            }
            else -> {
                val binding =
                    ItemServerLocalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = DataBindingViewHodler(binding)
                holder.itemView.setOnFastClickListener {
                    if (!holder.isViewHolderAvailable()) {
                        return@setOnFastClickListener
                    }
                    val item = getItem(holder.bindingAdapterPosition) ?: return@setOnFastClickListener
                    listener?.onHostClick(holder, item)
                }
                holder
            }
        }
    }

    override fun getItemCount() = hostCount

    override fun getItemViewType(position: Int): Int {
        // isFasterItem alone chooses the layout, so one list can mix header and row types at any
        // positions.
        val item = getItem(position)!!
        return when (item.isFasterItem) {
            true -> {
                headViewType
            }
            else -> {
                itemViewType
            }
        }
    }

}
