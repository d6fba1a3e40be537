/*
 * Spaces and decorates the rows of the VIP purchase list. getItemOffsets sets vertical gaps by
 * each holder's binding type. onDrawOver paints two extra views on top of the list: a "save" flag
 * over each action item whose discount is zero or more, and a bottom view under the last adapter
 * item. Each extra view is inflated on first use, kept in a field and reused. They are never
 * attached to the RecyclerView, so the code measures, lays out and draws them by hand through the
 * canvas. Subclasses can supply their own bottom view by overriding inflateBottomView.
 */
package com.valtavo.billing

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.device.Dimens
import app.util.isViewHolderAvailable
import com.solbeza.core.DataBindingViewHodler
import com.solbeza.core.ItemProvider
import com.cyneren.zvpn.databinding.ItemBuyVipActionBinding
import com.cyneren.zvpn.databinding.ItemBuyVipDesBinding
import com.cyneren.zvpn.databinding.ItemBuyVipFreeBinding
import free.vpn.unblock.proxy.fast.secure.minivpn.R

/**
 * When showBottom is false, the bottom view is never inflated or drawn.
 */
open class UpdateToVipItemDecoration(
 private val showBottom: Boolean = true,
 val actionButtonMargin: Float = Dimens.dp24,
 val actionDesMargin: Float = Dimens.dp10,
 private val bottomTxtMaxMarginBottom: Float = Dimens.dp18
):RecyclerView.ItemDecoration() {

 // Half of the margin goes above the item, half below
 private val actionMarginPx:Int by lazy {
  (actionButtonMargin / 2f).toInt()
 }

 /**
  * Shared by every action item: its text is set again before each draw, so one instance serves all
  * rows in a frame.
  */
 private var saveFlagView:View? = null
 private val saveFlagHeight by lazy { Dimens.dp28.toInt() }

 private val desMarginPx:Int by lazy {
  (actionDesMargin / 2f).toInt()
 }
 private val bottomMarginPx:Int by lazy {
  Dimens.dp42.toInt()
 }

 /**
  * Inflated with attachToRoot false, so the view gets the parent's layout params but is not added
  * to it.
  */
 open fun inflateBottomView(parent: ViewGroup): View {
  return LayoutInflater.from(parent.context)
   .inflate(R.layout.item_buy_vip_bottom, parent, false)
 }

 /**
  * Scratch rectangle refilled for each child in onDrawOver, so drawing allocates no new Rect per
  * frame.
  */
 private val tempRect = Rect()
 private var bottomView:View? = null

 override fun getItemOffsets(
  outRect: Rect,
  view: View,
  parent: RecyclerView,
  state: RecyclerView.State
 ) {
  // Views without a DataBindingViewHodler, or whose holder fails isViewHolderAvailable, leave
  // outRect unchanged.
  val holder = (parent.findContainingViewHolder(view) as? DataBindingViewHodler<*>) ?: return
  if(!holder.isViewHolderAvailable()){
   return
  }
  // With actionButtonMargin 24, each action item gets 12 above and 12 below, so two neighbouring
  // action items end up 24 apart.
  if(holder.binding is ItemBuyVipActionBinding){
   outRect.top = actionMarginPx
   outRect.bottom = actionMarginPx
  }else if(holder.binding is ItemBuyVipFreeBinding){
   // A free item keeps the half action margin on top but gets the larger fixed bottomMarginPx
   // below.
   outRect.top = actionMarginPx
   outRect.bottom = bottomMarginPx
  }else if(holder.binding is ItemBuyVipDesBinding){
   outRect.top = desMarginPx
   outRect.bottom = desMarginPx
  }else{
   outRect.top = 0
   outRect.bottom = 0
  }
 }

 override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
  super.onDrawOver(canvas, parent, state)
  val count = state.itemCount
  if(count <= 0){
   return
  }
  // Returns when there is no adapter or it has no items; lastIndex is then used to find the last
  // item.
  val adapter = parent.adapter ?: return
  val itemCount = adapter.itemCount
  val lastIndex = itemCount - 1
  if(lastIndex < 0){
   return
  }
  for(i in 0 until count){
   val view = parent.getChildAt(i) ?: continue
   val viewHolder = (parent.findContainingViewHolder(view) as? DataBindingViewHodler<*>)
    ?: continue
   val itemHolderBinding = viewHolder.binding
   parent.getDecoratedBoundsWithMargins(view, tempRect)
   if(itemHolderBinding is ItemBuyVipActionBinding){
    // The discount comes from the adapter's item at this holder's position; an item that is not a
    // VipSkuItem yields -1 and gets no flag.
    val provider = parent.adapter as? ItemProvider<*> ?: continue
    val item = provider.getItem(viewHolder.bindingAdapterPosition) ?: continue
    val rank = (item as? VipSkuItem)?.discountPercent ?: -1
    if(rank >= 0){
     if(saveFlagView == null){
      saveFlagView = LayoutInflater.from(parent.context)
       .inflate(R.layout.item_buy_vip_save_flag, parent, false)
     }
     val saveFlagViewCache = saveFlagView!!
     val saveTxt = saveFlagViewCache.context.getString(R.string.billing_save_value_txt,rank)
     saveFlagViewCache.findViewById<TextView>(R.id.vipi_save_flag).text = saveTxt

     // Width may grow up to the list's width, while the height is forced to saveFlagHeight.
     saveFlagViewCache.measure(
      View.MeasureSpec.makeMeasureSpec(
       parent.measuredWidth,
       View.MeasureSpec.AT_MOST
      ), View.MeasureSpec.makeMeasureSpec(
       saveFlagHeight,
       View.MeasureSpec.EXACTLY
      )
     )

     // The flag is centred horizontally on the item and vertically on its top edge
     val textWidth = saveFlagViewCache.measuredWidth * 0.5f

     val textLeft = tempRect.centerX() - textWidth
     val textRight = textLeft + saveFlagViewCache.measuredWidth
     // Uses view.top rather than the decorated top, so half the flag lies in the margin above the
     // item.
     val textTop = view.top - saveFlagViewCache.measuredHeight * 0.5f
     val textBottom = textTop + saveFlagViewCache.measuredHeight
     saveFlagViewCache.layout(
      textLeft.toInt(), textTop.toInt(),
      textRight.toInt(), textBottom.toInt()
     )

     // Because the view is detached, it is drawn by clipping to its bounds and moving the canvas
     // origin to its top-left corner; restore undoes both for the next draw.
     canvas.save()
     canvas.clipRect(textLeft, textTop, textRight, textBottom)
     canvas.translate(textLeft, textTop)
     saveFlagView?.draw(canvas)
     canvas.restore()
    }
   }

   if (showBottom && viewHolder.adapterPosition == lastIndex) {
    if (bottomView == null) {
     bottomView = inflateBottomView(parent)
    }

    val bottomViewCache = bottomView!!
    // Measured only while its size is still zero, so later frames reuse the first measurement.
    if (bottomViewCache.measuredWidth <= 0 || bottomViewCache.measuredHeight <= 0) {
     bottomViewCache.measure(
      View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.AT_MOST),
      View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.AT_MOST)
     )
    }
    val bottomViewWidth = bottomViewCache.measuredWidth * 0.5f
    val bottomViewLeft = tempRect.centerX() - bottomViewWidth
    val bottomViewRight = bottomViewLeft + bottomViewCache.measuredWidth
    // Starts directly under the item's own bottom, inside its bottom decoration gap.
    var bottomViewTop = view.bottom
    var bottomViewBottom = bottomViewTop + bottomViewCache.measuredHeight

    // Pull the bottom view down so it sits no farther than bottomTxtMaxMarginBottom above the list's bottom
    val marginBottom  = (parent.height - bottomViewBottom)
    // Example: list height 2000, view bottom 1800, limit 50: the gap of 200 exceeds 50, so the
    // bottom becomes 1950. The view is only moved down, never up.
    if(marginBottom > bottomTxtMaxMarginBottom){
     bottomViewBottom = (parent.height - bottomTxtMaxMarginBottom).toInt()
     bottomViewTop = bottomViewBottom - bottomViewCache.measuredHeight
    }
    bottomViewCache.layout(
     bottomViewLeft.toInt(), bottomViewTop,
     bottomViewRight.toInt(), bottomViewBottom.toInt()
    )
    canvas.save()
    canvas.clipRect(bottomViewLeft, bottomViewTop.toFloat(), bottomViewRight, bottomViewBottom.toFloat())
    canvas.translate(bottomViewLeft, bottomViewTop.toFloat())
    bottomView?.draw(canvas)
    canvas.restore()
   }
  }
 }
}
