/*
 * Shows, updates and dismisses one loading dialog per fragment manager. The dialog's class name is
 * its fragment tag, so every call finds the same instance. When the LifecycleOwner yields no
 * fragment manager, both calls do nothing.
 */
package com.valtavo.dialog

import androidx.lifecycle.LifecycleOwner
import com.valtavo.ktx.getFragmentManager
import com.solbeza.dialog.DialogController

class LoadingDialogHelper : DialogController {
    fun dismissLoading(activityOrFragment: LifecycleOwner) {
        // dismissAllowingStateLoss lets the dismissal go ahead even after the host has saved its
        // state.
        activityOrFragment.getFragmentManager()?.also {
            (it.findFragmentByTag(LoadingWithTxtStatusBarDialog::class.java.name)
                    as? LoadingWithTxtStatusBarDialog)
                ?.dismissAllowingStateLoss()
        }
    }

    override fun showLoadingWithTxtDialog(
        activityOrFragment: LifecycleOwner,
        txt: String,
        cancelEnabled: Boolean
    ) {
        activityOrFragment.getFragmentManager()?.also {
            val loadingWithTxtStatusBarDialog =
                it.findFragmentByTag(LoadingWithTxtStatusBarDialog::class.java.name)
                        as? LoadingWithTxtStatusBarDialog
            if (loadingWithTxtStatusBarDialog == null) {
                // showNow commits at once, so a call made right after this finds the dialog by tag
                // instead of adding a second one.
                LoadingWithTxtStatusBarDialog.create(txt, cancelEnabled).showNow(
                    it,
                    LoadingWithTxtStatusBarDialog::class.java.name
                )
            } else if (loadingWithTxtStatusBarDialog.isVisible) {
                // An existing dialog takes the new text and cancel flag only while it is visible.
                // One that is present but hidden is left as it is.
                loadingWithTxtStatusBarDialog.applyOptions(txt, cancelEnabled)
            }
        }
    }
}
