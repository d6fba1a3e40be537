/*
 * On each periodic run, looks up a stored local push near the current time and, if one exists,
 * posts it as a notification that opens LaunchMainActivity with the isLocalP extra that
 * LocalPushScheduler.isLocalPush checks.
 */
package com.valtavo.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.solbeza.core.AppContextHolder
import com.valtavo.db.DaoHolder
import com.valtavo.launch.LaunchMainActivity
import com.cyneren.lib.report.AppEventManager
import java.util.GregorianCalendar

/**
 * 本地推送的周期性触发worker
 */
class LocalPushWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        try {
            var cal = GregorianCalendar.getInstance()
            var timeInMillis = cal.timeInMillis
            val pushModel = DaoHolder.localPushBox
                .findNearbyPush(timeInMillis) // the DAO's window: a 0 ms one never matches a run every 20 min
            if (pushModel != null) {
                // A blank title becomes null so the notification is shown with no title line.
                val model = PushModel(
                    0L,
                    "",
                    pushModel.body,
                    if ((pushModel.title.isBlank())) null else pushModel.title
                )
                var ctx = AppContextHolder.applicationContext
                val intent = Intent(ctx, LaunchMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                  .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                  .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("isLocalP", true);
                // Every local push uses request code 112233, so the system treats these
                // PendingIntents as one; FLAG_ONE_SHOT allows it to be sent only once.
                val pendingIntent = PendingIntent.getActivity(ctx, 112233, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE);
                PushNotifier.showNotification(ctx, model, pendingIntent)
                AppEventManager.postEventByName("internal_push_show")
                return Result.success()
            } else {
                // For periodic work a failure result does not stop the schedule; the next run
                // still comes.
                return Result.failure()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Result.failure()
    }
}
