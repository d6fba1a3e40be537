package com.solbeza.core

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A RecyclerView holder that keeps the view binding of its row.
 */
open class DataBindingViewHodler<T : ViewBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)
