/*
 * Keeps one shared data-access object per stored entity type as properties of a singleton. Most
 * are built lazily on first read, so GlobalDao.appBoxStore is touched only when such a property is
 * first used. `loginInfoBox` is the exception: it is built as soon as `DaoHolder` initializes.
 */
package com.valtavo.db

import com.valtavo.apps.AppInfo
import com.valtavo.billing.PendingPurchaseInfo
import com.valtavo.billing.UnConsumeOrAcknowledgePurchaseInfo
import com.valtavo.model.AdsConfigModel
import com.valtavo.model.ConfModel
import com.valtavo.model.LoginInfo
import com.valtavo.model.VpnHostInfoModel

object DaoHolder {
    /**
     * Built eagerly when `DaoHolder` is first referenced, unlike the lazy properties below.
     */
    val loginInfoBox: Dao<LoginInfo> = LoginInfoDao()
    /**
     * Kotlin's `lazy` is synchronized by default, so concurrent first reads still create a single
     * `BoxDao`.
     */
    val appInfoBox: Dao<AppInfo> by lazy { BoxDao<AppInfo>(GlobalDao.appBoxStore.boxFor(AppInfo::class.java)) }
    val adsConfigBox: Dao<AdsConfigModel> by lazy {
        BoxDao<AdsConfigModel>(
            GlobalDao.appBoxStore.boxFor(
                AdsConfigModel::class.java
            )
        )
    }
    val confBox: Dao<ConfModel> by lazy { BoxDao<ConfModel>(GlobalDao.appBoxStore.boxFor(ConfModel::class.java)) }
    val vpnHostBox: Dao<VpnHostInfoModel> by lazy {
        BoxDao<VpnHostInfoModel>(
            GlobalDao.appBoxStore.boxFor(VpnHostInfoModel::class.java)
        )
    }
    /**
     * These lazy DAOs take no box argument here, unlike the other lazy properties.
     */
    val localPushBox: LocalPushDao by lazy { LocalPushDao() }
    val pendingPurchaseBox: PendingPurchaseDao by lazy {
        PendingPurchaseDao(
            GlobalDao.appBoxStore.boxFor(
                PendingPurchaseInfo::class.java
            )
        )
    } // 支付订单
    val serverLocalInfoBox: ServerLocalInfoDao by lazy { ServerLocalInfoDao() }
    val unConsumeBox: UnConsumePurchaseDao by lazy {
        UnConsumePurchaseDao(
            GlobalDao.appBoxStore.boxFor(
                UnConsumeOrAcknowledgePurchaseInfo::class.java
            )
        )
    } // 未消费支出

    /**
     * Returns the same instance as `confBox`, so the first call also triggers its lazy creation.
     */
    fun confStore(): Dao<ConfModel> = confBox
    fun loginInfoStore(): Dao<LoginInfo> = loginInfoBox
}
