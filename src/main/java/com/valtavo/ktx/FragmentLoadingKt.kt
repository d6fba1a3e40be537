/*
 * Lets an activity or fragment, seen as a LifecycleOwner, find its fragment manager and cover a
 * container with a loading view. Showing and dismissing go through the tag-based progress-bar
 * helpers, so dismissLoadingView removes the view that showLoadingView added.
 */
package com.valtavo.ktx

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.valtavo.dialog.LoadingWithTxtStatusBarView

/**
 * Throws an UnsupportedOperationException for any owner that is neither type.
 */
fun LifecycleOwner.throwIfNotActivityOrFragment() {
    if (this !is FragmentActivity && this !is Fragment) {
        throw UnsupportedOperationException("owner must be FragmentActivity or Fragment")
    }
}

fun LifecycleOwner.getFragmentManager(): FragmentManager? {
    return try {
        throwIfNotActivityOrFragment()
        if (this is FragmentActivity) supportFragmentManager else (this as Fragment).childFragmentManager
    } catch (e: Exception) {
        e.printStackTrace()
        // Owners that are neither type get null here instead of an exception; the stack trace is
        // only printed.
        null
    }
}

fun LifecycleOwner.showLoadingView(view: View?) {
    (view as? ViewGroup)?.apply {
        // Passing true makes the loading view fill the container; containers other than
        // FrameLayout or ConstraintLayout are left unchanged.
        showProgressBar(LoadingWithTxtStatusBarView(context), true)
    }
}

fun LifecycleOwner.dismissLoadingView(view: View?) {
    view?.dismissProgressBar()
}
