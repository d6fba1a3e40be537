package com.valtavo.billing

import com.android.billingclient.api.SkuDetails

class VipSkuItem constructor(
    sku: SkuDetails?,
    sku_type: String?,
    val skuDetails: SkuDetails?,
    /**
     * 标签文案
     */
    val showTxt: String,
    /**
     * 显示价格文案
     */
    val showPriceTxt: String,
    /**
     * 套餐级别
     */
    private val level: Int,
    val rank: Int = -1,
    var selected: Boolean = false,
) : BillingItem(sku, sku_type) {
    /**
     * The count rises with level, for example level 1 gives 3.
     */
    override fun getCount(): Int = level + 2

    /**
     * Empty when skuDetails is null.
     */
    override fun getSubtitle(): String = skuDetails?.d().orEmpty()
}
