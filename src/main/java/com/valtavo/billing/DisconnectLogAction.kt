/*
 * Stateless singleton that, when invoked, logs a fixed service-disconnected warning under
 * PurchaseConsumer's tag.
 */
package com.valtavo.billing

import app.log.Logger

internal object DisconnectLogAction : (Logger) -> Unit {
    override fun invoke(logger: Logger) {
        logger.logWarn(
            "checkBillingClientIsRead inner BillingClientStateListener-->onBillingServiceDisconnected",
            tag = PurchaseConsumer.tag
        )
    }
}
