/*
 * Drives the drawer's apps page against packages registered in Robolectric's package manager, and
 * checks both what it lists and what it stores. home() installs three launcher apps, launches to
 * the home destination and clears stored per-app choices. openApps taps the drawer item and waits
 * for rows, and click and back move between the pages. The tests check the listed labels and how
 * they shrink under a configured blockApps value. They also check that switching an app off stores
 * one row and switching it on again deletes it. The last test checks that the next connect hands
 * switched-off apps to the VPN service as an exclusion set.
 */
package com.valtavo.apps

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.AppRun
import com.valtavo.db.DaoHolder
import com.valtavo.launch.LaunchMainActivity
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowVpnService
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.logic.VpnStateService
import java.time.Duration

/** The "apps using VPN" page opened from the drawer, over launcher apps installed on the device. */
@RunWith(RobolectricTestRunner::class)
class AppsTest {
    private val app = RuntimeEnvironment.getApplication()
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /**
     * Registers the package together with a MAIN/LAUNCHER intent filter on its activity, which is
     * the shape a query for launcher apps finds; an installed package without that filter would
     * not be listed.
     */
    private fun install(pkg: String, label: String) {
        val appInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        val main = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = appInfo }
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = appInfo })
        pm.addOrUpdateActivity(main)
        pm.addIntentFilterForActivity(ComponentName(pkg, main.name),
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /**
     * Packages are installed before AppRun launches, and the appInfoBox is cleared once home is
     * reached, so every test starts with no stored per-app choice.
     */
    private fun home(): LaunchMainActivity {
        install("org.example.mail", "Mail")
        install("org.example.bt", "Quick Torrent")
        install("org.example.chat", "Chat")
        run = AppRun(consented = true)
        val activity = run!!.launch()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.homeMainFragment }
        DaoHolder.appInfoBox.clear()
        return activity
    }

    private fun click(view: View) {
        // Fast-click guards let a click through only a second after the last one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // Idling the main looper after the click runs the work the click posted, such as
        // navigation and database writes, before the caller checks anything.
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Only attached children are returned, so rows scrolled out of the RecyclerView are not
     * included.
     */
    private fun children(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /** Taps the drawer's "apps using VPN" item and returns the rows once listed. */
    private fun openApps(activity: LaunchMainActivity): RecyclerView {
        val drawer = activity.findViewById<RecyclerView>(R.id.drawer_recycleview)
        AppRun.waitUntil { drawer.childCount > 1 }
        // The drawer row is picked by its label text rather than by position, so the order of
        // drawer items does not matter here.
        click(children(drawer).first { app.getString(R.string.drawer_apps_using_vpn) in AppRun.texts(it) })
        AppRun.waitUntil { AppRun.destination(activity) == R.id.appsFragment }
        val list = activity.findViewById<RecyclerView>(R.id.apps_recyclerview)
        AppRun.waitUntil { list.childCount > 0 }
        return list
    }

    /**
     * Finds the row by its visible label and returns that row's switch; first throws if no row
     * shows the name.
     */
    private fun switchOf(list: RecyclerView, name: String) =
        children(list).first { name in AppRun.texts(it) }.findViewById<Switch>(R.id.switch_btn)

    private fun back(activity: LaunchMainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.homeMainFragment }
    }

    /**
     * Binds with BIND_AUTO_CREATE and waits for the local binder, giving the test the running
     * service's state and profile directly.
     */
    private fun vpnService(): VpnStateService {
        var service: VpnStateService? = null
        app.bindService(Intent(app, VpnStateService::class.java), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                service = (binder as VpnStateService.LocalBinder).service
            }
            override fun onServiceDisconnected(name: ComponentName?) {}
        }, Context.BIND_AUTO_CREATE)
        AppRun.waitUntil { service != null }
        return service!!
    }

    @Test
    fun theListShowsLauncherAppsButThisAppAndBlockedOnesWhenConfigured() {
        val activity = home()
        var list = openApps(activity)
        // Labels come back in alphabetical order and the app under test is not among them.
        assertEquals(listOf("Chat", "Mail", "Quick Torrent"), AppRun.texts(list))
        children(list).forEach {
            assertNotNull(it.findViewById<ImageView>(R.id.app_icon_iv).drawable)
            assertTrue(it.findViewById<Switch>(R.id.switch_btn).isChecked)
        }
        back(activity)

        // The configuration is changed while the apps page is closed, so the next openApps builds
        // its list under the new blockApps value.
        DaoHolder.confBox.put(DaoHolder.confBox.first()!!.copy(blockApps = listOf("org.example.chat")))
        list = openApps(activity)
        assertEquals(listOf("Mail"), AppRun.texts(list))
    }

    @Test
    fun aSwitchedOffAppIsStoredAndShownSoOnReopenAndOnAgainForgotten() {
        val activity = home()
        var list = openApps(activity)
        // One tap on Mail's switch turns it off and stores exactly one row, with useVpn false for
        // its package.
        click(switchOf(list, "Mail"))
        assertEquals(listOf("org.example.mail" to false),
            DaoHolder.appInfoBox.getAll().map { it.applicationId to it.useVpn })
        back(activity)

        list = openApps(activity)
        assertFalse(switchOf(list, "Mail").isChecked)
        assertTrue(switchOf(list, "Chat").isChecked)
        // Turning Mail on again deletes its row instead of storing useVpn true, so the box is
        // empty and Mail shows as on after reopening.
        click(switchOf(list, "Mail"))
        assertEquals(emptyList<AppInfo>(), DaoHolder.appInfoBox.getAll())
        back(activity)
        assertTrue(switchOf(openApps(activity), "Mail").isChecked)
    }

    @Test
    fun theNextConnectLeavesSwitchedOffAppsOutOfTheVpn() {
        val activity = home()
        click(switchOf(openApps(activity), "Chat"))
        back(activity)

        // The user granted the VPN permission before.
        ShadowVpnService.setPrepareResult(null)
        // With the permission result preset, the toggle tap goes straight to connecting without a
        // consent screen.
        click(activity.findViewById(R.id.toggle_layout))
        val service = vpnService()
        AppRun.waitUntil { service.state == VpnStateService.State.CONNECTED }
        // The switched-off chat package is the only entry in the profile's app set, and the
        // handling is exclude, so that app's traffic stays out of the tunnel.
        assertEquals(sortedSetOf("org.example.chat"), service.profile.selectedAppsSet)
        assertEquals(VpnProfile.SelectedAppsHandling.SELECTED_APPS_EXCLUDE, service.profile.selectedAppsHandling)
    }
}
