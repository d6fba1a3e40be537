/*
 * Walks the upgrade page from its three entry points: the server list's VIP button, the home
 * upgrade button and the drawer item. Robolectric only records started activities, so openFromHome
 * and the tests read the recorded intent, build UpgradeToVipActivity from it, and wait for three
 * plan rows. plan then finds a row's buy button by its term title. The tests check the perks,
 * prices and events shown, and that a successful purchase makes the user VIP, closes the page and
 * removes the upgrade entries and ads. A cancelled purchase must leave the page open with a
 * failure toast. The tall screen qualifier gives the lists room to lay out all their rows, which
 * matters because rows() reads attached children only.
 */
package com.valtavo.billing

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.valtavo.AppRun
import com.valtavo.ad.AdManager
import com.valtavo.billing.VipKit.tap
import com.valtavo.launch.LaunchMainActivity
import com.valtavo.local.ServerLocalActivity
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class UpgradeToVipTest {
    private val app = VipKit.app
    private lateinit var run: AppRun

    @Before
    fun start() {
        BillingClient.resetForTest()
        run = AppRun(consented = true)
    }

    @After
    fun stop() {
        run.stop()
        BillingClient.resetForTest()
    }

    private fun openFromHome(viaDrawer: Boolean): Pair<LaunchMainActivity, UpgradeToVipActivity> {
        val home = VipKit.home(run)
        if (viaDrawer) {
            // Opens the drawer with back_btn, then advances a second and idles before looking up
            // the upgrade row by its title.
            tap(home.findViewById(R.id.back_btn))
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            shadowOf(Looper.getMainLooper()).idle()
            val item = VipKit.drawerTitles(home).indexOf(app.getString(R.string.drawer_upgrade_to_vip))
            // The row is found by the adapter position of its title, so the drawer's order does
            // not matter.
            tap(home.findViewById<RecyclerView>(R.id.drawer_recycleview).findViewHolderForAdapterPosition(item)!!.itemView)
        } else {
            tap(home.findViewById(R.id.upgrade_to_vip_btn))
        }
        val intent = shadowOf(home).nextStartedActivity
        // The started intent must target the upgrade page before the test builds that activity
        // from it.
        assertEquals(UpgradeToVipActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(UpgradeToVipActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.pay_recyclerview)
        AppRun.waitUntil { VipKit.rows(list, R.id.buy_vip_action_btn).size == 3 }
        return home to page
    }

    private fun plan(page: UpgradeToVipActivity, title: String) = VipKit.rows(page.findViewById(R.id.pay_recyclerview), R.id.buy_vip_action_btn)
        .first { AppRun.texts(it).contains(title) }.findViewById<View>(R.id.buy_vip_action_btn)

    @Test
    fun aFasterServerOpensThePlanListWithBillingPricesAndATapStartsThePurchase() {
        val home = VipKit.home(run)
        tap(home.findViewById(R.id.last_icon_iv))
        val servers = Robolectric.buildActivity(ServerLocalActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Waits for the VIP button to become visible before tapping it, since the server list
        // fills after setup.
        AppRun.waitUntil { servers.findViewById<View>(R.id.vip_free_btn)?.visibility == View.VISIBLE }
        tap(servers.findViewById(R.id.vip_free_btn))
        val intent = shadowOf(servers).nextStartedActivity
        assertEquals(UpgradeToVipActivity::class.java.name, intent.component!!.className)

        // Recording starts before the page is built so that its vip_page_show event is captured.
        val events = VipKit.events()
        val page = Robolectric.buildActivity(UpgradeToVipActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.pay_recyclerview)
        AppRun.waitUntil { VipKit.rows(list, R.id.buy_vip_action_btn).size == 3 && VipKit.rows(list, R.id.try_free_btn).size == 1 }
        val texts = AppRun.texts(list)
        for (perk in listOf(R.string.vip_des_faster_connection, R.string.vip_des_no_ads, R.string.vip_des_worldwide_location,
                R.string.vip_des_extreme_security, R.string.vip_des_link_up_to_5_devices)) {
            assertTrue(texts.contains(app.getString(perk)))
        }
        // Each plan: its term, the billing client's price, the configured original price struck through.
        assertEquals(listOf("1 week", "${VipKit.price("vip_weekly")} / week", "$1.99",
            "1 month", "${VipKit.price("vip_monthly")} / month", "$5.99",
            "1 year", "${VipKit.price("vip_yearly")} / year", "$39.99",
            "then ${VipKit.price("vip_weekly_trial")} per month"), texts.dropWhile { it != "1 week" } - app.getString(R.string.try_free))
        assertTrue(events.contains("vip_page_show"))

        // With no successful purchase queued, tapping a plan ends in vip_purchase_fail, which
        // shows the tap reached the purchase flow.
        tap(plan(page, "1 month"))
        AppRun.waitUntil { events.contains("vip_purchase_fail") }
        assertTrue(events.contains("click_vip_button"))
    }

    @Test
    fun buyingAPlanMakesTheUserVipClosesThePageAndUnlocksTheVipHome() {
        val (home, page) = openFromHome(viaDrawer = false)
        assertTrue(VipKit.drawerTitles(home).contains(app.getString(R.string.drawer_upgrade_to_vip)))
        // Waits up to five seconds until an ad can be loaded, so the later null from loadAd comes
        // from VIP status and not from a missing ad.
        AppRun.waitUntil(5000) { AdManager.loadAd(home, false) != null }
        val events = VipKit.events()

        // Queues a successful result for the next purchase flow started through the billing
        // client.
        BillingClient.setNextPurchaseForTest(true)
        tap(plan(page, "1 year"))
        AppRun.waitUntil { page.isFinishing }
        assertTrue(VipKit.isVip())
        assertTrue(events.contains("vip_purchase_sucess"))
        // After the purchase, the drawer has lost its upgrade item, the home VIP group is hidden
        // and loadAd returns null.
        assertFalse(VipKit.drawerTitles(home).contains(app.getString(R.string.drawer_upgrade_to_vip)))
        assertEquals(View.GONE, home.findViewById<View>(R.id.vip_group).visibility)
        assertNull(AdManager.loadAd(home, false))

        // Faster servers now connect instead of offering the upgrade.
        tap(home.findViewById(R.id.last_icon_iv))
        val servers = Robolectric.buildActivity(ServerLocalActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        AppRun.waitUntil { servers.findViewById<View>(R.id.vip_free_btn)?.visibility == View.GONE }
    }

    @Test
    fun aCancelledPurchaseReportsTheFailureAndTheUserStaysUnpaid() {
        val (_, page) = openFromHome(viaDrawer = true)
        val events = VipKit.events()
        tap(plan(page, "1 week"))
        AppRun.waitUntil { events.contains("vip_purchase_fail") }
        // The cancelled flow shows the toast text "fail" and leaves the page open for another try.
        assertEquals("fail", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        assertFalse(VipKit.isVip())
        // The server's event list is read under its own lock, so the string is taken while nothing
        // is appending to it.
        assertFalse(synchronized(run.server!!.events) { run.server!!.events.toString() }.contains("vip_purchase_sucess"))
    }
}
