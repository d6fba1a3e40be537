/*
 * Spaces home list items and draws a grey divider under each one except the last. getItemOffsets
 * gives every available holder side and bottom insets, and onDrawOver paints the divider into the
 * bottom inset band, so the line fills space reserved by the offsets rather than covering item
 * content.
 */
package com.valtavo.home

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.device.Dimens
import app.util.isViewHolderAvailable

/**
 * 用于处理列表的间隔【包括原生广告】
 *
 * 1. 给可用的item左右和底部添加间距
 * 2. 在item底部绘制灰色分割线，最后一个除外
 */
class HomeNativeAdItemDecoration : RecyclerView.ItemDecoration() {
    companion object {
        /**
         * Sizes are Dimens values truncated to whole pixels, computed once and shared by all
         * instances.
         */
        private val dividerColor by lazy(DividerColorProvider)
        private object DividerColorProvider : () -> Int {
            override fun invoke(): Int = Color.parseColor("#E9E9E9")
        }

        private val sideOffset by lazy(SideOffsetProvider)
        private object SideOffsetProvider : () -> Int {
            override fun invoke(): Int {
                return Dimens.dp16.toInt()
            }
        }
        private val bottomOffset by lazy(BottomOffsetProvider)
        private object BottomOffsetProvider : () -> Int {
            override fun invoke(): Int {
                return Dimens.dp1.toInt()
            }
        }
    }

    /**
     * Reused on every draw pass, so no Rect is allocated per child.
     */
    private val itemRect = Rect()
    /**
     * 给可用的item添加间距
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val viewHolder = parent.findContainingViewHolder(view) ?: return
        // Holders that fail isViewHolderAvailable keep zero offsets and get no spacing.
        if (viewHolder.isViewHolderAvailable()) {
            outRect.bottom = bottomOffset
            outRect.left = sideOffset
            outRect.right = sideOffset
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount
        if (childCount > 0) {
            val adapter = parent.adapter
            val lastItemPosition = (adapter?.itemCount ?: 0) - 1
            // Lists with fewer than two items draw nothing; an empty or missing adapter gives -1
            // here.
            if (lastItemPosition < 1) return
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i) ?: continue
                val viewHolder = parent.findContainingViewHolder(child) ?: continue
                //最后一个item不绘制分割线
                if (viewHolder.adapterPosition < lastItemPosition) {
                    //绘制
                    parent.getDecoratedBoundsWithMargins(child, itemRect)
                    c.save()
                    // Clip to a strip bottomOffset high at the bottom of the decorated bounds,
                    // from x = sideOffset to the right edge minus sideOffset, then fill it; save
                    // and restore drop the clip before the next child.
                    c.clipRect(
                        sideOffset.toFloat(),
                        (itemRect.bottom - bottomOffset).toFloat(),
                        (itemRect.right - sideOffset).toFloat(),
                        itemRect.bottom.toFloat()
                    )
                    c.drawColor(dividerColor)
                    c.restore()
                }
            }
        }
    }
}
