/*
 * Loading dialog fragment built by create, which packs the text and the cancel flag into
 * arguments. onCreate reads them back into fields, and onViewCreated starts the spinner animation
 * and passes both values to updateLoading. updateLoading applies the flag to DialogFragment's
 * isCancelable. LoadingDialogController drives this through create and updateLoading.
 */
package com.solbeza.dialog

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import app.util.findViewById
import com.solbeza.base.BaseDialogFragment

class LoadingWithTxtDialog : BaseDialogFragment() {
    /**
     * Starts as true; onCreate overwrites it from the arguments, and a missing key also gives
     * true.
     */
    private var cancelable: Boolean = true
    private var loadingText: String? = null

    companion object Factory {
        fun create(txt: String, cancelable: Boolean): LoadingWithTxtDialog {
            return LoadingWithTxtDialog().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones read in onCreate exactly.
                    putString("KEY_LOADING_TXT", txt)
                    putBoolean("KEY_CANNEL_ENABLE", cancelable)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { argument ->
            cancelable = argument.getBoolean("KEY_CANNEL_ENABLE", true)
            loadingText = argument.getString("KEY_LOADING_TXT")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.dialog_loading_with_txt, container, true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val loadingIv = this.findViewById(R.id.loading_iv) as? ImageView
        // The animation starts only if the image's drawable is an AnimationDrawable; otherwise
        // nothing starts.
        val loadingDrawable = loadingIv?.drawable as? AnimationDrawable
        loadingDrawable?.start()

        updateLoading(loadingText, cancelable)

        //阻断传递，防止穿透底层响应
        view.setOnClickListener {
            // Checks the field read from the arguments, not isCancelable, so a later updateLoading
            // call does not change whether a tap dismisses the dialog.
            if (this.cancelable) {
                this.dismissAllowingStateLoss()
            }
        }
    }

    fun updateLoading(txt: String?, cancelEnable: Boolean) {
        // isCancelable is DialogFragment's flag that governs dismissal by back press and outside
        // touch.
        isCancelable = cancelEnable
    }
}
