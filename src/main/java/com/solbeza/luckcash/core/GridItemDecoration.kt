/*
 * Sets the spacing for items in a grid that is filled row by row with spanCount columns. An item's
 * column, found as position % spanCount, and the layout direction set its left and right offsets.
 * Whether it sits in the first, last or a middle row sets its top and bottom offsets.
 */
package com.solbeza.luckcash.core

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.device.Dimens

class GridItemDecoration(
    private var margin: Int = Dimens.dp1.toInt(),
    private var mIsRtl: Boolean = false,
    private var spanCount: Int = 3
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildLayoutPosition(view)
        // A negative position, such as NO_POSITION for a view being removed, gets no offsets.
        // Without an adapter there is no item count, so the last row can't be found.
        if (position < 0) return
        val itemCount = parent.adapter?.itemCount ?: return

        // First column, for example 0, 3 and 6 with 3 spans. The margin goes on the side facing
        // the next column: right in LTR, left in RTL. With spanCount 1 every item lands here.
        if (position % spanCount == 0) { //左或者右
            outRect.left = if (mIsRtl) margin else 0
            outRect.right = if (mIsRtl) 0 else margin

            applyEdgeOffsets(outRect, position, itemCount)
        } else if (position % spanCount == spanCount - 1) {
            outRect.left = if (mIsRtl) 0 else margin
            outRect.right = if (mIsRtl) margin else 0
            applyEdgeOffsets(outRect, position, itemCount)
        } else {
            // Middle columns take the margin on both sides, so every gap between neighbouring
            // columns is twice the margin wide.
            outRect.left = margin
            outRect.right = margin
            applyEdgeOffsets(outRect, position, itemCount)
        }
    }

    private fun applyEdgeOffsets(outRect: Rect, position: Int, total: Int) {
        when {
            // The first row is checked before the last row. So when all items fit in one row, they
            // get a bottom margin and no top margin.
            position < spanCount -> {
                outRect.top = 0
                outRect.bottom = margin
            }

            // Positions in the last row get no bottom margin; with 10 items and 3 spans that is
            // 9, with 9 items 6, 7 and 8.
            position >= (total - 1) / spanCount * spanCount -> {
                outRect.bottom = 0
                outRect.top = margin
            }

            else -> {
                outRect.top = margin
                outRect.bottom = margin
            }
        }
    }
}
