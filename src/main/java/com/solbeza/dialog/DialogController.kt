/*
 * Contract for showing a loading dialog with text; by default the text is empty and the dialog is
 * not cancelable.
 */
package com.solbeza.dialog

import androidx.lifecycle.LifecycleOwner

interface DialogController {

    /**
     * 展示加载
     */
    fun showLoadingWithTxtDialog(activityOrFragment: LifecycleOwner, txt: String = "", cancelable: Boolean = false)
}
