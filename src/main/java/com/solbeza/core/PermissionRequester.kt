/*
 * Finds or attaches the tagged CheckPermissionFragment, using a fragment's child manager or an
 * AppCompatActivity's manager, then forwards requests to it. ensureFragment must run first:
 * requestPermission only looks the fragment up, and when it is missing it logs an error without
 * asking for anything.
 */
package com.solbeza.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.log.Logger

object PermissionRequester {
  fun requestPermission(fragmentOrActivity: LifecycleOwner, permission: Array<out String>, requestCode: Int, listener: CheckPermissionFragment.PermissionCallbacks.() -> Unit) {
    // Any LifecycleOwner that is not a Fragment is cast to AppCompatActivity, so other owners
    // throw ClassCastException.
    val fm = when (fragmentOrActivity) {
      is Fragment -> fragmentOrActivity.childFragmentManager
      else -> (fragmentOrActivity as androidx.appcompat.app.AppCompatActivity).supportFragmentManager
    }
    val checkPermissionFragment = fm.findFragmentByTag("CheckPermissionFragment") as? CheckPermissionFragment
    checkPermissionFragment?.let { fragment ->
      fragment.requestPermission(permission, requestCode, listener)
    } ?: Logger.logError("通过findFragmentByTag查找CheckPermissionFragment失败")
  }

  fun ensureFragment(fragmentOrActivity: LifecycleOwner) {
    val fm = when (fragmentOrActivity) {
      is Fragment -> fragmentOrActivity.childFragmentManager
      else -> (fragmentOrActivity as androidx.appcompat.app.AppCompatActivity).supportFragmentManager
    }
    val checkPermissionFragment =
      fm.findFragmentByTag("CheckPermissionFragment") as? CheckPermissionFragment
    if (checkPermissionFragment == null) {
      val permissionFragment = CheckPermissionFragment()
      fm.beginTransaction()
          .add(permissionFragment, "CheckPermissionFragment")
          .commit()
      // Runs the add immediately so that a following requestPermission can find the fragment by
      // its tag.
      fm.executePendingTransactions()
    } else if (!checkPermissionFragment.isAdded) {
      fm.beginTransaction()
              .add(checkPermissionFragment, "CheckPermissionFragment")
              .commit()
      fm.executePendingTransactions()
    }
  }
}
