/*
 * Single shared placeholder BillingItem whose count is 0.
 */
package com.valtavo.billing

/**
 * 占位
 */
object PlaceholderItem : BillingItem(null, null) {
    override val count: Int get() = 0
}
