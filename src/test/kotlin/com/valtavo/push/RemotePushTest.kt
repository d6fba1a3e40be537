/*
 * Posts one remote message to the messaging service, then expects a notification showing the
 * message body and a push_receive event. It then replays the notification's tap: the saved intent
 * is handed to PushClickServer, whose onHandleIntent is called by reflection on the test thread.
 * After that the test waits for push_click and for the application to start LaunchMainActivity.
 */
package com.valtavo.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import com.valtavo.AppRun
import com.valtavo.launch.LaunchMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A remote push while no task of the app is running: its own class, so no earlier test's activity leaves a
 * task recorded in the process-wide push observer.
 */
@RunWith(RobolectricTestRunner::class)
class RemotePushTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var run: AppRun

    @After
    fun stop() {
        run.stop()
    }

    private fun events() = FirebaseAnalytics.getInstance(app).loggedEvents.map { it.first }

    private fun notifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun aRemotePushIsShownAndItsTapStartsTheApp() {
        run = AppRun(consented = true)
        val message = Bundle().apply {
            // The message id plus the notification title and body keys that RemoteMessage reads
            // from the bundle.
            putString("google.message_id", "m-1"); putString("gcm.n.title", "Hello"); putString("gcm.n.body", "New servers")
        }
        Robolectric.setupService(FirebasePushMessagingService::class.java).onMessageReceived(RemoteMessage(message))
        // single also proves that no other notification was posted.
        val shown = notifications().single()
        assertEquals("New servers", shadowOf(shown).contentText)
        assertTrue("push_receive" in events())

        val tap = shadowOf(shown.contentIntent).savedIntent
        // Only create runs, not onStartCommand, so the service does not queue the intent itself;
        // the handler is invoked below instead.
        val service = Robolectric.buildService(PushClickServer::class.java, tap).create().get()
        // What the IntentService's worker thread does with the tap.
        PushClickServer::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java).apply { isAccessible = true }.invoke(service, tap)
        AppRun.waitUntil { "push_click" in events() }
        // peek waits without consuming the started intent, which nextStartedActivity then takes.
        AppRun.waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LaunchMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
