/*
 * Draws a thin grey line under every RecyclerView item except the last. getItemOffsets reserves a
 * strip of dividerHeight under each available item, and onDrawOver paints into that strip after
 * the children are drawn.
 */
package com.valtavo.home

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.device.Dimens
import app.util.isViewHolderAvailable

class DialogNativeAdItemDecoration : RecyclerView.ItemDecoration() {
    private val dividerHeightLazy = lazy { Dimens.dp1.toInt() }
    private val dividerColorLazy = lazy { Color.parseColor("#E9E9E9") }
    private val bounds = Rect()
    /**
     * Stays 0, so each line runs the full decorated width.
     */
    private var leftOffset: Int = 0


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val viewHolder = parent.findContainingViewHolder(view)
        viewHolder?.let {
            if (!it.isViewHolderAvailable()) return
            // The strip is reserved under the last item too, although nothing is drawn there.
            outRect.bottom = dividerHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childs = parent.childCount
        if (childs <= 0) return
        // count is the last adapter position. With 5 items it is 4, so positions 0 to 3 get a
        // line; with one item nothing is drawn.
        val count = (parent.adapter?.itemCount ?: 0) - 1
        if (count < 1) return
        for (i in 0 until childs) {
            val child = parent.getChildAt(i)
            child ?: continue
            val vh = parent.findContainingViewHolder(child)
            vh ?: continue
            if (vh.adapterPosition >= count) continue
            // These bounds include the reserved strip, so bounds.bottom - dividerHeight is the top
            // of the strip.
            parent.getDecoratedBoundsWithMargins(child, bounds)
            /** don't draw line at last pos */
            c.save()
            val dstLeft = leftOffset
            val dstBottom = (bounds.bottom - dividerHeight)
            c.clipRect(dstLeft.toFloat(), dstBottom.toFloat(),
                    (bounds.right - leftOffset).toFloat(),
                    bounds.bottom.toFloat())
            c.drawColor(dividerColor)
            c.restore()
        }
    }

    private val dividerHeight
        get() = dividerHeightLazy.value

    private val dividerColor
        get() = dividerColorLazy.value
}
