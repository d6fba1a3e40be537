/*
 * Shows and dismisses one LoadingWithTxtDialog through the fragment manager of the given activity
 * or fragment. It finds the dialog by a fixed tag, so repeat calls reuse the existing dialog
 * instead of stacking new ones. If getFragmentManager yields null, both methods do nothing.
 */
package com.solbeza.dialog

import androidx.lifecycle.LifecycleOwner
import com.valtavo.ktx.getFragmentManager

class LoadingDialogController : DialogController {

    /**
     * 展示加载
     */
    override fun showLoadingWithTxtDialog(
        activityOrFragment: LifecycleOwner,
        txt: String,
        cancelable: Boolean
    ) {
        activityOrFragment.getFragmentManager()?.apply {
            // The same tag expression is used to show and to dismiss, so the two must stay
            // identical.
            var loadingWaitingDialog = findFragmentByTag(LoadingWithTxtDialog::javaClass.name) as? LoadingWithTxtDialog
            if (loadingWaitingDialog == null) {
                loadingWaitingDialog = LoadingWithTxtDialog.create(txt, cancelable)
                loadingWaitingDialog.show(this, LoadingWithTxtDialog::javaClass.name)
            } else {
                // An existing dialog that is not visible is left untouched, so the new settings
                // are dropped.
                if (loadingWaitingDialog.isVisible) {
                    loadingWaitingDialog.updateLoading(txt, cancelable)
                }
            }
        }
    }

    fun dismissLoadingWithTxtDialog(activityOrFragment: LifecycleOwner) {
        activityOrFragment.getFragmentManager()?.findFragmentByTag(LoadingWithTxtDialog::javaClass.name)?.apply {
            if (this is LoadingWithTxtDialog) {
                this.dismissAllowingStateLoss()
            }
        }
    }

}
