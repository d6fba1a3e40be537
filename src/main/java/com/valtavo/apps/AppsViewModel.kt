/*
 * Builds the list of launcher apps offered for selection and stores which ones are unchecked.
 * refresh reads the installed launcher activities inside asyncOnIo and drops blocked entries. It
 * then matches each package against the stored AppInfo records and publishes the list to apps,
 * sorted by label. toggleSelection then flips one entry: it stores a record for an app being
 * unchecked and deletes that record when the app is checked again. The start and end of loading
 * are signalled through the events stream.
 */
package com.valtavo.apps

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import app.util.asyncOnIo
import com.solbeza.base.BaseViewModel
import com.solbeza.core.ContextProvider
import com.solbeza.core.EventSource
import com.solbeza.core.SingleEventLive
import com.solbeza.core.UiEvent
import com.valtavo.db.DaoHolder

class AppsViewModel : BaseViewModel() {
    /**
     * Stays null until refresh first publishes a result; toggleSelection does nothing while it is
     * null or empty.
     */
    val apps by lazy {
        MutableLiveData<List<AppInfo>?>()
    }

    fun toggleSelection(appInfo: AppInfo) {
        val list = apps.value
        if (list.isNullOrEmpty()) return
        // Stored records mark unchecked apps: checking an app deletes its record by id, while
        // unchecking resets the id to 0 and selected to false before passing it to upsertMatching.
        val toBeSelected = !appInfo.selected

        for (other in list) {
            // Entries are matched by name (the label), not by package; only the first match is
            // updated before the method returns.
            if (other.name == appInfo.name) {
                other.selected = toBeSelected
                if (toBeSelected) {
                    DaoHolder.appInfoBox.removeById(appInfo.id)
                } else {
                    appInfo.id = 0
                    appInfo.selected = false
                    DaoHolder.appInfoBox.upsertMatching(appInfo)
                }
                return
            }
        }
        // Reached only when the list is non-empty but holds no entry with this name.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }


    fun refresh() {
        this.launch {
            try {
                showLoading()
                // All lookups and database reads happen inside asyncOnIo; only the finished list
                // is assigned to apps after await.
                val freshApps = asyncOnIo {
                    val pm = ContextProvider.getApplicationContext().packageManager
                    val activityInfos = InstalledAppsQuery.queryLauncherActivities(
                        ContextProvider.getApplicationContext()
                    )
                    val result = ArrayList<AppInfo>()
                    val saved = DaoHolder.appInfoBox.getAll()
                    val first = DaoHolder.confBox.first()
                    // Null when no configuration record exists, which turns off all of the
                    // block-list filtering below.
                    val blockApps = first?.blockApps
                    for (resolveInfo in activityInfos) {
                        val label = resolveInfo.loadLabel(pm).toString()
                        val icon: Drawable = resolveInfo.loadIcon(pm)
                        val packageName = resolveInfo.activityInfo.packageName
                        if (packageName == "free.vpn.unblock.proxy.fast.secure.minivpn") {
                            continue
                        }
                        // With a block list configured, torrent apps and listed packages are hidden
                        if (!blockApps.isNullOrEmpty()) {
                            if (label.contains("torrent", ignoreCase = true)) {
                                continue
                            }
                            if (packageName.contains("torrent", ignoreCase = true)) {
                                continue
                            }
                            if (blockApps.contains(packageName)) {
                                continue
                            }
                        }
                        // A saved record keeps its id and marks the app unchecked: a package with
                        // record id 5 yields id 5 and selected false, while an unsaved package
                        // yields id 0 and selected true.
                        val appInfo = saved.find { it.packageName == packageName }
                        result.add(
                            AppInfo(
                                appInfo?.id ?: 0,
                                label,
                                packageName,
                                icon,
                                appInfo == null
                            )
                        )
                    }
                    return@asyncOnIo result
                }.await()
                apps.value = freshApps.sortedBy { it.name }
            } catch (e: Exception) {
                e.printStackTrace()
                errorLiveData.value = e
            } finally {
                // Runs on both success and failure, so each showLoading in refresh is paired with
                // a hideLoading.
                hideLoading()
            }
        }
    }

    /**
     * Both loading signals pass through this one source, and events exposes it as a single-event
     * stream.
     */
    private val eventChannel = EventSource()

    val events: SingleEventLive<UiEvent>
        get() = eventChannel.event

    fun showLoading() {
        eventChannel.emitPrimary()
    }

    fun hideLoading() {
        eventChannel.emitFallback()
    }

}
