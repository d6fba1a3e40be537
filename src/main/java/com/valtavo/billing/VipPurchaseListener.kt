/*
 * Posts one analytics event per purchase result to AppEventManager under the general VIP event
 * names, with the same payloads that ReportingPurchaseListener builds.
 */
package com.valtavo.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.device.GsonProvider
import com.google.gson.JsonObject
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager

class VipPurchaseListener : PurchaseCallback {
    /**
     * The response code and message are attached only when a BillingResult is given.
     */
    override fun onPurchaseFailed(sku: String, billingResult: BillingResult?, message: String?) {
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "vip_purchase_fail",
                name = sku,
                dataObject = billingResult?.let { GsonProvider.gson.toJsonTree(ErrorInfo(it.responseCode, message)) as JsonObject })
        )
    }

    /**
     * The whole Purchase is serialized as the event's data object.
     */
    override fun onPurchaseAcknowledged(purchase: Purchase, billingResult: BillingResult?) {
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "vip_purchase_sucess",
                name = purchase.sku,
                dataObject = GsonProvider.gson.toJsonTree(purchase) as JsonObject
            )
        )
    }
}
