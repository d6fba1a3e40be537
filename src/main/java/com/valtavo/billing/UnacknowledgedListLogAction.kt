/*
 * Logs a warning listing the sku of each given purchase, in list order, under PurchaseConsumer's
 * tag.
 */
package com.valtavo.billing

import app.log.Logger
import com.android.billingclient.api.Purchase

internal class UnacknowledgedListLogAction(private val list: List<Purchase>) : (Logger) -> Unit {
    override fun invoke(logger: Logger) {
        logger.logWarn(
            "发现未已购买但未确认的订单=${list.map { it.sku }}",
            tag = PurchaseConsumer.tag
        )
    }
}
