/*
 * Whole percent saved between two prices, rounded up.
 */
package com.valtavo.billing

object DiscountCalculator {

    fun calculateDiscountPercent(discountedPrice: Long, originalPrice: Long): Int {
        val discount = originalPrice - discountedPrice
        // Adding originalPrice - 1 before dividing rounds a positive saving up: 2 against 3 gives
        // (100 + 2) / 3 = 34.
        val discountPercent = ((discount * 100) + originalPrice - 1) / originalPrice
        return discountPercent.toInt()
    }
}
