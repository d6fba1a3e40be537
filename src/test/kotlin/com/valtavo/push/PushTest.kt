/*
 * Covers the push paths with a running AppRun: the messaging service's new-token callback, the
 * disconnect action of the VPN notification, and the local pushes scheduled from the conf and
 * shown by their worker. Results are read from the server's recorded push tokens, PrivacyPrefs,
 * the local-push box, the notification manager's shadow and the Firebase Analytics event names. A
 * tap is replayed by taking the intent a PendingIntent or an activity produced and delivering it
 * to the running LaunchMainActivity with callActivityOnNewIntent, as the system does when the app
 * is already open.
 */
package com.valtavo.push

import android.app.Instrumentation
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.google.firebase.analytics.FirebaseAnalytics
import com.valtavo.AppRun
import com.valtavo.db.DaoHolder
import com.valtavo.dialog.DialogNativeAd
import com.valtavo.launch.LaunchMainActivity
import com.valtavo.model.InternalPushContent
import com.valtavo.model.InternalPushTime
import com.valtavo.setting.Screens
import com.valtavo.support.PrivacyPrefs
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/** Push token, remote and local pushes, and the disconnect action of the VPN notification. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var run: AppRun

    @After
    fun stop() {
        // Every test assigns run before anything else, so the lateinit read here does not fail.
        run.stop()
    }

    private fun events() = FirebaseAnalytics.getInstance(app).loggedEvents.map { it.first }

    /**
     * Every notification posted in this test so far, read through the notification manager's
     * shadow.
     */
    private fun notifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun home(): LaunchMainActivity {
        val activity = run.launch()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.homeMainFragment }
        return activity
    }

    @Test
    fun aNewTokenIsStoredAndBoundAndTheLaunchSendsTheStoredOne() {
        run = AppRun(consented = true)
        // Creates the service with setupService and calls its token callback directly.
        Robolectric.setupService(FirebasePushMessagingService::class.java).onNewToken("fcm-token-1")
        // Polls because the token reaches the server's token map after an asynchronous call.
        AppRun.waitUntil { "fcm-token-1" in run.server!!.pushTokens.values }
        assertEquals("fcm-token-1", PrivacyPrefs.getToken())

        // Clearing the server's tokens means the next wait passes only if the launch itself sends
        // the stored token again.
        run.server!!.pushTokens.clear()
        home()
        AppRun.waitUntil { "fcm-token-1" in run.server!!.pushTokens.values }
    }

    @Test
    fun theNotificationsDisconnectActionOpensTheDisconnectDialog() {
        run = AppRun(consented = true)
        val activity = home()
        // PushClickActivity started with the disconnect action; it must forward to
        // LaunchMainActivity, checked through the next activity it started.
        val push = Robolectric.buildActivity(PushClickActivity::class.java, Intent(PushClickActivity.getDisconnectAction())).setup().get()
        val toMain = shadowOf(push).nextStartedActivity
        assertEquals(LaunchMainActivity::class.java.name, toMain.component!!.className)
        // Delivers the forwarded intent to the home activity that is already running, which must
        // then open the disconnect dialog.
        Instrumentation().callActivityOnNewIntent(activity, toMain)
        Screens.dialog<DialogNativeAd>(Screens.current(activity))
        assertTrue("vpn_push_click" in events())
    }

    private fun worker(): LocalPushWorker {
        val wm = WorkManagerImpl.getInstance(app)
        // Assembles WorkerParameters from the live WorkManagerImpl (run attempt count 1,
        // generation 0, the configuration's executor and factory) so doWork can be called
        // synchronously on the test thread.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor), WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))
        return LocalPushWorker(app, params)
    }

    @Test
    fun localPushesAreScheduledFromTheConfAndTheWorkerShowsTheDueOne() {
        run = AppRun(consented = true)
        val activity = home()
        // The conf yields three scheduled pushes; the test polls because scheduling follows the
        // launch.
        AppRun.waitUntil { DaoHolder.localPushBox.getAll().size == 3 }
        assertEquals(listOf("Stay protected", "Faster servers", "Stay protected"),
            DaoHolder.localPushBox.getAll().sortedBy { it.showTimeInMillis }.map { it.title })
        // All scheduling goes through one unique work named by the package name plus "lpwn", so
        // there is exactly one entry.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(app.packageName + "lpwn").get()
        assertEquals(1, work.size)

        // One push due now (the schedule keeps the minute); the worker's run (Robolectric's job scheduler never fires) shows it.
        val now = SimpleDateFormat("HH:mm").format(Date())
        // Schedules a single time entry at the current HH:mm with a single content, so that push
        // is the due one.
        LocalPushScheduler.scheduleLocalPushes(listOf(InternalPushTime(0, 0L, now)), listOf(InternalPushContent(0, "Due", "Now")))
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        assertTrue("internal_push_show" in events())
        // single fails if no notification, or more than one, carries this text.
        val shown = notifications().single { shadowOf(it).contentText == "Now" }

        // Replays the notification's tap into the running activity; the click must then be logged.
        Instrumentation().callActivityOnNewIntent(activity, shadowOf(shown.contentIntent).savedIntent)
        assertTrue("internal_push_click" in events())
    }
}
