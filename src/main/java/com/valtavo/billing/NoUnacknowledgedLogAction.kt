/*
 * Singleton that logs one fixed debug message under PurchaseConsumer's tag when invoked.
 */
package com.valtavo.billing

import app.log.Logger

internal object NoUnacknowledgedLogAction : (Logger) -> Unit {
    override fun invoke(logger: Logger) {
        logger.logDebug("不存在未已购买但未确认的订单，直接查询商品价格", tag = PurchaseConsumer.tag)
    }
}
