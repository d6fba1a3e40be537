/*
 * Selectable SKU row with a fixed count of 30; the subtitle is empty when the details or their
 * value are null.
 */
package com.valtavo.billing

import com.android.billingclient.api.SkuDetails

class SkuItem constructor(
    val skuDetails: SkuDetails?,
    var isSelected: Boolean = false,
) : BillingItem(null, null) {
    override val count: Int get() = 30

    override val subtitle: String get() = skuDetails?.d().orEmpty()
}
