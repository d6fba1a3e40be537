/*
 * Gets the user's VPN consent through a fragment that has no view. requestPermission stores the
 * callbacks and the owner, then attaches the fragment. onCreateView calls VpnService.prepare and
 * either reports success at once or opens the system consent screen, whose answer comes back in
 * onActivityResult. Both paths end in handlePermissionResult, which runs one callback and removes
 * the fragment.
 */
package com.valtavo

import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.valtavo.ktx.getFragmentManager

class VpnPermissionHelper : Fragment() {
    private var onPermissionOk: (() -> Unit)? = null
    private var onPermissionFail: (() -> Unit)? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * This request code tags the consent activity, so onActivityResult ignores results that belong
     * to other requests.
     */
    private val REQUESTCODE = 101
    private fun handlePermissionResult(pass: Boolean) {
        if (pass) {
            onPermissionOk?.let { it() }
        } else {
            onPermissionFail?.let { it() }
        }
        // Removal goes through the stored owner. Once onDestroyView has cleared that owner, the
        // callback still runs but the fragment is not removed.
        lifecycleOwner?.getFragmentManager()?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    /**
     * 判断权限
     */
    fun requestPermission(
        owner: LifecycleOwner,
        permissionOk: () -> Unit,
        permissionFail: () -> Unit
    ) {
        this.onPermissionOk = permissionOk
        this.onPermissionFail = permissionFail
        this.lifecycleOwner = owner
        owner.getFragmentManager()?.apply {
            //根据fragment Tag判断是否曾经添加过
            val fragmentTag: String = this@VpnPermissionHelper.javaClass.simpleName
            val fragment: Fragment? = findFragmentByTag(fragmentTag)
            val ft = beginTransaction()
            // A helper is added only when nothing is registered under the class-name tag. If
            // another instance holds the tag, this one is never added and none of its callbacks
            // run.
            if ((!this@VpnPermissionHelper.isAdded) && fragment == null) {
                try {
                    ft.add(this@VpnPermissionHelper, fragmentTag)
                        .setMaxLifecycle(
                            this@VpnPermissionHelper,
                            Lifecycle.State.RESUMED
                        )
                        .commitAllowingStateLoss()
                    // Runs the add right away, so the fragment moves through its lifecycle,
                    // including the consent check in onCreateView, now rather than on a later
                    // pass.
                    executePendingTransactions()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (this@VpnPermissionHelper.isAdded) {
                try {
                    ft.setMaxLifecycle(this@VpnPermissionHelper, Lifecycle.State.RESUMED)
                        .commitAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUESTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                handlePermissionResult(true)
            } else {
                handlePermissionResult(false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // prepare returns null when this app already has VPN consent, so success is reported
        // without showing any screen.
        val intent = VpnService.prepare(activity)
        if (intent == null) {
            handlePermissionResult(true)
        } else {
            startActivityForResult(intent, REQUESTCODE)
        }
        // The base Fragment was built without a layout, so this returns no view and the fragment
        // stays invisible.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycleOwner = null
    }
}
