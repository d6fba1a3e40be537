/*
 * A loading dialog with an animated image, created through `create`, which stores the text and a
 * cancel flag in the fragment arguments. `onCreate` reads them back from the arguments, so they
 * survive recreation. `onViewCreated` starts the animation, applies the flag via `applyOptions`,
 * and lets a tap on the root view dismiss the dialog. The text is kept in `loadingText` but never
 * put on screen here.
 */
package com.valtavo.dialog

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.solbeza.base.BaseStatusBarDialogFragment
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class LoadingWithTxtStatusBarDialog : BaseStatusBarDialogFragment() {

    companion object {
        const val KEY_LOADING_TXT = "KEY_LOADING_TXT"
        private const val KEY_CANCEL_ENABLE = "KEY_CANNEL_ENABLE"

        /**
         * `cancelEnable` defaults to true, so dialogs are cancelable unless the caller opts out.
         */
        fun create(txt: String, cancelEnable: Boolean = true) =
            LoadingWithTxtStatusBarDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_LOADING_TXT, txt)
                    putBoolean(KEY_CANCEL_ENABLE, cancelEnable)
                }
            }
    }

    private var loadingText: String? = null
    private var cancelEnabled = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Falls back to true when the key is absent, matching the field's initial value.
            cancelEnabled = it.getBoolean(KEY_CANCEL_ENABLE, true)
            loadingText = it.getString(KEY_LOADING_TXT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_loading_with_txt_layout, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.loading_iv)?.let { iView ->
            (iView.drawable as? AnimationDrawable)?.start()
        }
        applyOptions(loadingText, cancelEnabled)
        // The root-view tap checks `cancelEnabled`, while `isCancelable` (set in `applyOptions`)
        // governs back press and outside touches.
        view.setOnClickListener {
            if (cancelEnabled)
                dismissAllowingStateLoss()
        }
    }

    /**
     * Later calls change only `isCancelable`, not `cancelEnabled`, so the root-view tap keeps the
     * flag read from the arguments.
     */
    fun applyOptions(txt: String?, cancelEnable: Boolean = true) {
        // txt is not shown; only the cancelable flag is applied
        isCancelable = cancelEnable
    }
}
