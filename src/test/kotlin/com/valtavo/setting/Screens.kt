/*
 * Lets tests drive the UI the way a user would: it finds the screen under the navigation host,
 * clicks with the clock moved forward, finds drawer rows by their text, waits for dialog fragments
 * and finishes activities started for a result. signIn chains these steps: a header tap, a login
 * dialog button, then it builds the activity the started intent names. Building runs that activity
 * through setup, where it sets its result, and the result is fed back to the home activity.
 * googleLogin and the tests build on signIn.
 */
package com.valtavo.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.valtavo.AppRun
import com.valtavo.db.DaoHolder
import com.valtavo.dialog.DialogLogin
import com.valtavo.launch.LaunchMainActivity
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Test helpers for the screens behind the home drawer. */
object Screens {
    fun current(activity: LaunchMainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.main_host_fragment)!!.childFragmentManager.fragments.first()

    /** Clicks as a user would: the app's fast-click guards count from boot, which Robolectric puts at 0. */
    fun click(view: View) {
        // Each call adds 2 s, so clicks made one after another are also 2 s apart for the guards.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        view.performClick()
    }

    /**
     * Depth first, each view before its children, over the whole tree under the given view.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the home drawer's menu row with this title. */
    fun drawerItem(activity: LaunchMainActivity, title: String) =
        click(all(activity.window.decorView).first { it.id == R.id.wheel_actionn_btn && AppRun.texts(it) == listOf(title) }.parent as View)

    /** The dialog of this type shown by the fragment, once it is there. */
    inline fun <reified T : DialogFragment> dialog(owner: Fragment): T {
        AppRun.waitUntil { owner.childFragmentManager.fragments.any { it is T } }
        // The wait above guarantees a match, so first cannot throw here.
        return owner.childFragmentManager.fragments.first { it is T } as T
    }

    /** Taps the drawer header, then a button of the login dialog; the sign-in screen answers and its result comes back. */
    fun signIn(activity: LaunchMainActivity, button: Int) {
        click(activity.findViewById(R.id.user_info_btn))
        dialogButton(dialog<DialogLogin>(current(activity)), button)
        // The intent the login dialog's button started for a result, which is consumed here.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
        // A screen that set no result intent is answered with an empty Intent, since the caller
        // gets a non-null data intent.
        shadowOf(activity).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent ?: Intent())
    }

    /** Logs in through Google with this account and waits for the stored answer. */
    fun googleLogin(activity: LaunchMainActivity, account: String = "ann@example.com") {
        SignInHubActivity.chooseAccount(account)
        signIn(activity, R.id.sign_google_btn)
        AppRun.waitUntil { DaoHolder.loginInfoBox.first()?.isLogin == true }
    }

    /** The activity the app started last, run as the system would start it. */
    inline fun <reified T : Activity> started(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        // Fails with the started intent in the message when another activity was started.
        check(intent.component?.className == T::class.java.name) { "started $intent" }
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    fun dialogButton(dialog: DialogFragment, id: Int) = click(dialog.requireDialog().findViewById(id))
}
