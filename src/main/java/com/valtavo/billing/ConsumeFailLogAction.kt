/*
 * Invoked with a Logger, it logs the exception's message as an error line naming ConsumeParams,
 * under PurchaseConsumer's tag.
 */
package com.valtavo.billing

import app.log.Logger

internal class ConsumeFailLogAction(private val e: Exception) : (Logger) -> Unit {
    override fun invoke(logger: Logger) {
        logger.logError(
            "synchronizedRemoteAfterConsumeOrAcknowledgePurchase ConsumeParams 失败，e = ${e.message}",
            tag = PurchaseConsumer.tag
        )
    }
}
