/*
 * Shows a dialog that cannot be cancelled, with one confirm button that notifies a listener and
 * then closes. The listener is looked up on the parent fragment first and then on the hosting
 * activity. An implementer that keeps the default handler ends the app process on confirm.
 */
package com.valtavo.dialog

import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.findViewById
import com.solbeza.base.BaseStatusBarDialogFragment
import com.cyneren.lib.report.AppEventManager
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class DialogCheckSim : BaseStatusBarDialogFragment(), View.OnClickListener {
    interface onDialogCheckSimListener {
        // By default confirming ends the app process
        fun onCheckSimConfirmed() {
            Process.killProcess(Process.myPid())
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.sim_sumbit_btn) {
            val listener = parentFragment as? onDialogCheckSimListener
                ?: getLifecycleActivity() as? onDialogCheckSimListener
            listener?.onCheckSimConfirmed()
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches are ignored, so the confirm button is the only way out.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_check_sim, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val confirmText: View? = findViewById(R.id.sim_sumbit_btn)
        confirmText?.setOnClickListener(this)
        // Posted on every view creation, so a recreated dialog reports the show event again.
        AppEventManager.postEventByName("forbidden_china_dialog_show")
    }
}
