/*
 * Stores pending purchases, where a row is identified by purchaseToken, orderId and productId
 * together. upsertPurchase and insert overwrite the row with the same three values or add a new
 * one. Counting and deleting go by token alone, so one token can cover several rows. The Dao
 * methods forward to a BoxDao built over the same box, so the queries here see its writes.
 */
package com.valtavo.db

import com.valtavo.billing.PendingPurchaseInfo
import com.valtavo.billing.PendingPurchaseInfo_
import io.objectbox.Box
import io.objectbox.query.QueryBuilder.StringOrder

class PendingPurchaseDao(private val pendingPurchaseInfoBox: Box<PendingPurchaseInfo>) : Dao<PendingPurchaseInfo> {
    private val dao = BoxDao(pendingPurchaseInfoBox)

    /**
     * Counts exact, case-sensitive token matches, and 0 means nothing is stored for the token.
     */
    fun countByPurchaseToken(purchaseToken: String): Long {
        val queryBuilder = pendingPurchaseInfoBox.query()
        queryBuilder.equal(PendingPurchaseInfo_.purchaseToken, purchaseToken, StringOrder.CASE_SENSITIVE)
        val query = queryBuilder.build()
        return query.count()
    }

    fun upsertPurchase(info: PendingPurchaseInfo) {
        // The predicate runs over every row in memory, and a matching row keeps its id and is
        // overwritten.
        upsertMatching(info) {
            it.purchaseToken == info.purchaseToken
                    && it.orderId == info.orderId
                    && it.productId == info.productId
        }
    }

    fun insert(info: PendingPurchaseInfo) = upsertPurchase(info)

    /**
     * Removes every stored row with this token.
     */
    fun delete(purchaseToken: String) {
        // Rows with other tokens stay untouched.
        pendingPurchaseInfoBox.query().equal(PendingPurchaseInfo_.purchaseToken, purchaseToken, StringOrder.CASE_SENSITIVE)
            .build().remove()
    }

    override fun getAll(): List<PendingPurchaseInfo> {
        return dao.getAll()
    }

    override fun upsertMatching(
        item: PendingPurchaseInfo?,
        uniqueCheck: ((PendingPurchaseInfo) -> Boolean)?,
    ) {
        dao.upsertMatching(item, uniqueCheck)
    }

    override fun first(): PendingPurchaseInfo? {
        return dao.first()
    }

    override fun clear() {
        dao.clear()
    }

    override fun replaceAll(item: PendingPurchaseInfo?) {
        dao.replaceAll(item)
    }

    override fun removeById(id: Long): Boolean {
        return dao.removeById(id)
    }

    override fun box(): Box<PendingPurchaseInfo> {
        return dao.box()
    }
}
