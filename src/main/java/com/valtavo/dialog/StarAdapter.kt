/*
 * Shows a fixed row of five star images. Every position up to selectedIndex is drawn checked and
 * the rest are drawn normal. Setting selectedIndex rebinds all rows. A tap on a holder is passed
 * to itemClickListener only when isViewHolderAvailable() is true.
 */
package com.valtavo.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.isViewHolderAvailable
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class StarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemClickListener: ((RecyclerView.ViewHolder) -> Unit)? = null

    /**
     * -1 means no star is chosen. Any negative value draws all five stars normal.
     */
    var selectedIndex: Int = -1
        set(value) {
            field = value
            // Every row is rebound because one change of selection can flip several stars at once.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return 5
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_star,
                parent,
                false
            )
        ) {
        }
        holder.itemView.setOnClickListener {
            if(holder.isViewHolderAvailable()){
                itemClickListener?.invoke(holder)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderPosition = holder.bindingAdapterPosition
        val imageView =
            holder.itemView.findViewById<ImageView>(R.id.start_iv)
        if (selectedIndex < 0) {
            imageView.setBackgroundResource(R.drawable.icon_star_normal)
        } else {
            // Example: with selectedIndex 2, positions 0, 1 and 2 are checked and positions 3 and
            // 4 stay normal.
            imageView.setBackgroundResource(if (holderPosition <= selectedIndex) R.drawable.icon_star_checked else R.drawable.icon_star_normal)
        }
    }
}
