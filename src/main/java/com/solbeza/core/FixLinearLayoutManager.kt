/*
 * Adds a switch to LinearLayoutManager. When the switch is off, both scroll checks report false
 * and the RecyclerView ignores scroll gestures. When it is on, the usual orientation check
 * decides.
 */
package com.solbeza.core

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager whose scrolling can be switched off, for lists shown whole inside another view.
 */
class FixLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {
    private var scrollEnabled = true

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    /**
     * The flag is read on every check, so a change applies at the next scroll attempt without
     * rebuilding the layout manager.
     */
    override fun canScrollVertically(): Boolean = scrollEnabled && super.canScrollVertically()

    override fun canScrollHorizontally(): Boolean = scrollEnabled && super.canScrollHorizontally()
}
