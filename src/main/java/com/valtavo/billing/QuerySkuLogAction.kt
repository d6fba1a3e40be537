/*
 * Logs skuType and the list as one debug line; a null list prints as the text "null" through
 * toString.
 */
package com.valtavo.billing

import app.log.Logger

internal class QuerySkuLogAction(
    private val skuType: String,
    private val list: List<String>?
) : (Logger) -> Unit {
    override fun invoke(logger: Logger) {
        logger.logDebug(
            "querySkuDetaiilsAsyncWithUnConsumeOrAcknowledge->$skuType,${list.toString()}",
            tag = PurchaseConsumer.tag
        )
    }
}
