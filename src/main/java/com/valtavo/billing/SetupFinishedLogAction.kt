/*
 * Captures a BillingResult and, when invoked, logs its response code and debug message as one
 * comma-separated debug line under PurchaseConsumer's tag.
 */
package com.valtavo.billing

import app.log.Logger
import com.android.billingclient.api.BillingResult

internal class SetupFinishedLogAction(private val billingResult: BillingResult) : (Logger) -> Unit {
    override fun invoke(logger: Logger) {
        logger.logDebug(
            "checkBillingClientIsRead inner BillingClientStateListener-->onBillingSetupFinished>" + billingResult.responseCode + "," + billingResult.debugMessage,
            tag = PurchaseConsumer.tag
        )
    }
}
