package com.valtavo.db

import com.valtavo.billing.UnConsumeOrAcknowledgePurchaseInfo
import com.valtavo.billing.UnConsumeOrAcknowledgePurchaseInfoEntityInfo
import io.objectbox.Box
import io.objectbox.query.QueryBuilder

/**
 * Every Dao method delegates to a BoxDao over the same box that findByOrderId queries, so both
 * paths read and write the same records.
 */
class UnConsumePurchaseDao(
    private val box: Box<UnConsumeOrAcknowledgePurchaseInfo>,
) :
    Dao<UnConsumeOrAcknowledgePurchaseInfo> {
    private val cache = BoxDao(box)

    fun findByOrderId(orderId: String): UnConsumeOrAcknowledgePurchaseInfo? {
        val builder: QueryBuilder<UnConsumeOrAcknowledgePurchaseInfo> = box.query().apply {
            o(UnConsumeOrAcknowledgePurchaseInfoEntityInfo.orderIdProperty, orderId)
        }
        return builder.g().y()
    }

    /**
     * Matching is by orderId alone, so two records with the same order id but different other
     * fields count as the same entry.
     */
    fun putUnique(info: UnConsumeOrAcknowledgePurchaseInfo) {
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

    override fun getBox(): Box<UnConsumeOrAcknowledgePurchaseInfo> {
        return cache.getBox()
    }

    override fun first(): UnConsumeOrAcknowledgePurchaseInfo? {
        return cache.first()
    }

    override fun upsertMatching(
        info: UnConsumeOrAcknowledgePurchaseInfo,
        predicate: (UnConsumeOrAcknowledgePurchaseInfo) -> Boolean
    ) {
        cache.upsertMatching(info, predicate)
    }

    override fun replaceAll(info: UnConsumeOrAcknowledgePurchaseInfo) {
        cache.replaceAll(info)
    }
}
