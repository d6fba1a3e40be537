/*
 * Sets up one Robolectric run of the app for a test. The constructor prepares everything the app
 * reads at start: the stub server when serverUp is true, the stored host pointing at its port, the
 * consent flag, the libraries' start-up provider and a binding for the VPN state service. Only
 * after that may launch build the launcher activity from the package's launch intent. The
 * companion helpers drive and inspect the activity: waitUntil pumps the main looper, destination
 * reads the current navigation screen and texts collects what shows. Call stop at the end of a run
 * so the server's port is freed.
 */
package com.valtavo

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.startup.InitializationProvider
import com.valtavo.launch.LaunchMainActivity
import com.valtavo.support.PrivacyPrefs
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.strongswan.android.logic.VpnStateService
import stubserver.StubServer

/**
 * Runs the app as its launcher intent starts it, against the stub API server on this machine
 * (or, with serverUp = false, against a closed port).
 */
class AppRun(serverUp: Boolean = true, consented: Boolean = false) {
    /**
     * Created only when serverUp is true; a null server means nothing listens at the port below.
     */
    val server: StubServer? = if (serverUp) StubServer() else null
    val port = server?.start() ?: 1

    init {
        // A device always has one; Robolectric leaves it unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60")
        PrivacyPrefs.setLastAvailableHostUrl("http://127.0.0.1:$port/")
        // App objects outlive a test in Robolectric's class loader: set what each run starts from.
        PrivacyPrefs.setPrivacyPolicyAccepted(consented)
        // Robolectric installs no content provider by itself: run the libraries' start-up (WorkManager, process lifecycle).
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Robolectric binds no service by itself: hand the launcher the stand-in VPN service.
        val app = RuntimeEnvironment.getApplication()
        // The same intent serves for the registration and for onBind, so a bindService with an
        // equal intent gets this binder.
        val intent = Intent(app, VpnStateService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, VpnStateService::class.java),
            Robolectric.setupService(VpnStateService::class.java).onBind(intent)
        )
    }

    /**
     * Call only after the constructor, because the app reads the host, the consent flag and the
     * service binding as it starts; setup takes the activity through create, start and resume, and
     * the !! throws if the package has no launch intent.
     */
    fun launch(): LaunchMainActivity {
        val intent = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!
        return Robolectric.buildActivity(LaunchMainActivity::class.java, intent).setup().get()
    }

    /**
     * Does nothing when the run was built with serverUp = false.
     */
    fun stop() = server?.stop()

    companion object {
        /** Runs the main looper until the condition holds; background work goes on meanwhile. */
        fun waitUntil(timeoutMs: Long = 60_000, condition: () -> Boolean) {
            // The deadline is wall-clock time, so timeoutMs bounds real time and not the looper's
            // clock.
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                // The check follows the condition, so a pass just before the deadline can still
                // succeed; after it an IllegalStateException ends the wait.
                check(System.currentTimeMillis() < end) { "timed out" }
                // The sleep gives background threads such as network calls time to progress
                // between passes.
                Thread.sleep(20)
            }
        }

        // Null while the navigation controller has no destination yet.
        fun destination(activity: LaunchMainActivity) =
            activity.findNavController(R.id.main_host_fragment).currentDestination?.id

        /** The texts that show in a view tree, in order. */
        fun texts(view: View): List<String> = when {
            // An invisible or gone view hides its whole subtree, so nothing below it is collected.
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            // Depth-first in child index order: a group holding "A" and a group with "B" and "C"
            // gives [A, B, C].
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
