/*
 * Wraps a BoxDao for LoginInfo so that save, put, replaceAll and upsertMatching keep at most one
 * row and post LoginStateChangedEvent after each write.
 */
package com.valtavo.db

import com.valtavo.model.LoginInfo
import com.valtavo.r.LoginStateChangedEvent
import com.valtavo.r.EventBusUtil

class LoginInfoDao(private val dao: BoxDao<LoginInfo> = BoxDao(GlobalDao.appBoxStore.boxFor(LoginInfo::class.java))) :
    Dao<LoginInfo> by dao {
    // Delegation would send these straight to the BoxDao and skip the event.
    override fun save(item: LoginInfo?) = replaceAll(item)
    override fun put(item: LoginInfo?) = replaceAll(item)

    override fun replaceAll(item: LoginInfo?) {
        dao.replaceAll(item)
        EventBusUtil.post(LoginStateChangedEvent)
    }

    /**
     * uniqueCheck is ignored: any upsert replaces the whole box, and a null item clears it.
     */
    override fun upsertMatching(item: LoginInfo?, uniqueCheck: ((LoginInfo) -> Boolean)?) {
        dao.replaceAll(item)
        EventBusUtil.post(LoginStateChangedEvent)
    }
}
