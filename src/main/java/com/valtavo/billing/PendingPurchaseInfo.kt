/*
 * Stores a purchase as a database entity that also serves as its own billing request source.
 * getPendingPurchase returns this same instance whatever skuType is passed. getBillingReq copies
 * every field except id and skuType into a BillingReq, in constructor order.
 */
package com.valtavo.billing

import com.valtavo.db.BoxEntity
import com.valtavo.model.BillingReq
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class PendingPurchaseInfo(
    @Id
    override var id: Long = 0,
    var skuType: String,
    var orderId: String,
    var packageName: String,
    var productId: String,
    var purchaseTime: Long,
    var purchaseState: Int,
    var developerPayload: String,
    var purchaseToken: String,
    var autoRenewing: Boolean,
    var isAcknowledged: Boolean,
) : BoxEntity, BillingRequestSource {

    override fun getPendingPurchase(skuType: String): PendingPurchaseInfo = this

    override fun getBillingReq(): BillingReq =
        BillingReq(
            orderId,
            packageName,
            productId,
            purchaseTime,
            purchaseState,
            developerPayload,
            purchaseToken,
            autoRenewing,
            isAcknowledged
        )
}
