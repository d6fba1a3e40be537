package com.valtavo

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import com.valtavo.launch.LaunchMainActivity
import com.valtavo.support.PrivacyPrefs
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Runs the app as its launcher intent starts it, against the stub API server on this machine
 * (or, with serverUp = false, against a closed port).
 */
class AppRun(serverUp: Boolean = true) {
    val server: StubServer? = if (serverUp) StubServer() else null
    private val port = server?.start() ?: 1

    init {
        PrivacyPrefs.setLastAvailableHostUrl("http://127.0.0.1:$port/")
    }

    fun launch(): LaunchMainActivity {
        val intent = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!
        return Robolectric.buildActivity(LaunchMainActivity::class.java, intent).setup().get()
    }

    fun stop() = server?.stop()

    companion object {
        /** Runs the main looper until the condition holds; background work goes on meanwhile. */
        fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(20)
            }
        }

        fun destination(activity: LaunchMainActivity) =
            activity.findNavController(R.id.main_host_fragment).currentDestination?.id

        /** The texts that show in a view tree, in order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
