/*
 * Robolectric tests of the home screen against a launched app. Each test starts on the home page
 * with consent given and the VPN permission already granted, then drives it by taps. The helpers
 * chain: connect taps the toggle and reaches the connected page, backHome navigates up and waits
 * for home, and disconnect taps the toggle, confirms the dialog and reaches the disconnected page.
 * So a test must be on home before it calls connect or disconnect. Clock time and main-looper work
 * are moved by hand in click, reach and slide, and the fast-click guards and the session timer
 * depend on them. The tests check logged analytics events, the VPN state service and the root view
 * model's UI state.
 */
package com.valtavo.home

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.valtavo.AppRun
import com.valtavo.ConnectedUiState
import com.valtavo.RootMainViewModel
import com.valtavo.ConnectingUiState
import com.valtavo.billing.UpgradeToVipActivity
import com.valtavo.dialog.DialogLogin
import com.valtavo.dialog.DialogMarkStar
import com.valtavo.dialog.DialogNativeAd
import com.valtavo.launch.LaunchMainActivity
import com.valtavo.ad.AdManager
import com.solbeza.ad.InterstitialAd2
import com.solbeza.core.OneShot
import com.valtavo.setting.FeedbackActivity
import com.valtavo.support.PrivacyPrefs
import com.valtavo.db.DaoHolder
import com.valtavo.model.LoginInfo
import androidx.navigation.findNavController
import com.valtavo.web.SimpleWebActivity
import com.valtavo.widget.NoProgressWheel
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import org.strongswan.android.logic.VpnStateService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * The Robolectric application, used for strings, analytics and service binding throughout.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var run: AppRun
    private lateinit var activity: LaunchMainActivity

    @Before
    fun start() {
        // The disconnect count starts at zero in every test, since the rating-prompt test counts
        // its own two disconnects.
        PrivacyPrefs.setDisconnectCount(0)
        // Events logged by earlier tests are dropped, so eventNames() and its counts see only this
        // test's events.
        FirebaseAnalytics.getInstance(app).loggedEvents.clear()
        // The VPN permission was granted before: prepare() asks for nothing.
        ShadowVpnService.setPrepareResult(null)
        // consented = true skips the privacy consent page, so the launch goes on to home.
        run = AppRun(consented = true)
        activity = run.launch()
        // Both the destination and the fragment's view are awaited, since home() and requireView()
        // need a created view.
        AppRun.waitUntil { AppRun.destination(activity) == R.id.homeMainFragment && home().view != null }
    }

    @After
    fun stop() {
        // Clears any prepare result a test set, so it cannot carry into the next test.
        ShadowVpnService.reset()
        run.stop()
    }

    /**
     * Each logged event is a pair whose first part is its name.
     */
    private fun eventNames() = FirebaseAnalytics.getInstance(app).loggedEvents.map { it.first }

    /**
     * The nav host fragment's child fragment manager holds the current destination's fragment;
     * first() throws if none has been added yet.
     */
    private fun current(): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.main_host_fragment)!!.childFragmentManager.fragments.first()

    private fun home() = current() as HomeMainFragment

    /**
     * The activity-scoped instance, so every call during a test returns the same one.
     */
    private fun rootViewModel() = ViewModelProvider(activity)[RootMainViewModel::class.java]

    /** A tap two seconds after the last one (the views ignore taps within a second); frames run for a second. */
    private fun click(id: Int, root: View = activity.window.decorView) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // Looked up under root, so a view inside a dialog or the toolbar can be tapped by passing
        // that view.
        root.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun service(): VpnStateService {
        var service: VpnStateService? = null
        // Binding is how the test reaches the state service; the local binder hands out the
        // service object itself.
        app.bindService(Intent(app, VpnStateService::class.java), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                service = (binder as VpnStateService.LocalBinder).service
            }
            override fun onServiceDisconnected(name: ComponentName) {}
        }, 0)
        // The connection callback arrives through the main looper, so the wait has to let it run.
        AppRun.waitUntil { service != null }
        return service!!
    }

    private fun connect() {
        // Called from home while disconnected; the same tap while connected opens the disconnect
        // dialog (see disconnectDialog).
        click(R.id.toggle_layout)
        reach(R.id.connectedFragment)
    }

    /** Waits for the page, closing an interstitial shown on the way (the close each ad network reports). */
    private fun reach(destination: Int) = AppRun.waitUntil {
        (AdManager.interstitialManager.getShownAd(LaunchMainActivity::class.java) as? InterstitialAd2)?.closeLiveData?.value = OneShot(true)
        // The interstitial is closed on every poll, because it may show at any point before the
        // page is reached; the wait needs both the destination and a created view.
        AppRun.destination(activity) == destination && current().view != null
    }

    private fun backHome() {
        // Navigating up pops back to home, and the wait covers the rebuilt fragment view.
        activity.onSupportNavigateUp()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.homeMainFragment && home().view != null }
    }

    private fun disconnectDialog(): DialogNativeAd {
        click(R.id.toggle_layout)
        // While connected, the toggle opens this dialog as a child of home; single() fails the
        // test if none or more than one is showing.
        return home().childFragmentManager.fragments.filterIsInstance<DialogNativeAd>().single()
    }

    private fun disconnect() {
        // The yes button is looked up in this dialog's own view, so the tap lands on this dialog.
        click(R.id.dialog_yes_btn, disconnectDialog().requireView())
        reach(R.id.disconnectedFragment)
    }

    @Test
    fun tapConnectsToTheServerAndShowsItOnTheConnectedPage() {
        // Every UI state the root view model posts is kept, so states that pass by can be checked,
        // not only the last one.
        val states = mutableListOf<Any?>()
        rootViewModel().uiStateLiveData.observeForever { states += it }
        // First use: the system asks for the VPN permission and the user grants it.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.action.PREPARE"))
        click(R.id.toggle_layout)
        // A non-null prepare result makes the app start that intent for a result; handing back
        // RESULT_OK plays the user's grant.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        reach(R.id.connectedFragment)
        assertTrue(eventNames().contains("tap_connect"))
        assertEquals(VpnStateService.State.CONNECTED, service().state)
        // The selected host is what the connection must use: its server must be the profile's
        // gateway, and its region and city must appear on the connected page.
        val host = rootViewModel().selectedHost()!!
        assertEquals(host.server, service().profile.gateway)
        assertTrue(states.containsAll(listOf(ConnectingUiState, ConnectedUiState)))
        val texts = AppRun.texts(current().requireView())
        // The page's texts go into the failure message, so a mismatch shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(listOf(host.regionName, host.cityName)))
        backHome()
        assertTrue(AppRun.texts(home().requireView()).contains(app.getString(R.string.page_connected)))
    }

    @Test
    fun aRefusedPermissionReportsAndToastsAndConnectsNothing() {
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.action.PREPARE"))
        click(R.id.toggle_layout)
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        AppRun.waitUntil { true }
        // A refusal is logged as its own event and shown as a toast; it leaves the service
        // disabled and keeps home on screen.
        assertTrue(eventNames().contains("tap_connect_ipsec_fail"))
        assertEquals(app.getString(R.string.permission_not_granted), ShadowToast.getTextOfLatestToast())
        assertEquals(VpnStateService.State.DISABLED, service().state)
        assertEquals(R.id.homeMainFragment, AppRun.destination(activity))
    }

    @Test
    fun disconnectAsksFirstAndThenShowsTheServerAndSessionTime() {
        connect()
        // Read before the disconnect, so the summary can be checked against the server that was in
        // use.
        val host = rootViewModel().selectedHost()!!
        backHome()
        // The first dialog is declined, to show that the disconnect asks first; the service must
        // still be connected afterwards.
        click(R.id.dialog_no_btn, disconnectDialog().requireView())
        assertEquals(VpnStateService.State.CONNECTED, service().state)
        // 1h 2m 5s in all, with the four later taps two seconds apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3725 - 8))
        disconnect()
        assertEquals(VpnStateService.State.DISABLED, service().state)
        val texts = AppRun.texts(current().requireView())
        // The summary page shows the region and the session length as zero-padded hours, minutes
        // and seconds.
        assertTrue(texts.toString(), texts.containsAll(listOf(host.regionName, "01h 02m 05s")))
    }

    @Test
    fun aVpnErrorWhileConnectedIsReportedAndHomeFollowsTheService() {
        connect()
        backHome()
        // The error comes from the service, not from a tap, and must be reported as a silent
        // disconnect event.
        service().setError(VpnStateService.ErrorState.UNREACHABLE)
        AppRun.waitUntil { eventNames().contains("vpn_disconnect_silent") }
        // Home keeps showing the connected label while the error is set.
        assertTrue(AppRun.texts(home().requireView()).contains(app.getString(R.string.page_connected)))
    }

    @Test
    fun theSecondDisconnectAsksForARating() {
        // A full connect and user-disconnect cycle, ending on home, where the rating dialog would
        // appear.
        connect(); backHome(); disconnect(); backHome()
        // After the first disconnect there is no rating dialog yet.
        assertTrue(home().childFragmentManager.fragments.none { it is DialogMarkStar })
        connect(); backHome(); disconnect(); backHome()
        val dialog = home().childFragmentManager.fragments.filterIsInstance<DialogMarkStar>().single()
        val stars = dialog.requireView().findViewById<RecyclerView>(R.id.ratingBarLayout)
        // Position 2 is the third star; with it the app starts the feedback screen for a result.
        stars.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        AppRun.waitUntil { true }
        val feedback = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(FeedbackActivity::class.java.name, feedback.component!!.className)
        // Started in the app's own task, so its result comes back when the feedback screen closes.
        assertEquals(0, feedback.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        // Position 4, the fifth star, instead starts an intent whose data names this app's package
        // in a details?id= query.
        stars.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        AppRun.waitUntil { true }
        assertTrue(shadowOf(activity).nextStartedActivityForResult.intent.data.toString().contains("details?id=${app.packageName}"))
    }

    @Test
    fun theConnectingWheelReportsItsSwingAsUpToAHundred() {
        // Taken from home's view, then made visible and spun directly, without any connection.
        val wheel = home().requireView().findViewById<NoProgressWheel>(R.id.wheelprogress)
        val seen = mutableListOf<Float>()
        wheel.setUpdateListener(object : NoProgressWheel.WheelListener {
            override fun onEnd() {}
            // Every reported progress value is kept.
            override fun onProgress(progress: Float) { seen += progress }
        })
        wheel.visibility = View.VISIBLE
        wheel.startSpinning()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // After 1.5 s of frames the largest reported value must lie between 95 and 100, so
        // progress climbs close to a hundred but not above it.
        assertTrue(seen.toString(), seen.max() in 95f..100f)
    }

    /** Taps the toolbar's menu button; Robolectric draws nothing, so the drawer's slide runs frame by frame here. */
    private fun toggleDrawer(): DrawerLayout {
        // The menu button sits in the toolbar, so it is looked up under the toolbar's view.
        click(R.id.back_btn, home().requireView().findViewById(R.id.home_toolbar))
        return slide()
    }

    private fun slide(): DrawerLayout {
        // Home's root view is the drawer layout itself.
        val drawer = home().requireView() as DrawerLayout
        // 30 steps of 20 ms give 600 ms of clock; computeScroll moves the drawer's settle one step
        // each time until it rests open or closed.
        repeat(30) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20))
            drawer.computeScroll()
        }
        AppRun.waitUntil { true }
        return drawer
    }

    /** Opens the drawer and taps the row with this title (the header for null). */
    private fun drawerItem(title: Int?) {
        assertTrue(toggleDrawer().isDrawerOpen(Gravity.START))
        val list = home().requireView().findViewById<RecyclerView>(R.id.drawer_recycleview)
        // The header row is the one holding the user info button, and other rows match by their
        // title text; single() fails on no match or on several.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { if (title == null) it.findViewById<View>(R.id.user_info_btn) != null else app.getString(title) in AppRun.texts(it) }
        // Two seconds clear the fast-click guard after the toolbar tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (row.findViewById(R.id.user_info_btn) ?: row).performClick()
        // The drawer closes as the item opens its target.
        assertFalse(slide().isDrawerOpen(Gravity.START))
    }

    @Test
    fun theDrawerOpensFromTheToolbarAndItsItemsGoWhereTheySay() {
        toggleDrawer()
        val texts = AppRun.texts(home().requireView().findViewById(R.id.drawer_recycleview))
        // The expected rows, in order, for a user who is neither logged in nor VIP: the header's
        // log-in text first, then the items.
        assertEquals(listOf(R.string.log_in, R.string.drawer_upgrade_to_vip, R.string.drawer_apps_using_vpn,
            R.string.drawer_share_with_friends, R.string.drawer_help_us_improve, R.string.drawer_rate_our_app,
            R.string.drawer_faq, R.string.settings_title).map { app.getString(it) }, texts)
        // A second tap on the same button closes the drawer.
        assertFalse(toggleDrawer().isDrawerOpen(Gravity.START))

        drawerItem(null)
        // The header opens the login dialog on home, not a new page.
        assertTrue(home().childFragmentManager.fragments.any { it is DialogLogin })
        // These items navigate inside the activity; each is checked and then left with backHome,
        // so the next drawerItem starts from home.
        listOf(R.string.drawer_apps_using_vpn to R.id.appsFragment, R.string.settings_title to R.id.settingFragment)
            .forEach { (title, destination) ->
                drawerItem(title)
                AppRun.waitUntil { AppRun.destination(activity) == destination }
                backHome()
            }
        // These items start other activities, checked by the class of the next started intent.
        listOf(R.string.drawer_upgrade_to_vip to UpgradeToVipActivity::class.java, R.string.drawer_help_us_improve to FeedbackActivity::class.java,
            R.string.drawer_faq to SimpleWebActivity::class.java).forEach { (title, screen) ->
            drawerItem(title)
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        drawerItem(R.string.drawer_share_with_friends)
        // Sharing starts a chooser, which is awaited by peeking at the next started intent without
        // consuming it.
        AppRun.waitUntil { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        drawerItem(R.string.drawer_rate_our_app)
        // Rating opens the star dialog on home.
        assertTrue(home().childFragmentManager.fragments.any { it is DialogMarkStar })
    }

    // ---- rules the jobs rest on ----

    @Test
    fun tapsWhileConnectingAreIgnored() {
        // The clock is moved past the fast-click guard before each direct tap, so only the
        // connecting state can make the second tap do nothing.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val toggle = activity.findViewById<View>(R.id.toggle_layout)
        toggle.performClick()
        // Right after the first tap the state is connecting, and the second tap lands in that
        // state.
        assertEquals(ConnectingUiState, rootViewModel().uiStateLiveData.value)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        toggle.performClick()
        reach(R.id.connectedFragment)
        // One tap_connect and no disconnect dialog: the second tap neither started a second
        // connection nor asked to disconnect.
        assertEquals(1, eventNames().count { it == "tap_connect" })
        assertTrue(home().childFragmentManager.fragments.none { it is DialogNativeAd })
    }

    @Test
    fun aRefusedPermissionIsAskedForAgainOnTheNextTap() {
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.action.PREPARE"))
        // The first round refuses and the second grants. The second tap must raise a new
        // permission request, or nextStartedActivityForResult has none to answer.
        repeat(2) { i ->
            click(R.id.toggle_layout)
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(request.intent, if (i == 0) Activity.RESULT_CANCELED else Activity.RESULT_OK, null)
            AppRun.waitUntil { true }
        }
        reach(R.id.connectedFragment)
        assertEquals(VpnStateService.State.CONNECTED, service().state)
    }

    @Test
    fun anErrorIsReportedOnceAndADropTheUserDidNotAskForShowsNoSummary() {
        connect()
        backHome()
        service().setError(VpnStateService.ErrorState.UNREACHABLE)
        AppRun.waitUntil { "vpn_disconnect_silent" in eventNames() }
        // Home resumes (back from another page) while the error stays.
        activity.findNavController(R.id.main_host_fragment).navigate(R.id.appsFragment)
        AppRun.waitUntil { AppRun.destination(activity) == R.id.appsFragment }
        backHome()
        // Resuming must not report the same error a second time.
        assertEquals(1, eventNames().count { it == "vpn_disconnect_silent" })

        // A drop the user did not ask for: the service disconnects by itself.
        service().disconnect()
        AppRun.waitUntil { service().state == VpnStateService.State.DISABLED }
        // There is no summary page. Home stays, shows its tap-to-connect text and leaves the
        // disconnect count untouched, so such drops do not count toward the rating prompt.
        assertEquals(R.id.homeMainFragment, AppRun.destination(activity))
        assertTrue(AppRun.texts(home().requireView()).contains(app.getString(R.string.page_tap_to_connect)))
        assertEquals(0, PrivacyPrefs.getDisconnectCount())
    }

    @Test
    fun aVipUserSeesHisNameAndNoUpgradeOffer() {
        // What the server sends for a VIP user; the home view reads it when it is built again.
        DaoHolder.loginInfoBox.replaceAll(LoginInfo(isVip = true, isLogin = true, name = "Ann", uid = 42, userCode = "U42"))
        // Navigating away and back rebuilds home's view, so it reads the new login data.
        activity.findNavController(R.id.main_host_fragment).navigate(R.id.appsFragment)
        AppRun.waitUntil { AppRun.destination(activity) == R.id.appsFragment }
        backHome()
        // A VIP user gets no upgrade button.
        assertEquals(View.GONE, home().requireView().findViewById<View>(R.id.upgrade_to_vip_btn).visibility)
        toggleDrawer()
        val texts = AppRun.texts(home().requireView().findViewById(R.id.drawer_recycleview))
        // The drawer header shows the stored user name in place of the log-in text, and the
        // upgrade row is gone.
        assertEquals("Ann", texts.first())
        assertFalse(app.getString(R.string.drawer_upgrade_to_vip) in texts)
    }
}
