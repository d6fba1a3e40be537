/*
 * Opens a real ObjectBox store in a temporary folder and round-trips each entity through the DAOs
 * in DaoHolder and AdIntervalRepo. GlobalDao.init runs before any box is touched, and the store is
 * closed in finally even when an assertion fails. The checks cover one-row login storage and a
 * configuration with lists and a nullable Long. They also cover ad intervals keyed by network and
 * placement, and pending purchases keyed by token.
 */
package com.valtavo.db

import com.valtavo.DbModelBuilder
import com.valtavo.billing.PendingPurchaseInfo
import com.valtavo.model.ConfModel
import com.valtavo.model.InternalPushContent
import com.valtavo.model.InternalPushTime
import com.valtavo.model.LoginInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Opens the real ObjectBox store from DbModelBuilder and round-trips entities through the DAOs:
 * the model bytes, the cursors (put), the read side (constructors/fields) and the converters.
 */
@RunWith(RobolectricTestRunner::class)
class DaoTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun entitiesRoundTripThroughTheStore() {
        val store = DbModelBuilder.createObjectBoxModel().directory(tmp.newFolder("objectbox")).build()
        GlobalDao.init(store)
        try {
            // LoginInfo: no-arg constructor entity, one row kept by LoginInfoDao.
            DaoHolder.loginInfoBox.save(LoginInfo(isVip = true, isLogin = true, name = "Ann", token = 7, uid = 42))
            val login = LoginInfo(isLogin = true, userCode = "U1", avatar = "a.png", name = "Bob", uid = 43,
                email = "b@x.example", showRatingDialog = false)
            // upsertMatching replaces the saved login instead of adding one, so the box still has
            // a single row and it equals the new values.
            DaoHolder.loginInfoBox.upsertMatching(login)
            assertEquals(1, DaoHolder.loginInfoBox.getAll().size)
            val read = DaoHolder.loginInfoBox.get()!!
            assertEquals(login, read)
            // The row has an assigned id, and isVip is false because the replacing login left it
            // at its default.
            assertTrue(read.id > 0 && !read.isVip() && read.isLogin)

            // ConfModel: all-args constructor entity with four list converters and boxed Longs.
            val conf = ConfModel(vpnConnectedAdsDelay = null, appBackgroundAdsDuration = 30_000, tryVipFree = "7d",
                blockApps = listOf("org.torrent"), signalEvaluate = listOf(100, 200, 300, 500), nativeAdsStyle = 2,
                bootSubscriptionGuide = true, vipSale = 3, vipSaleTitle = "Sale",
                internalPushTimeList = listOf(InternalPushTime(day = 1, time = "09:30")),
                internalPushContentList = listOf(InternalPushContent(title = "Hi", text = "Connect")))
            DaoHolder.confBox.replaceAll(conf)
            assertEquals(conf, DaoHolder.confBox.first())
            // A null boxed Long comes back as null, not as zero.
            assertNull(DaoHolder.confBox.first()!!.vpnConnectedAdsDelay)

            // AdIntervalModel: queries by the X_ properties, the later save replaces the row.
            AdIntervalRepo.saveAdInterval(AdIntervalModel("admob", 500, "p1", 1, lastRequestTime = 1000))
            AdIntervalRepo.saveAdInterval(AdIntervalModel("admob", 900, "p1", 2, lastRequestTime = 2000))
            // A second save for the same network and placement replaces the row, which now carries
            // the later interval, count and request time.
            assertEquals(AdIntervalModel("admob", 900, "p1", 2, 1, 2000), AdIntervalRepo.findAdInterval("admob", "p1"))
            assertEquals(1L, AdIntervalRepo.adIntervalBox.count())
            // A placement id of null is a key as well.
            repeat(2) { AdIntervalRepo.saveAdInterval(AdIntervalModel("admob", 900, null, 3)) }
            // Two saves with a null placement add only one row, so the count goes from 1 to 2 and
            // null is matched like any other key.
            assertEquals(2L, AdIntervalRepo.adIntervalBox.count())

            // PendingPurchaseInfo: insert, count by token, delete by token.
            val purchase = PendingPurchaseInfo(0, "subs", "GPA.1", "pkg", "vip_week", 5L, 1, "", "tok", true, false)
            DaoHolder.pendingPurchaseBox.insert(purchase)
            DaoHolder.pendingPurchaseBox.insert(purchase.copy(id = 0))
            // Inserting a copy with the same token does not add a row, so the count by token stays
            // 1.
            assertEquals(1L, DaoHolder.pendingPurchaseBox.countByPurchaseToken("tok"))
            assertEquals(purchase, DaoHolder.pendingPurchaseBox.first())
            DaoHolder.pendingPurchaseBox.delete("tok")
            // Deleting by token removes the row, and the count by that token drops to zero.
            assertEquals(0L, DaoHolder.pendingPurchaseBox.countByPurchaseToken("tok"))
        } finally {
            store.close()
        }
    }
}
