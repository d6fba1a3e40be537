/*
 * Confirms a completed Google Play purchase with the app server and returns the updated LoginInfo.
 * handlePurchase checks that the purchase is PURCHASED, copies its fields into a BillingReq and
 * calls verifyAndSync. verifyAndSync first stores a pending-purchase record locally, then calls
 * the subscription or one-time product endpoint, and deletes the record once the call returns.
 * handlePurchase is meant for a worker thread and hands the server's result straight back. The
 * callback hears of success or failure, and errors are rethrown to the caller.
 */
package com.valtavo.billing

import androidx.annotation.WorkerThread
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.valtavo.db.DaoHolder
import com.valtavo.ktx.configureLog
import com.valtavo.ktx.executeOrThrow2
import com.valtavo.model.BillingReq
import com.valtavo.model.LoginInfo
import com.valtavo.net.ApiClientManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object GoogleBillingHelper : CoroutineScope by MainScope() {


    //skuType 为 subs 时同步订阅订单，否则同步单次购买订单
    fun verifyAndSync(
        skuType: String,
        info: BillingRequestSource
    ): LoginInfo {
        val bill = info.getBillingReq()
        val pendingPurchase = info.getPendingPurchase(skuType)
        configureLog {
            logDebug(
                "BillingPurchasesHelper->checkGooglePlayOrderOrProduct->订单已确认成功，同步远程数据前，先持久化，ptk = ${bill.purchaseToken}",
                tag
            )
        }
        // Storing the record before the network call means a failed or interrupted sync leaves it
        // in the box.
        DaoHolder.pendingPurchaseBox.insert(pendingPurchase)
        val serv = ApiClientManager.appServiceApi
        // SUBS matches case-insensitively; any other skuType goes to the product endpoint.
        val call = if (skuType.equals(
                BillingClient.SkuType.SUBS,
                true
            )
        ) serv.checkGooglePlayOrder(bill) else serv.checkGooglePlayProduct(bill)
        val loginInfo = call.executeOrThrow2()
        configureLog {
            logDebug(
                "BillingPurchasesHelper->checkGooglePlayOrderOrProduct->订单已确认成功，同步远程数据成功，删除本地持久化数据，ptk = ${bill.purchaseToken}",
                tag
            )
        }
        // Reached only when the call returned; the record is removed by its purchase token.
        DaoHolder.pendingPurchaseBox.delete(bill.purchaseToken)
        return loginInfo
    }

    val tag = "GoogleBilling"

    @WorkerThread
    fun handlePurchase(
        consumeOrAcknowledge: Purchase,
        skuType: String,
        callback: PurchaseCallback?,
        subOfferId: Int?
    ): LoginInfo {
        // Runs before the try, so a non-purchased state throws IllegalArgumentException without
        // calling onPurchaseFailed.
        require(consumeOrAcknowledge.purchaseState == Purchase.PurchaseState.PURCHASED) { "purchaseState must be purchased" }
        val sku = consumeOrAcknowledge.sku
        configureLog { logInfo("$sku,skuType = $skuType,开始处理订单付款结果", tag) }
        try {
            // A null developerPayload is sent as an empty string.
            val req = BillingReq(
                consumeOrAcknowledge.orderId,
                consumeOrAcknowledge.packageName,
                sku,
                consumeOrAcknowledge.purchaseTime,
                consumeOrAcknowledge.purchaseState,
                consumeOrAcknowledge.developerPayload.orEmpty(),
                consumeOrAcknowledge.purchaseToken,
                consumeOrAcknowledge.k(),
                consumeOrAcknowledge.j()
            )
            configureLog {
                logInfo(
                    "${consumeOrAcknowledge.sku},skuType = $skuType,订单付款成功，开始远程确认订单，等待接口数据返回",
                    tag
                )
            }

            //远程同步购买数据
            val result = verifyAndSync(skuType, req)
            callback?.onPurchaseAcknowledged(consumeOrAcknowledge, null)
            configureLog {
                logInfo(
                    "${consumeOrAcknowledge.sku},skuType = $skuType,远程确认订单完成，返回新的用户信息数据",
                    tag
                )
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            configureLog {
                logError(
                    "BillingPurchasesHelper->consumeOrAcknowledgePurchase(${consumeOrAcknowledge.sku})," +
                            "checkGoogle api fail. e = ${e.message}", tag
                )
            }
            // Failures here carry no BillingResult, only the exception's localized message, and
            // the exception is then rethrown.
            callback?.onPurchaseFailed(sku, null, e.localizedMessage)
            throw e
        }
    }

}
