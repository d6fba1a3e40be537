/*
 * Function object that, when invoked with a Logger, logs the given exception's message as an error
 * under PurchaseConsumer's tag.
 */
package com.valtavo.billing

import app.log.Logger

internal class AcknowledgeFailLogAction(private val e: Exception) : (Logger) -> Unit {
    override fun invoke(logger: Logger) {
        logger.logError(
            "synchronizedRemoteAfterConsumeOrAcknowledgePurchase AcknowledgePurchaseParams 失败，e = ${e.message}",
            tag = PurchaseConsumer.tag
        )
    }
}
