package com.valtavo.billing

import com.android.billingclient.api.SkuDetails

class VipSkuItem constructor(
    /**
     * The plan that is bought on a tap.
     */
    val skuDetails: SkuDetails?,
    /**
     * 原价文案: price of the plan's discount (original-price) SKU, shown struck through
     */
    val discountDetailsPrice: String?,
    val discountSkuDetails: SkuDetails?,
    /**
     * 标签文案
     */
    override val title: String,
    /**
     * 显示价格文案
     */
    val subTitle: String,
    /**
     * 套餐级别: 1 week, 2 month, 3 year
     */
    private val billingType: Int,
    /**
     * Percent saved; -1 shows no save flag.
     */
    val discountPercent: Int = -1,
    var isSelected: Boolean = false,
) : BillingItem(null, null) {
    /**
     * The count rises with the plan level, for example level 1 gives 3.
     */
    override val count: Int get() = billingType + 2

    /**
     * Empty when skuDetails is null.
     */
    override val subtitle: String get() = skuDetails?.d().orEmpty()
}
