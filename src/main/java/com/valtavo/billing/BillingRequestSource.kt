package com.valtavo.billing

import com.valtavo.model.BillingReq

/**
 * 支付请求相关属性。
 */
interface BillingRequestSource {
    fun getBillingReq(): BillingReq

    /**
     * The return type is nullable, so callers must handle a token with no pending purchase.
     */
    fun getPendingPurchase(purchaseToken: String): PendingPurchaseInfo?
}
