/*
 * Shows the login layout and reports events to a host through `onDialogLoginListener`: once when
 * the view is created, and when either sign-in button is tapped. The host is looked up at each
 * event, checking the parent fragment first and then the hosting activity. If neither implements
 * the interface, the event is dropped silently. A sign-in tap notifies the host first and then
 * dismisses the dialog.
 */
package com.valtavo.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.findViewById
import com.solbeza.base.BaseStatusBarDialogFragment
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class DialogLogin : BaseStatusBarDialogFragment(), View.OnClickListener {

    /**
     * Implemented by the parent fragment or activity that wants login events.
     */
    interface onDialogLoginListener {
        fun onLoginDialogCreated()
        fun onGoogleSignIn()
        fun onFacebookSignIn()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (when {
            // When both implement the listener, the parent fragment wins and the activity is not
            // notified.
            parentFragment is onDialogLoginListener -> parentFragment;
            lifecycleActivity is onDialogLoginListener -> lifecycleActivity;
            else -> null
        } as? onDialogLoginListener)?.onLoginDialogCreated()

        // The safe calls skip wiring a button that is absent from the layout.
        findViewById(R.id.sign_facebook_btn)?.setOnClickListener(this)
        findViewById(R.id.sign_google_btn)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Clicks from any other view, or a null view, do nothing.
        when (v?.id) {
            R.id.sign_facebook_btn -> {
                (when {
                    parentFragment is onDialogLoginListener -> parentFragment;
                    lifecycleActivity is onDialogLoginListener -> lifecycleActivity;
                    else -> null
                } as? onDialogLoginListener)?.onFacebookSignIn()
                // Allows dismissal even after state has been saved, so a late tap doesn't throw.
                dismissAllowingStateLoss()
            }

            R.id.sign_google_btn -> {
                (when {
                    parentFragment is onDialogLoginListener -> parentFragment;
                    lifecycleActivity is onDialogLoginListener -> lifecycleActivity;
                    else -> null
                } as? onDialogLoginListener)?.onGoogleSignIn()
                dismissAllowingStateLoss()
            }
        }

    }
}
