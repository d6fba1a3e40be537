/*
 * Reserves a 56dp gap above the adapter's first item and paints a header layout into it.
 * getItemOffsets adds the top offset only for position 0. onDrawOver looks among the visible
 * children for position 0, takes its decorated bounds (which include that offset), and inflates,
 * measures and lays out the header into the gap. It then draws the header clipped to the gap. The
 * bounds Rect is shared and overwritten on each draw.
 */
package com.valtavo.local

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.device.Dimens
import app.util.isViewHolderAvailable
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class ServerLocalFasterItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Lazy, so the conversion runs on the first offset or draw, not at construction.
     */
    private val headHeight: Int by lazy { Dimens.dp56.toInt() }
    private val bounds: Rect = Rect()
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.findContainingViewHolder(view) ?: return
        // If the holder is not available, the method returns without touching outRect.
        if (!holder.isViewHolderAvailable()) return
        if (holder.adapterPosition == 0) {
            outRect.top = headHeight
        } else outRect.top = 0
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val cCount = parent.childCount
        // With no attached children there is nothing to draw over.
        if (cCount <= 0) return
        for (index in 0 until cCount) {
            val child = parent.getChildAt(index)
            val holder = parent.findContainingViewHolder(child) ?: continue
            if (holder.adapterPosition == 0) {
                // Decorated bounds include the top offset, so bounds.top is the top edge of the
                // gap, not of the item.
                parent.getDecoratedBoundsWithMargins(child, bounds)
                //加载HeadView，绘制在第一项上方
                val headView = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_server_local_faster_head, parent, false)
                // The width matches the parent exactly, and the height is capped at headHeight.
                headView.measure(
                    View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headHeight, View.MeasureSpec.AT_MOST)
                )
                headView.layout(
                    bounds.left,
                    bounds.top,
                    bounds.right,
                    bounds.top + headHeight
                )
                // save and restore keep the clip and translation from affecting later drawing on
                // the same canvas.
                c.save()
                c.clipRect(bounds.left, bounds.top, bounds.right, bounds.top + headHeight)
                // A view draws from its own origin, so the canvas is moved to the gap's corner
                // first.
                c.translate(bounds.left.toFloat(), bounds.top.toFloat())
                headView.draw(c)
                c.restore()
                // Only one child can hold position 0, so the search stops once it is drawn.
                break
            }
        }
    }
}
