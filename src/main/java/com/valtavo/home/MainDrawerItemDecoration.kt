/*
 * Spaces drawer list items and draws a light divider at the bottom of every item after the first.
 * getItemOffsets reserves a larger gap under position 0 and a thin band under the others, and
 * onDrawOver fills that band for positions above 0, inset by sideOffset on both sides.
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
 * 1. 从底部往上裁剪出分割线的高度，绘制分割线
 * 2. 分割线左右留出间隔
 * 3. 第一个子item底部添加间隔，不绘制分割线
 */
class MainDrawerItemDecoration : RecyclerView.ItemDecoration() {
    companion object {
        private val dividerColor by lazy(DividerColorProvider)
        private object DividerColorProvider : () -> Int {
            override fun invoke(): Int = Color.parseColor("#EAE3FF")
        }

        private val sideOffset by lazy(SideOffsetProvider)
        /**
         * sideOffset and bottomOffset stay Float so the clip rectangle can use them directly;
         * firstItemBottomOffset is already whole pixels.
         */
        private object SideOffsetProvider : () -> Float {
            override fun invoke(): Float {
               return Dimens.dp10
            }
        }
        private val bottomOffset by lazy(BottomOffsetProvider)
        private object BottomOffsetProvider : () -> Float {
            override fun invoke(): Float {
                return Dimens.dp1
            }
        }
        private val firstItemBottomOffset by lazy(FirstItemBottomOffsetProvider)
        private object FirstItemBottomOffsetProvider : () -> Int {
            override fun invoke(): Int {
                return Dimens.dp16.toInt()
            }
        }

    }

    private val itemRect = Rect()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val childViewHolder = parent.findContainingViewHolder(view) ?: return
        if (childViewHolder.isViewHolderAvailable()) {
            //第一个显示设置间隔，其他的裁剪底部用于绘制分割线
            outRect.bottom = if (childViewHolder.adapterPosition == 0) firstItemBottomOffset else bottomOffset.toInt()
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount
        if (childCount > 0) {
            // Unlike the home decoration, the last item also gets a divider; only position 0 is
            // skipped.
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i) ?: continue
                val viewHolder = parent.findContainingViewHolder(child) ?: continue
                //第一个item不用绘制线
                if (viewHolder.adapterPosition > 0) {
                    //绘制分割线
                    parent.getDecoratedBoundsWithMargins(child, itemRect)
                    c.save()
                    // The strip runs from sideOffset to the decorated right edge minus sideOffset,
                    // and from bottomOffset above the decorated bottom down to it; restore then
                    // removes the clip for the next child.
                    c.clipRect(
                        sideOffset,
                        itemRect.bottom - bottomOffset,
                        itemRect.right - sideOffset,
                        itemRect.bottom.toFloat()
                    )
                    c.drawColor(dividerColor)
                    c.restore()
                }
            }
        }
    }
}
