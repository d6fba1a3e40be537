/*
 * Runs the launcher once against the stub server and prints where it lands. It waits past the
 * launch screen, then prints the destination and the visible texts. If that destination is the
 * consent page, it taps agree and prints again before stopping the server.
 */
package com.valtavo

import android.view.View
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (see README): the launcher in Robolectric with the stub server up, printing each
 * destination it reaches and the texts that show; on the consent page it taps agree once.
 * Not a test of its own: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // AppRun() leaves consent unset, so the consent page can come up on this run.
        val run = AppRun()
        val activity = run.launch()
        fun destination() = AppRun.destination(activity)
        fun show() {
            // The !! throws if the navigation controller has no destination yet.
            println("destination: " + activity.resources.getResourceEntryName(destination()!!))
            println("texts: " + AppRun.texts(activity.window.decorView))
        }
        // Uses waitUntil's default 60 s limit.
        AppRun.waitUntil { destination() != R.id.launchFragment }
        show()
        if (destination() == R.id.privacyPolicyFragment) {
            activity.findViewById<View>(R.id.agree_btn).performClick()
            AppRun.waitUntil { destination() != R.id.privacyPolicyFragment }
            show()
        }
        run.stop()
    }
}
