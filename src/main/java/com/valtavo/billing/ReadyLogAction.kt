package com.valtavo.billing

import app.log.Logger

/**
 * Stateless singleton that, when invoked, logs a fixed client-ready debug message under
 * PurchaseConsumer's tag.
 */
internal object ReadyLogAction : (Logger) -> Unit {
    override fun invoke(logger: Logger) {
        logger.logDebug(
            "checkBillingClientIsRead inner->Client is Ready", tag = PurchaseConsumer.tag
        )
    }
}
