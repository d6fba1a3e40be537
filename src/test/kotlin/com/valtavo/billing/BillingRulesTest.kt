/*
 * Checks the pricing, pending-purchase and ad-hold rules of the billing code against the billing
 * client's test hooks. Each test resets the billing client, starts AppRun and waits for home; the
 * client is reset again when the run stops. plans() writes plan ids into the stored configuration
 * and lets GoogleBillingViewModel fetch their details. The tests cover sale percentages, the
 * yearly comparison outside a sale, and a purchase kept pending while the server is down. The last
 * test checks that full-screen ads are held back only while the upgrade page exists.
 */
package com.valtavo.billing

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.valtavo.AppRun
import com.valtavo.db.DaoHolder
import com.valtavo.r.EventBusUtil
import com.valtavo.r.IntValue
import com.valtavo.support.PrivacyPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class BillingRulesTest {
    private lateinit var run: AppRun

    @Before
    fun start() {
        BillingClient.resetForTest()
        run = AppRun(consented = true)
        VipKit.home(run)
    }

    @After
    fun stop() {
        run.stop()
        BillingClient.resetForTest()
    }

    /** Plan ids whose digits give the stand-in's price in cents. */
    private fun plans(vipSale: Int, yearlyOriginal: String?): List<VipSkuItem> {
        val conf = DaoHolder.confStore().current()!!
        DaoHolder.confStore().save(conf.copy(vipSale = vipSale,
            vipSubscriptionWeekly = "w_500", vipSubscriptionWeeklyPrice = "w_1000",
            vipSubscriptionMonthly = "m_999", vipSubscriptionMonthlyPrice = "m_1999",
            vipSubscriptionYearly = "y_6000", vipSubscriptionYearlyPrice = yearlyOriginal))
        val vm = GoogleBillingViewModel()
        vm.buildItems()
        AppRun.waitUntil { vm.products.value.orEmpty().any { (it as? VipSkuItem)?.skuDetails != null } }
        return vm.products.value!!.filterIsInstance<VipSkuItem>()
    }

    @Test
    fun inASaleEachPlanShowsTheShareItSavesOnItsOriginalPriceRoundedUp() {
        val plans = plans(2, "y_12000")
        assertEquals(listOf("w_500", "m_999", "y_6000"), plans.map { it.skuDetails!!.sku })
        // Weekly 5.00 against 10.00 saves exactly 50 %, monthly 9.99 against 19.99 saves about
        // 50.03 % which rounds up to 51, and yearly 60.00 against 120.00 saves 50 %.
        assertEquals(listOf(50, 51, 50), plans.map { it.discountPercent })
        assertEquals(listOf("$10.00", "$19.99", "$120.00"), plans.map { it.discountDetailsPrice })
    }

    @Test
    fun outsideASaleOnlyTheYearlyPlanWithoutAnOriginalPriceIsComparedWithTwelveMonths() {
        val plans = plans(0, null)
        // 60.00 a year is 5.00 a month against 9.99: 49.95 % rounds up to 50.
        assertEquals(listOf(-1, -1, 50), plans.map { it.discountPercent })
    }

    @Test
    fun aPurchaseTheServerCannotCheckStaysPendingAndIsNotVipUntilTheServerAnswers() {
        val purchase = BillingClient.recordPurchaseForTest(VipKit.app.packageName, "vip_monthly", "subs")
        val failures = mutableListOf<String?>()
        val callback = object : PurchaseCallback {
            override fun onPurchaseAcknowledged(purchase: Purchase, billingResult: BillingResult?) {}
            override fun onPurchaseFailed(sku: String, billingResult: BillingResult?, msg: String?) { failures += sku }
        }
        // The port of the last working host is read before the run stops, so a new server can
        // later listen where the app expects it.
        val port = URI(PrivacyPrefs.getLastAvailableHostUrl("")).port
        run.stop()
        // With the server down, handlePurchase throws, yet the failure callback has already fired
        // once with the sku and the purchase stays in pendingPurchaseBox.
        assertTrue(runCatching { GoogleBillingHelper.handlePurchase(purchase, "subs", callback, null) }.isFailure)
        assertEquals(listOf<String?>("vip_monthly"), failures)
        assertEquals(1L, DaoHolder.pendingPurchaseBox.countByPurchaseToken(purchase.purchaseToken))
        assertFalse(VipKit.isVip())

        // A new server on the old port lets the same call succeed, report VIP and remove the
        // pending row for the token.
        val server = StubServer().also { it.start(port) }
        try {
            assertTrue(GoogleBillingHelper.handlePurchase(purchase, "subs", callback, null).isVip)
            assertEquals(0L, DaoHolder.pendingPurchaseBox.countByPurchaseToken(purchase.purchaseToken))
        } finally {
            server.stop()
        }
    }

    @Test
    fun fullScreenAdsAreHeldBackOnlyWhileAVipPageIsOpen() {
        val page = Robolectric.buildActivity(UpgradeToVipActivity::class.java).setup()
        // The value posted while the VIP page exists comes back as -1, and the one posted after
        // destroy keeps 1, so the hold lasts only as long as the page.
        val during = IntValue(1).also { EventBusUtil.post(it) }
        page.destroy()
        val after = IntValue(1).also { EventBusUtil.post(it) }
        // Idling runs any queued main-thread delivery before both values are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-1, during.value)
        assertEquals(1, after.value)
    }
}
