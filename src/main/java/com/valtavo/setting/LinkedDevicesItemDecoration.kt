/*
 * An abstract RecyclerView item decoration that pads every linked-device row on both sides and,
 * for rows whose model has isFirstItem set, reserves a tall gap above the row and paints a group
 * title into it. Subclasses supply the model lookup, the header view, its binding and the TextView
 * that carries the title. onDrawOver creates and binds a header for each group-start row, then
 * draws that header's text and paint on the canvas, clipped to the gap that getItemOffsets
 * reserved. Both methods key off isFirstItem, so the gap and the title stay in step.
 */
package com.valtavo.setting

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.device.Dimens
import app.util.isViewHolderAvailable
import com.solbeza.core.DataBindingViewHodler
import com.valtavo.model.LinkedDeviceModel
import com.cyneren.zvpn.databinding.ItemLinkedDeviceBinding

abstract class LinkedDevicesItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * These sizes are read from Dimens on first use; the title is drawn textOffset below the
     * decorated top, inside the headerSpacing gap.
     */
    private val horizontalMargin: Int by lazy { Dimens.dp16.toInt() }
    private val itemSpacing: Int by lazy { Dimens.dp12.toInt() }
    private val textOffset: Float by lazy { Dimens.dp30 }
    private val headerSpacing: Int by lazy { Dimens.dp66.toInt() }

    /**
     * Reused on every pass: tmpBounds holds a child's decorated bounds and tmpSize the title's
     * text bounds, and each is overwritten before it is read.
     */
    private val tmpBounds = Rect()
    private val tmpSize = Rect()
    private val textPaint: TextPaint by lazy {
        TextPaint().apply {
            color = Color.BLACK
        }
    }

    /**
     * The top offset is set only for an available ItemLinkedDeviceBinding holder that has a model;
     * otherwise top stays as passed in.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontalMargin
        outRect.right = horizontalMargin
        outRect.bottom = 0

        val vh = parent.findContainingViewHolder(view)
        (vh as? DataBindingViewHodler<ItemLinkedDeviceBinding>)?.let { h ->
            if (!h.isViewHolderAvailable()) {
                return
            }
            findModel(vh)?.let { model ->
                // the first item of a group leaves room for the group title
                if (model.isFirstItem) {
                    // With dp66 and dp12, a group's first row sits 66dp below the row above it,
                    // and every later row sits 12dp below.
                    outRect.top = headerSpacing
                    outRect.bottom = 0
                } else {
                    outRect.top = itemSpacing
                    outRect.bottom = 0
                }
            }
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val childCount = parent.childCount
        if (childCount <= 0) {
            return
        }

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i) ?: continue
            val vh = parent.findContainingViewHolder(child) ?: continue
            val h = vh as? DataBindingViewHodler<ItemLinkedDeviceBinding> ?: continue
            val model = findModel(vh) ?: return
            if (!model.isFirstItem) {
                continue
            }

            // The decorated bounds include the top offset, so the strip from tmpBounds.top to
            // child.top is exactly the header gap.
            parent.getDecoratedBoundsWithMargins(child, tmpBounds)

            // A fresh header is created and bound for each group start on every frame, and the
            // title's text and paint come from its TextView.
            val header = createHeaderView(parent)
            bindHeader(header, h)
            val titleView = findTitleView(header as ViewGroup)
            val title = titleView.text.toString()

            val layoutDirection = parent.resources.configuration.layoutDirection
            header.layoutDirection = layoutDirection
            val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
            // AT_MOST caps the header's size at the child's decorated bounds.
            val childWidthSpec = View.MeasureSpec.makeMeasureSpec(tmpBounds.width(), View.MeasureSpec.AT_MOST)
            val childHeightSpec = View.MeasureSpec.makeMeasureSpec(tmpBounds.height(), View.MeasureSpec.AT_MOST)
            header.measure(childWidthSpec, childHeightSpec)

            // the title is drawn in the space between the decorated top and the item's top
            header.layout(child.left, tmpBounds.top, child.right, child.top)

            // Saving and restoring keeps this child's clip and translate from affecting the next
            // child or later drawing.
            canvas.save()
            canvas.clipRect(child.left, tmpBounds.top, child.right, child.top)
            // For example, a decorated top of 100 and a textOffset of 30 move the origin to y 130.
            val textY = tmpBounds.top + textOffset
            canvas.translate(child.left.toFloat(), textY)

            val wordPaint = titleView.paint
            wordPaint.getTextBounds(title, 0, title.length, tmpSize)
            // drawText takes a baseline y, so text bounds 40 high put the baseline 20 below the
            // origin, at 150 in parent coordinates.
            val textYOffset = tmpSize.height() / 2f
            // In RTL the x is relative to child.left after the translate. With a child 1000px wide
            // and text bounds right 200, it draws 800px in.
            val textXOffset = if (isRtl) {
                (child.width - tmpSize.right)
            } else {
                0
            }

            canvas.drawText(title, textXOffset.toFloat(), textYOffset, wordPaint)

            canvas.restore()
        }
    }

    /**
     * A null model makes getItemOffsets apply only the horizontal margins.
     */
    abstract fun findModel(viewHodler: RecyclerView.ViewHolder): LinkedDeviceModel?

    abstract fun findTitleView(parent: ViewGroup): TextView

    /**
     * Binds the header from createHeaderView with the row's data, so findTitleView then reads that
     * row's group title.
     */
    abstract fun bindHeader(titleView: View, vh: DataBindingViewHodler<ItemLinkedDeviceBinding>)

    abstract fun createHeaderView(parent: RecyclerView): View
}
