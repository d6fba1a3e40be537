/*
 * ObjectBox entity holding a purchase's order id, product id and optional pack id, keyed by id.
 */
package com.valtavo.billing

import com.valtavo.db.BoxEntity
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class UnConsumeOrAcknowledgePurchaseInfo(
    @Id override var id: Long,
    var orderId: String,
    var productId: String,
    var packId: Int?
) : BoxEntity
