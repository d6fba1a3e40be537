/*
 * Robolectric tests of the server-location screen opened from home. Each test launches to home
 * with pinged servers stored, taps the toolbar icon and builds the started screen itself. Pings
 * come from a shadow with the fixed times in PINGS, and the stub server's record of the device
 * shows which host the app reported. Helpers wait for list rows and read their texts, and pull()
 * fires a refresh the way a gesture ends. The tests cover list order, recreation, refresh with the
 * server up and down, picking free and faster servers, and the parts shown only to non-VIP users.
 */
package com.valtavo.local

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyneren.lib.network.NetworkPing
import com.valtavo.AppRun
import com.valtavo.billing.UpgradeToVipActivity
import com.valtavo.db.DaoHolder
import com.valtavo.launch.LaunchMainActivity
import com.valtavo.model.LoginInfo
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowVpnService
import org.strongswan.android.logic.VpnStateService
import java.time.Duration

/**
 * The server-location screen opened from the home toolbar, against the stub server's list
 * (free: Amsterdam 127.0.0.21, Singapore .22; faster: Frankfurt .11, New York .12) with pings
 * answered by a shadow. The home data sorts only the free page by ping.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.cyneren.lib.network"], shadows = [ServerLocalTest.ShadowNetworkPing::class])
class ServerLocalTest {
    /**
     * The same output as a real ping run, with the PINGS average in the avg slot; any other ip
     * gives an empty string.
     */
    @Implements(value = NetworkPing::class, isInAndroidSdk = false)
    class ShadowNetworkPing {
        @Implementation
        fun runPing(ip: String, count: Int, timeout: Int): String = PINGS[ip]?.let {
            "5 packets transmitted, 5 received, 0% packet loss, time 4005ms\nrtt min/avg/max/mdev = 1.0/$it/90.0/2.0 ms\n"
        } ?: ""
    }

    /**
     * Nullable, so stop() works for a test that fails before home() runs.
     */
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** Launches to the home screen with the server list pinged and stored. */
    private fun home(): LaunchMainActivity {
        run = AppRun(consented = true)
        val activity = run!!.launch()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.homeMainFragment }
        // The wait covers the pinging of the server list, so the free page is already sorted when
        // the screen opens.
        AppRun.waitUntil { DaoHolder.serverLocalInfoBox.first()?.pingResultCompleted == true }
        return activity
    }

    private fun click(view: View) {
        // Fast-click guards let a click through only a second after the last one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        view.performClick()
        // Runs the main looper until idle, so the click's effects are done before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Taps the home toolbar's server icon and starts the activity it asks for. */
    private fun openServers(activity: LaunchMainActivity): ServerLocalActivity {
        click(activity.findViewById(R.id.last_icon_iv))
        // The tap only asks for the activity; the test builds it from that intent with setup(), so
        // it goes through its lifecycle.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ServerLocalActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ServerLocalActivity::class.java, intent).setup().get()
    }

    private fun list(screen: ServerLocalActivity, id: Int): RecyclerView = screen.findViewById(id)

    private fun rows(screen: ServerLocalActivity, id: Int): List<String> {
        // Waits until the adapter has items and rows are laid out, since an empty or unlaid list
        // gives no texts.
        AppRun.waitUntil { (list(screen, id).adapter?.itemCount ?: 0) > 0 && list(screen, id).childCount > 0 }
        return AppRun.texts(list(screen, id))
    }

    private fun row(screen: ServerLocalActivity, id: Int, text: String): View {
        rows(screen, id)
        val recycler = list(screen, id)
        // The first visible row showing this text; throws if none does.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { text in AppRun.texts(it) }
    }

    private fun pull(layout: SwipeRefreshLayout) {
        // The spinner is turned on first, as the gesture would do, so the test can check that the
        // refresh turns it off.
        layout.isRefreshing = true
        // What a pull-down gesture ends in.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun vpnService(): VpnStateService {
        var service: VpnStateService? = null
        val app = RuntimeEnvironment.getApplication()
        app.bindService(Intent(app, VpnStateService::class.java), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                service = (binder as VpnStateService.LocalBinder).service
            }
            override fun onServiceDisconnected(name: ComponentName?) {}
        }, Context.BIND_AUTO_CREATE)
        AppRun.waitUntil { service != null }
        return service!!
    }

    /**
     * The stub server holds exactly one device, or single() fails; its user's hostId is the host
     * the app last reported.
     */
    private fun selectedOnServer() = run!!.server!!.devices.values.single().user.hostId

    @Test
    fun theScreenListsBothTabsFreeSortedByPing() {
        val screen = openServers(home())
        // Faster is not sorted by ping: Frankfurt (80 ms) stays before New York (20 ms), and both
        // rows carry the VIP label for a non-VIP user.
        assertEquals(listOf("Faster", "Germany", "Frankfurt", "VIP", "United States", "New York", "VIP"),
            rows(screen, R.id.faster_recycleview))
        // Free is sorted by ping: Singapore (30 ms) comes before Amsterdam (150 ms).
        assertEquals(listOf("Faster", "Singapore", "Singapore", "Netherlands", "Amsterdam"),
            rows(screen, R.id.free_recycleview))
    }

    @Test
    fun aRecreatedScreenKeepsOneList() {
        val activity = home()
        click(activity.findViewById(R.id.last_icon_iv))
        val screen = Robolectric.buildActivity(ServerLocalActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // Recreation restores the fragment from saved state, and the screen must not add a second
        // one on top.
        screen.recreate()
        AppRun.waitUntil { true }
        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it is ServerLocalFragment })
    }

    @Test
    fun aSwipeRefreshLoadsTheListFromTheServer() {
        val activity = home()
        // With the stored list cleared, the screen opens with an empty list.
        DaoHolder.serverLocalInfoBox.clear()
        val screen = openServers(activity)
        AppRun.waitUntil { list(screen, R.id.free_recycleview).adapter != null }
        assertEquals(0, list(screen, R.id.free_recycleview).adapter!!.itemCount)

        // The refresh reloads the list from the stub server and pings it again, so the rows come
        // back in the same sorted order.
        pull(screen.findViewById(R.id.free_refresh_layout))
        assertEquals(listOf("Faster", "Singapore", "Singapore", "Netherlands", "Amsterdam"),
            rows(screen, R.id.free_recycleview))
        // The spinner stops and the stored list is marked as pinged.
        assertFalse(screen.findViewById<SwipeRefreshLayout>(R.id.free_refresh_layout).isRefreshing)
        assertTrue(DaoHolder.serverLocalInfoBox.first()!!.pingResultCompleted)
    }

    @Test
    fun aFailedRefreshStopsTheSpinnerOfEitherPageAndKeepsTheList() {
        val screen = openServers(home())
        val free = rows(screen, R.id.free_recycleview)
        val faster = rows(screen, R.id.faster_recycleview)
        // The run is stopped, so the pulls on both pages fail.
        run!!.stop()
        // free_refresh_layout wraps the free page and refresh_layout the faster one; each spinner
        // must stop after its failed pull.
        for (id in listOf(R.id.free_refresh_layout, R.id.refresh_layout)) {
            val layout = screen.findViewById<SwipeRefreshLayout>(id)
            pull(layout)
            AppRun.waitUntil { !layout.isRefreshing }
        }
        // The lists shown before the failed refreshes are kept.
        assertEquals(free, rows(screen, R.id.free_recycleview))
        assertEquals(faster, rows(screen, R.id.faster_recycleview))
    }

    @Test
    fun pickingAFreeServerWhileConnectedStoresItTellsTheServerAndReconnectsToIt() {
        val activity = home()
        // The user granted the VPN permission before.
        ShadowVpnService.setPrepareResult(null)
        click(activity.findViewById(R.id.toggle_layout))
        val service = vpnService()
        AppRun.waitUntil { service.state == VpnStateService.State.CONNECTED }
        assertEquals("127.0.0.22", service.profile.gateway)
        // Back home from the connected page, where the server icon is.
        if (AppRun.destination(activity) != R.id.homeMainFragment) activity.onBackPressedDispatcher.onBackPressed()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.homeMainFragment }

        val screen = openServers(activity)
        // Picking a free server closes the screen, stores the choice, reports it to the stub
        // server and reconnects to its ip, 127.0.0.21.
        click(row(screen, R.id.free_recycleview, "Amsterdam"))
        assertTrue(screen.isFinishing)
        assertEquals("free-nl-ams", DaoHolder.serverLocalInfoBox.findSelectedHost()!!.hostId)
        AppRun.waitUntil { selectedOnServer() == "free-nl-ams" }
        AppRun.waitUntil { service.profile.gateway == "127.0.0.21" && service.state == VpnStateService.State.CONNECTED }
    }

    @Test
    fun aFasterServerOpensTheUpgradeForNonVipAndIsPickedByVip() {
        val activity = home()
        var screen = openServers(activity)
        // A non-VIP tap on a faster server starts the upgrade screen, keeps the location screen
        // open and leaves the stored choice at free-auto.
        click(row(screen, R.id.faster_recycleview, "Frankfurt"))
        assertEquals(UpgradeToVipActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertFalse(screen.isFinishing)
        assertEquals("free-auto", DaoHolder.serverLocalInfoBox.findSelectedHost()!!.hostId)

        // As the server's reply after a purchase stores it.
        DaoHolder.loginInfoBox.put(LoginInfo(isVip = true, isLogin = true, uid = 7))
        // The screen is opened again so it reads the VIP login.
        screen = openServers(activity)
        click(row(screen, R.id.faster_recycleview, "Frankfurt"))
        assertTrue(screen.isFinishing)
        assertEquals("faster-de-fra", DaoHolder.serverLocalInfoBox.findSelectedHost()!!.hostId)
        AppRun.waitUntil { selectedOnServer() == "faster-de-fra" }
        assertNull(DaoHolder.vpnHostBox.first())
    }

    @Test
    fun theTryFreeButtonShowsForNonVipOnly() {
        val activity = home()
        val screen = openServers(activity)
        rows(screen, R.id.faster_recycleview)
        val button = screen.findViewById<View>(R.id.vip_free_btn)
        // Before any VIP login, the try-free button shows and opens the upgrade screen.
        assertEquals(View.VISIBLE, button.visibility)
        click(button)
        assertEquals(UpgradeToVipActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        DaoHolder.loginInfoBox.put(LoginInfo(isVip = true, isLogin = true, uid = 7))
        // Once the VIP login is stored, the button hides while the screen stays open, and the VIP
        // labels leave the faster rows.
        AppRun.waitUntil { button.visibility == View.GONE }
        assertFalse("VIP" in rows(screen, R.id.faster_recycleview))
    }

    companion object {
        /**
         * These times put Singapore first on the free page; New York would lead the faster page
         * only if that page were sorted by ping.
         */
        val PINGS = mapOf("127.0.0.21" to 150.0, "127.0.0.22" to 30.0, "127.0.0.11" to 80.0, "127.0.0.12" to 20.0)
    }
}
