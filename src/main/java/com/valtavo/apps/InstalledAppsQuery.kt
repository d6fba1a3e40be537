/*
 * Builds a MAIN/LAUNCHER intent and returns the package manager's matches with flags 0. On Android
 * 11 and later, only packages visible to this app are returned.
 */
package com.valtavo.apps

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo

object InstalledAppsQuery {
    /**
     * Activities shown in the launcher, one entry per launcher activity.
     */
    fun queryLauncherActivities(context: Context): List<ResolveInfo> =
        context.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
}
