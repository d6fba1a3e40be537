/*
 * Checks the guide pages the app opens from a sticky EventBusTryToVip. Status 1 opens the
 * try-today page, 2 the upgrade retry page, 3 and 4 the Google Play page with grace-period or
 * account-hold text, and 5 the sale page. guide posts the event and waits for the navigation
 * destination, and close taps a page's close button and waits for home again. buyFirstPlan taps
 * the first plan and waits for the given event. Each page reports through its own event names,
 * some with a trailing space that the tests match exactly. A sale set in the stored configuration
 * also sends the upgrade button to the sale page.
 */
package com.valtavo.billing

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.valtavo.AppRun
import com.valtavo.billing.VipKit.tap
import com.valtavo.db.DaoHolder
import com.valtavo.launch.LaunchMainActivity
import com.valtavo.r.EventBusTryToVip
import com.valtavo.r.EventBusUtil
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class VipGuidePagesTest {
    private val app = VipKit.app
    private lateinit var run: AppRun
    private lateinit var home: LaunchMainActivity

    @Before
    fun start() {
        BillingClient.resetForTest()
        run = AppRun(consented = true)
        home = VipKit.home(run)
    }

    @After
    fun stop() {
        run.stop()
    }

    /** Posts the guide status as the launch does and waits for the page it opens. */
    private fun guide(status: Int, sku: String?, page: Int) {
        // A sticky post is also delivered to subscribers that register after it is made, as
        // EventBus keeps the last sticky event of each type.
        EventBusUtil.postSticky(EventBusTryToVip(status, sku))
        AppRun.waitUntil { AppRun.destination(home) == page }
    }

    private fun close(id: Int) {
        tap(home.findViewById(id))
        // Each guide is posted from home, so the test returns there before posting the next
        // status.
        AppRun.waitUntil { AppRun.destination(home) == R.id.homeMainFragment }
    }

    /** Taps a plan (the stand-in cancels it) and waits for the page's listener to report the failure. */
    private fun buyFirstPlan(listId: Int, events: List<String>, failEvent: String) {
        val list = home.findViewById<RecyclerView>(listId)
        // Three plan rows must be attached before the tap, so first() lands on a plan and not on a
        // header.
        AppRun.waitUntil { VipKit.rows(list, R.id.buy_vip_action_btn).size == 3 }
        tap(VipKit.rows(list, R.id.buy_vip_action_btn).first().findViewById(R.id.buy_vip_action_btn))
        AppRun.waitUntil { events.contains(failEvent) }
    }

    @Test
    fun eachGuideStatusOpensItsPageWhichShowsItsOfferAndBuysThroughItsListener() {
        val events = VipKit.events()

        guide(1, null, R.id.tryVipTodayFragment)
        val trial = "then ${VipKit.price("vip_weekly_trial")} per month"
        // The expected line is built from the billing client's trial price, so the wait passes
        // only once the page has filled in the fetched details.
        AppRun.waitUntil { home.findViewById<TextView>(R.id.month_pir_tv).text.toString() == trial }
        tap(home.findViewById(R.id.subscribe_now_btn))
        // This event name ends with a space, and contains matches it only with that space
        // included.
        AppRun.waitUntil { events.contains("vip_subscription_guide_purchase_fail ") }
        close(R.id.close_btn)

        guide(2, null, R.id.upgradeToVipRetryFragment)
        assertTrue(AppRun.texts(home.window.decorView).contains(app.getString(R.string.upgrade_to_vip)))
        buyFirstPlan(R.id.pay_recyclerview, events, "vip_purchase_fail")
        close(R.id.close_btn)

        guide(3, "vip_monthly", R.id.vipGooglePlayFragment)
        assertEquals(app.getString(R.string.go_to_google_play_msg_grace_period), home.findViewById<TextView>(R.id.googleplay_msg_tv).text.toString())
        tap(home.findViewById(R.id.next_googleplay_btn))
        val play = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        // The Play link carries the sku from the posted event and the app's own package name.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=vip_monthly&package=${app.packageName}", play.dataString)
        close(R.id.close_btn)

        guide(4, "vip_monthly", R.id.vipGooglePlayFragment)
        assertEquals(app.getString(R.string.go_to_google_play_msg_account_hold), home.findViewById<TextView>(R.id.googleplay_msg_tv).text.toString())
        close(R.id.close_btn)

        guide(5, null, R.id.SaleVipFragment)
        buyFirstPlan(R.id.pay_recyclerview_sale, events, "vip_subscription_guide_purchase_fail ")
        assertFalse(VipKit.isVip())
        // Only after a success is queued does the same tap on the sale page make the user VIP and
        // return to home.
        BillingClient.setNextPurchaseForTest(true)
        buyFirstPlan(R.id.pay_recyclerview_sale, events, "vip_subscription_guide_purchase_success")
        AppRun.waitUntil { AppRun.destination(home) == R.id.homeMainFragment }
        assertTrue(VipKit.isVip())
    }

    @Test
    fun aConfiguredSaleSendsTheUpgradeButtonToTheSalePageWithItsTexts() {
        val conf = DaoHolder.confStore().current()!!
        // With vipSale 1 and the sale texts set, the upgrade button opens the sale page, whose
        // list shows the configured tip, title and description.
        DaoHolder.confStore().save(conf.copy(vipSale = 1, vipSaleTip = "Sale tip", vipSaleTitle = "Half price", vipSaleDesc = "This week only"))
        tap(home.findViewById(R.id.upgrade_to_vip_btn))
        AppRun.waitUntil { AppRun.destination(home) == R.id.SaleVipFragment }
        val list = home.findViewById<RecyclerView>(R.id.pay_recyclerview_sale)
        AppRun.waitUntil { VipKit.rows(list, R.id.buy_vip_action_btn).size == 3 }
        assertTrue(AppRun.texts(list).containsAll(listOf("Sale tip", "Half price", "This week only")))
    }

    @Test
    fun aGooglePlayStatusWithoutSkuOpensNoPage() {
        // Status 3 with an empty sku and status 4 with a null sku are both posted, and neither may
        // move away from home.
        EventBusUtil.postSticky(EventBusTryToVip(3, ""))
        EventBusUtil.postSticky(EventBusTryToVip(4, null))
        // A one-second wait that always times out, giving any navigation time to happen before the
        // destination is checked.
        runCatching { AppRun.waitUntil(1000) { false } }
        assertEquals(R.id.homeMainFragment, AppRun.destination(home))
    }
}
