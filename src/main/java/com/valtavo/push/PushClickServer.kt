/*
 * Handles a push tap in the background: reports a push_click event, then either starts the
 * launcher activity through the application, brings the app's paused task to the front, or does
 * nothing when the app is already resumed. On Android O and later, onCreate first promotes the
 * service to the foreground.
 */
package com.valtavo.push

import android.app.ActivityManager
import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import app.log.Logger
import com.valtavo.ZvpnApplication
import com.valtavo.home.PushProcessLifecycleObserver
import com.valtavo.launch.LaunchMainActivity
import com.cyneren.lib.report.AppEventManager

/**
 * 推送点击后的后台service，用于启动app或将其切到前台。
 */
class PushClickServer : IntentService("pushClickServer") {

    @RequiresApi(26)
    private fun createForegroundChannel() {
        val notificationChannel =
            android.app.NotificationChannel("pushChannelId", "pushClick", NotificationManager.IMPORTANCE_HIGH);
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager;
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
            // startForeground needs a non-zero id; the notification is empty and posted on the
            // pushChannelId channel created just above.
            startForeground(Int.MIN_VALUE, Notification.Builder(this, "pushChannelId").build());
        }
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                createForegroundChannel()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        Logger.logDebug("luckyGold_push", "PushClickReceiver->onReceive，进入")
        // A null intent does nothing, not even the event.
        if (intent != null) {
            AppEventManager.postEventByName("push_click")
            val instance = PushProcessLifecycleObserver
            val taskId = instance.resumedTaskId
            // A negative task id means no tracked task, so the app is started fresh.
            if (taskId < 0) {
                val mApp = application as ZvpnApplication
                mApp.startLauncherActivity(LaunchMainActivity::class.java)
            } else if (instance.isPaused) {
                val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                // moveTaskToFront requires the REORDER_TASKS permission.
                am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_NO_USER_ACTION)
            } else {
                Logger.logInfo("luckyGold_push", "app已经在前台了，忽略操作")
            }
        }
    }

}
