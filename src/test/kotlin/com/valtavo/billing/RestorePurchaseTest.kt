/*
 * Checks the launch-time restore of subscriptions. With a purchase recorded in the billing client
 * before AppRun starts, the launch sends it to the server and the stored login turns VIP. With
 * nothing recorded, the user stays unpaid. The billing client is reset before and after each test,
 * so recorded purchases do not carry over between tests.
 */
package com.valtavo.billing

import com.android.billingclient.api.BillingClient
import com.valtavo.AppRun
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RestorePurchaseTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
        BillingClient.resetForTest()
    }

    @Test
    fun theLaunchSendsAnOwnedSubscriptionToTheServerAgainAndTheUserTurnsVip() {
        BillingClient.resetForTest()
        val owned = BillingClient.recordPurchaseForTest(VipKit.app.packageName, "vip_monthly", "subs")
        run = AppRun(consented = true)
        VipKit.home(run!!)
        AppRun.waitUntil { VipKit.isVip() }
        assertTrue(owned.j())
    }

    @Test
    fun withNothingOwnedTheLaunchLeavesTheUserUnpaid() {
        BillingClient.resetForTest()
        run = AppRun(consented = true)
        VipKit.home(run!!)
        // The wait is expected to time out: two seconds without VIP is the passing outcome, and
        // runCatching swallows the timeout.
        runCatching { AppRun.waitUntil(2000) { VipKit.isVip() } }
        assertFalse(VipKit.isVip())
    }
}
