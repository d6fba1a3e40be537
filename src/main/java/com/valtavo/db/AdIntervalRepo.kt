/*
 * Keeps ad interval records in an ObjectBox box, with at most one row per adPatform and
 * adPlacementId pair when rows are written through saveAdInterval. Saving looks up the stored row
 * for that pair and reuses its id, so the put overwrites that row instead of adding a new one.
 * GlobalDao.init must have run before adIntervalBox is first read.
 */
package com.valtavo.db

import io.objectbox.query.QueryBuilder.StringOrder

object AdIntervalRepo {
    val adIntervalBox by lazy {
        GlobalDao.appBoxStore.boxFor(AdIntervalModel::class.java)
    }

    /**
     *  存储广告间隔记录，按平台和广告位覆盖已有记录
     */
    fun saveAdInterval(adIntervalModel: AdIntervalModel?) {
        if (adIntervalModel == null) {
            return
        }
        // The lookup and the put share one write transaction, so no other write can land between
        // them.
        GlobalDao.appBoxStore.runInTx {
            if (adIntervalBox.isEmpty) {
                // An id of 0 makes ObjectBox assign a fresh id on put.
                adIntervalModel.id = 0
                adIntervalBox.put(adIntervalModel)
            } else {
                val old = findAdInterval(adIntervalModel.adPatform, adIntervalModel.adPlacementId)
                if (old == null) {
                    adIntervalModel.id = 0
                    adIntervalBox.put(adIntervalModel)
                } else {
                    adIntervalModel.id = old.id
                    adIntervalBox.put(adIntervalModel)
                }
            }
        }
    }

    fun findAdInterval(
        adPatform: String,
        adPlacementId: String?,
    ): AdIntervalModel? {
        val query = adIntervalBox.query()
        // Both fields match case-sensitively, so "A" and "a" count as different values.
        query.equal(AdIntervalModel_.adPatform, adPatform, StringOrder.CASE_SENSITIVE).and()
        // A null placement id is stored as null, so it is matched as null.
        if (adPlacementId == null) query.isNull(AdIntervalModel_.adPlacementId)
        else query.equal(AdIntervalModel_.adPlacementId, adPlacementId, StringOrder.CASE_SENSITIVE)
        return query.build().findFirst()
    }
}
