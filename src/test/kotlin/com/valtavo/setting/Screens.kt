package com.valtavo.setting

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.valtavo.AppRun
import com.valtavo.launch.LaunchMainActivity
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Test helpers for the screens behind the home drawer. */
object Screens {
    fun current(activity: LaunchMainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.main_host_fragment)!!.childFragmentManager.fragments.first()

    /** Clicks as a user would: the app's fast-click guards count from boot, which Robolectric puts at 0. */
    fun click(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        view.performClick()
    }

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the home drawer's menu row with this title. */
    fun drawerItem(activity: LaunchMainActivity, title: String) =
        click(all(activity.window.decorView).first { it.id == R.id.wheel_actionn_btn && AppRun.texts(it) == listOf(title) }.parent as View)

    /** The dialog of this type shown by the fragment, once it is there. */
    inline fun <reified T : DialogFragment> dialog(owner: Fragment): T {
        AppRun.waitUntil { owner.childFragmentManager.fragments.any { it is T } }
        return owner.childFragmentManager.fragments.first { it is T } as T
    }

    fun dialogButton(dialog: DialogFragment, id: Int) = click(dialog.requireDialog().findViewById(id))
}
