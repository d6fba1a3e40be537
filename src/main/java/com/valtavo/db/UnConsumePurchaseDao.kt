/*
 * Stores purchase records that are not yet consumed or acknowledged. On top of the generic Dao
 * operations it adds an order-id lookup and an upsert keyed by order id. Every Dao method is
 * forwarded to a `BoxDao` built from the constructor's box. Only `findByOrderId` queries that box
 * directly.
 */
package com.valtavo.db

import com.valtavo.billing.UnConsumeOrAcknowledgePurchaseInfo
import com.valtavo.billing.UnConsumeOrAcknowledgePurchaseInfo_
import io.objectbox.Box
import io.objectbox.query.QueryBuilder
import io.objectbox.query.QueryBuilder.StringOrder

class UnConsumePurchaseDao(
    private val box: Box<UnConsumeOrAcknowledgePurchaseInfo>,
) :
    Dao<UnConsumeOrAcknowledgePurchaseInfo> {
    /**
     * All overridden Dao methods below delegate to this wrapper around the same box.
     */
    private val cache = BoxDao(box)

    /**
     * Exact, case-sensitive match on `orderId`, so "A1" and "a1" are different orders. Returns
     * null when nothing matches.
     */
    fun findByOrderId(orderId: String): UnConsumeOrAcknowledgePurchaseInfo? {
        val builder: QueryBuilder<UnConsumeOrAcknowledgePurchaseInfo> = box.query().apply {
            equal(UnConsumeOrAcknowledgePurchaseInfo_.orderId, orderId, StringOrder.CASE_SENSITIVE)
        }
        return builder.build().findFirst()
    }

    fun putUnique(info: UnConsumeOrAcknowledgePurchaseInfo) {
        // Uniqueness is judged only by `orderId` equality. How a matching record is handled is
        // decided by `BoxDao.upsertMatching`.
        upsertMatching(info) { it.orderId == info.orderId }
    }

    override fun getAll(): List<UnConsumeOrAcknowledgePurchaseInfo> {
        return cache.getAll()
    }

    override fun clear() {
        cache.clear()
    }

    override fun removeById(id: Long): Boolean {
        return cache.removeById(id)
    }

    override fun box(): Box<UnConsumeOrAcknowledgePurchaseInfo> {
        return cache.box()
    }

    override fun first(): UnConsumeOrAcknowledgePurchaseInfo? {
        return cache.first()
    }

    override fun upsertMatching(
        item: UnConsumeOrAcknowledgePurchaseInfo?,
        uniqueCheck: ((UnConsumeOrAcknowledgePurchaseInfo) -> Boolean)?,
    ) {
        cache.upsertMatching(item, uniqueCheck)
    }

    override fun replaceAll(item: UnConsumeOrAcknowledgePurchaseInfo?) {
        cache.replaceAll(item)
    }
}
