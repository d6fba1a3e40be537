/*
 * Headless fragment that issues runtime permission requests and routes each result to a
 * PermissionCallbacks set built for that request. A result goes to one of three paths: cancel when
 * it is empty, success when every permission is granted, or denied. On the denied path, the
 * rationale block also runs for each permission the system would still prompt for.
 */
package com.solbeza.core

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment

class CheckPermissionFragment : Fragment() {

    private var callbacks: PermissionCallbacks? = null

    fun requestPermission(permission: Array<out String>, requestCode: Int, listener: PermissionCallbacks.() -> Unit) {
        val newCallbacks = PermissionCallbacks().apply(listener)
        // Each request replaces the previous callbacks, so only the latest request's blocks are
        // invoked.
        callbacks = newCallbacks
        requestPermissions(permission, requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and its callbacks, across configuration changes.
        retainInstance = true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result means the request was interrupted before the user answered.
        if (permissions.isEmpty()) {
            //取消
            callbacks?.cancelBlock?.invoke(requestCode)
            return
        }
        val deniedPermission = mutableListOf<String>()
        // Example: [CAMERA, RECORD_AUDIO] with results [GRANTED, DENIED] collects [RECORD_AUDIO],
        // so deniedBlock receives that array and succeedBlock is not called.
        grantResults.forEachIndexed { index, i ->
            if (i != PackageManager.PERMISSION_GRANTED) {
                //未通过的权限
                deniedPermission.add(permissions[index])
            }
        }
        if (deniedPermission.isEmpty()) {
            //全部通过
            callbacks?.succeedBlock?.invoke(requestCode)
        } else {
            callbacks?.deniedBlock?.invoke(deniedPermission.toTypedArray(), requestCode)
            deniedPermission.forEach {
                //检测某个权限是否还能再提示一次
                if (shouldShowRequestPermissionRationale(it)) {
                    callbacks?.rationaleBlock?.invoke(it)
                }
            }
        }
    }

    class PermissionCallbacks {
        //权限被拒绝
        var deniedBlock: (Array<String>, Int) -> Unit = { _, _ -> noOp() }

        //权限已允许
        var succeedBlock: (Int) -> Unit = { }

        //权限取消
        var cancelBlock: (Int) -> Unit = { _ -> noOp() }

        //权限被拒绝，并且再次提示
        var rationaleBlock: (String) -> Unit = { }

        fun noOp() {}
    }
}
