/*
 * Adds and removes one progress view inside a FrameLayout or ConstraintLayout. The view is marked
 * with a fixed tag, and both functions find it by that tag, so each container holds at most one at
 * a time.
 */
package com.valtavo.ktx

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

fun View.dismissProgressBar() {
    if (this is ViewGroup) {
        // findViewWithTag also matches the receiver itself and searches its descendants.
        val tagProcessView = findViewWithTag<View>("TAG_CHILD_PROGRESS_VIEW")
        if (tagProcessView != null) {
            removeView(tagProcessView)
        }
    }
}

fun View.showProgressBar(progressView: View, centerControl: Boolean) {
    val isFrameLayout = this is FrameLayout
    //这里只处理FrameLayout 和ConstraintLayout
    if (!isFrameLayout && this !is ConstraintLayout) {
        System.err.println("showProgressBar 方法 只支持FrameLayout 和 ConstraintLayout")
        return
    }
    val tagProcessView = findViewWithTag<View>("TAG_CHILD_PROGRESS_VIEW")
    // Removing the earlier view first means repeated calls replace it rather than stacking copies.
    if (tagProcessView != null) {
        (this as ViewGroup).removeView(tagProcessView)
    }
    progressView.tag = "TAG_CHILD_PROGRESS_VIEW"

    if (isFrameLayout) {
        (this as FrameLayout).addView(
            progressView, -1,
            FrameLayout.LayoutParams(
                if (centerControl) FrameLayout.LayoutParams.MATCH_PARENT else FrameLayout.LayoutParams.WRAP_CONTENT,
                if (centerControl) FrameLayout.LayoutParams.MATCH_PARENT else FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
    } else if (this is ConstraintLayout) {
        if (progressView.id == View.NO_ID) {
            // ConstraintLayout resolves constraints by child id, so a view without one gets a
            // generated id.
            progressView.id = View.generateViewId()
        }
        this.addView(
            progressView, -1,
            ConstraintLayout.LayoutParams(
                if (centerControl) 0 else ConstraintLayout.LayoutParams.WRAP_CONTENT,
                if (centerControl) 0 else ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintSet.PARENT_ID
                topToTop = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
                bottomToBottom = ConstraintSet.PARENT_ID
            }
        )
    }
}
