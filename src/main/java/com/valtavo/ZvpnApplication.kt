/*
 * Sets up process-wide services when the process starts, in an order later steps depend on. The
 * context holder comes first, then the database, then event reporting and the lifecycle observers.
 */
package com.valtavo

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.ProcessLifecycleOwner
import com.cyneren.lib.report.AppEventManager
import com.solbeza.core.AppContextHolder
import com.valtavo.db.DaoHolder
import com.valtavo.db.GlobalDao
import com.valtavo.home.FullScreenAdLifecycleObserver
import com.valtavo.home.PushProcessLifecycleObserver
import com.valtavo.report.ReportEventStore

/**
 * The app's start: context holder, ObjectBox store, event pipeline and the process-wide observers.
 */
class ZvpnApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // First, because ContextProvider and the rest of setup read the context from this holder.
        AppContextHolder.init(this)
        // The store must be open before DaoHolder, whose login box is built eagerly.
        GlobalDao.init(DbModelBuilder.createObjectBoxModel().androidContext(this).build())
        // The cast only narrows the declared type of what ProcessLifecycleOwner.get() returns, so
        // its lifecycle can be passed on.
        val processLifecycle = ProcessLifecycleOwner.get() as ProcessLifecycleOwner
        AppEventManager.init(ReportEventStore(), processLifecycle)
        // The same observer gets activity callbacks and process lifecycle events.
        registerActivityLifecycleCallbacks(PushProcessLifecycleObserver)
        processLifecycle.lifecycle.addObserver(PushProcessLifecycleObserver)
        // Passed as a lambda instead of a value, so the config is read when the observer calls it,
        // not at startup. The value is 0 when no config is stored.
        processLifecycle.lifecycle.addObserver(FullScreenAdLifecycleObserver {
            DaoHolder.confBox.first()?.appBackgroundAdsDuration ?: 0L
        })
    }

    /**
     * Called when the stored login has ended (logout, or the server no longer knows the user). The app keeps
     * running on the login info the server sent back, so there is nothing more to reset here.
     */
    fun onLoginEnded() {
    }

    /**
     * Starts the launcher from outside an activity, e.g. from a notification click.
     */
    fun startLauncherActivity(launcher: Class<out Activity>) {
        // NEW_TASK is required when starting an activity from a non-activity context such as the
        // application.
        startActivity(Intent(this, launcher).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
