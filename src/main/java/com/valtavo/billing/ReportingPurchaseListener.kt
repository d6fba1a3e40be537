/*
 * Reports purchase outcomes from the VIP subscription guide to AppEventManager. A failure posts
 * one event. A success posts two: the guide's own event and the general VIP success event that
 * VipPurchaseListener also sends.
 */
package com.valtavo.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.device.GsonProvider
import com.google.gson.JsonObject
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager

class ReportingPurchaseListener : PurchaseCallback {
    /**
     * A null billingResult, which is what handlePurchase passes, attaches no data object, so the
     * message is not reported either.
     */
    override fun onPurchaseFailed(sku: String, billingResult: BillingResult?, message: String?) {
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "vip_subscription_guide_purchase_fail ",
                name = sku,
                dataObject = billingResult?.let { GsonProvider.gson.toJsonTree(ErrorInfo(it.responseCode, message)) as JsonObject })
        )
    }

    override fun onPurchaseAcknowledged(purchase: Purchase, billingResult: BillingResult?) {
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "vip_subscription_guide_purchase_success",
                name = purchase.sku,
                dataObject = GsonProvider.gson.toJsonTree(purchase) as JsonObject
            )
        )
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "vip_purchase_sucess",
                name = purchase.sku,
                dataObject = GsonProvider.gson.toJsonTree(purchase) as JsonObject
            )
        )
    }
}
