package com.valtavo.billing

import com.android.billingclient.api.SkuDetails

class SkuItem constructor(
    val skuDetails: SkuDetails?,
    var selected: Boolean = false,
) : BillingItem(null, null) {
    /**
     * A fixed 30, even when skuDetails is null.
     */
    override fun getCount(): Int = 30

    override fun getSubtitle(): String = skuDetails?.d().orEmpty()
}
