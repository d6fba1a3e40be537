package com.valtavo.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

interface PurchaseCallback {

    fun onPurchaseAcknowledged(purchase: Purchase, billingResult: BillingResult)

    /**
     * billingResult may be null, so msg is the failure text that is always present.
     */
    fun onPurchaseFailed(purchase: Purchase, billingResult: BillingResult?, msg: String)

}
