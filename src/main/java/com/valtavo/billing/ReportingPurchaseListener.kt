package com.valtavo.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.device.GsonProvider
import com.google.gson.JsonObject
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager

class ReportingPurchaseListener : PurchaseCallback {
    /**
     * Properties are set only when billingResult is non-null. GoogleBillingHelper passes null, so
     * its failures are posted without properties.
     */
    override fun onPurchaseFailed(purchase: Purchase, billingResult: BillingResult?, message: String?) {
        AppEventManager.postEvent(
            ReportEvent(
                name = "vip_subscription_guide_purchase_fail ",
                mi = purchase.sku,
                properties = billingResult?.let { GsonProvider.getGson().toJsonTree(ErrorInfo(null, message)) as JsonObject })
        )
    }

    override fun onPurchaseAcknowledged(purchase: Purchase, billingResult: BillingResult?) {
        AppEventManager.postEvent(
            ReportEvent(
                name = "vip_subscription_guide_purchase_success",
                mi = purchase.sku,
                properties = GsonProvider.getGson().toJsonTree(purchase) as JsonObject
            )
        )
        // Posts the same success event name as VipPurchaseListener, so purchases made through
        // either listener count under it.
        AppEventManager.postEvent(
            ReportEvent(
                name = "vip_purchase_sucess",
                mi = purchase.sku,
                properties = GsonProvider.getGson().toJsonTree(purchase) as JsonObject
            )
        )
    }
}
