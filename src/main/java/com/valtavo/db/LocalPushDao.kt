/*
 * Stores local push entries and returns the earliest unused one whose show time falls in a window
 * around now. findNearbyPush then uses up the match, either by deleting it or by setting isUsed.
 * pollPush returns the used entry with the latest show time. All other Dao calls go straight to
 * the wrapped dao.
 */
package com.valtavo.db

import com.valtavo.push.LocalPushModel
import com.valtavo.push.LocalPushModel_

class LocalPushDao(
    private val dao: Dao<LocalPushModel> = BoxDao(GlobalDao.appBoxStore.boxFor(LocalPushModel::class.java)),
) : Dao<LocalPushModel> by dao {

    /**
     *  查找展示时间落在指定时间前后且未使用的推送
     *  @param remove 是否移除查询到的推送
     *  @param timeRange 时间范围(毫秒)
     */
    fun findNearbyPush(now: Long, timeRange: Long = 1 * 60 * 60 * 1000, remove: Boolean = false): LocalPushModel? {
        // An empty box returns null before any query is built.
        val queryBuilder = dao.box().takeIf {
            !it.isEmpty
        }?.query() ?: return null
        // With the default one-hour range and now at 10:00, entries shown from 9:00 to 11:00
        // qualify, and the ascending order picks 9:15 over 10:30.
        queryBuilder.order(LocalPushModel_.showTimeInMillis)
        queryBuilder.between(LocalPushModel_.showTimeInMillis, now - timeRange, now + timeRange)
        queryBuilder.equal(LocalPushModel_.isUsed, false)
        val pushModel = queryBuilder.build().findFirst()
        if (pushModel != null) {
            if (remove) {
                dao.removeById(pushModel.id)
            } else {
                pushModel.isUsed = true
                // With no predicate, upsertMatching matches by this row's own id, so the row is
                // overwritten in place.
                dao.upsertMatching(pushModel)
            }
        }
        return pushModel
    }

    /**
     *  查询一条已使用的推送
     */
    fun pollPush(): LocalPushModel? {
        val queryBuilder = dao.box().takeIf {
            !it.isEmpty
        }?.query() ?: return null
        // Descending order makes the latest show time win.
        queryBuilder.orderDesc(LocalPushModel_.showTimeInMillis)
        queryBuilder.equal(LocalPushModel_.isUsed, true)
        return queryBuilder.build().findFirst()
    }

    /**
     *  替换所有推送
     */
    fun replaceAllPushes(pushList: List<LocalPushModel>?) {
        // Old rows are cleared even when the new list is null or empty.
        dao.clear()
        if (pushList.isNullOrEmpty()) {
            return
        }
        dao.box().put(pushList)
    }
}
