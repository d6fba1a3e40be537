/*
 * Result callback for acknowledge or consume; the token is null after acknowledging.
 */
package com.valtavo.billing

import com.android.billingclient.api.BillingResult

interface PurchaseAckListener {
    fun onAcknowledged(billingResult: BillingResult, purchaseToken: String?)
}
