package com.valtavo.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

interface PurchaseCallback {

    fun onPurchaseAcknowledged(purchase: Purchase, billingResult: BillingResult?)

    /**
     * sku is the product that failed; billingResult is null when the failure came after Google
     * Play (the server check), msg may be null.
     */
    fun onPurchaseFailed(sku: String, billingResult: BillingResult?, msg: String?)

}
