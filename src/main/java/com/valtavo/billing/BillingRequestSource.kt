package com.valtavo.billing

import com.valtavo.model.BillingReq

/**
 * 支付请求相关属性。
 */
interface BillingRequestSource {
    fun getBillingReq(): BillingReq

    /**
     * The row stored while the server check of this purchase is pending.
     */
    fun getPendingPurchase(skuType: String): PendingPurchaseInfo
}
