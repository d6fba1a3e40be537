/*
 * Lets a fragment intercept the activity's back press. On attach it registers a callback with the
 * activity's dispatcher, tied to the fragment's lifecycle, and it removes the callback on detach.
 * The callback holds the fragment only weakly, and when consumeBackPress returns false it finishes
 * the host activity.
 */
package com.solbeza.base

import android.content.Context
import androidx.activity.OnBackPressedCallback
import java.lang.ref.WeakReference

abstract class BaseBackFragment : BaseFragment() {
    private var backCallback: OnBackPressedCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        backCallback = BackPressedCallback(WeakReference(this))
        getLifecycleActivity()?.onBackPressedDispatcher?.addCallback(this, backCallback!!)
    }

    override fun onDetach() {
        backCallback?.remove()
        super.onDetach()
    }

    abstract fun consumeBackPress(): Boolean

    private class BackPressedCallback(private val fragmentRef: WeakReference<BaseBackFragment>) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val fragment = fragmentRef.get() ?: return
            if (!fragment.consumeBackPress()) {
                fragment.getLifecycleActivity()?.finish()
            }
        }
    }
}
