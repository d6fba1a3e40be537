/*
 * A plan description row with an icon, text and an optional highlight colour; it passes nulls to
 * BillingItem and reports a fixed count of 1.
 */
package com.valtavo.billing

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * 套餐信息描述
 */
class DescriptionItem(
    /**
     * Icon 资源
     */
    @DrawableRes val iconRes: Int,
    /**
     * 描述文案
     */
    val description: String,
    /**
     * 是否需要高亮
     */
    val isHighlighted: Boolean,
    /**
     * 如果需要高亮则特定颜色值
     */
    @ColorInt val color: Int?,
) : BillingItem(null, null) {
    override val count: Int get() = 1
}
