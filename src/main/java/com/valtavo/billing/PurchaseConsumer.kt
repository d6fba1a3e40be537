/*
 * Both branches hand their asynchronous outcome to the same PurchaseAckListener, so one listener
 * serves subscriptions and one-time products alike.
 */
package com.valtavo.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.valtavo.ktx.configureLog

/**
 * Log tag of the billing client side; GoogleBillingHelper has its own tag.
 */
object PurchaseConsumer {
    const val tag = "MyBillingClientManager"
}

/**
 * 确认现有的购买，根据不同产品的类型，执行不同的逻辑：subs 执行确认，其他类型执行消耗
 */
fun BillingClient.consumeAsyncOrAcknowledgePurchase(skuType: String, p: Purchase, listener: PurchaseAckListener) {
    // Case-insensitive match on SUBS; anything else, including an unrecognised type, is consumed.
    if (skuType.equals(BillingClient.SkuType.SUBS, true)) {
        configureLog { logInfo("执行确认订阅订单=${p.sku}，${p.orderId}，${p.purchaseToken}，type = $skuType", PurchaseConsumer.tag) }

        val builder = AcknowledgePurchaseParams.newBuilder()
        builder.setPurchaseToken(p.purchaseToken)
        val acknowledgePurchaseParams = builder.build()
        acknowledgePurchase(acknowledgePurchaseParams) {
            // The acknowledge callback gives only a BillingResult, so the token is passed as null.
            listener.onAcknowledged(it, null)
        }
    } else {
        val builder = ConsumeParams.newBuilder()
        builder.setPurchaseToken(p.purchaseToken)
        val consumeParams = builder.build()
        configureLog { logInfo("执行确认可重读购买订单=${p.sku}，${p.orderId}，${p.purchaseToken}，type = $skuType", PurchaseConsumer.tag) }
        // consumeAsync supplies the BillingResult and the consumed purchase token, and both are
        // forwarded unchanged.
        this.consumeAsync(consumeParams) { p0, p1 -> listener.onAcknowledged(p0, p1) }
    }
}
