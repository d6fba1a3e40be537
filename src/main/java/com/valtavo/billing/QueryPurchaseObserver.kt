/*
 * Waits for one connection result, then, for each requested SKU type, queries owned purchases and
 * passes every one in PURCHASED state to consumeAsyncOrAcknowledgePurchase. When that reports OK,
 * the purchase, its type, callback and the manager's packId lookup go to
 * GoogleBillingHelper.handlePurchase on a work thread, and the returned value is saved in
 * DaoHolder.loginInfoBox. Connection failures, non-OK acknowledges and sync exceptions are only
 * logged. Nothing is posted back to the caller; callback is only passed on to GoogleBillingHelper.
 */
package com.valtavo.billing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.solbeza.core.OneShot
import com.solbeza.core.WorkThreadUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.valtavo.db.DaoHolder
import com.valtavo.ktx.configureLog

/**
 * 说明: 查询已购买但未确认的订单，逐个消耗或确认，确认成功后与服务端同步
 */
class QueryPurchaseObserver(
    private val manager: SimpleBillingClientManager,
    private val sourceData: MutableLiveData<OneShot<BillingResult>>,
    private val skuTypes:Array<String>,
    private val callback: PurchaseCallback?,
) : Observer<OneShot<BillingResult>> {
    override fun onChanged(t: OneShot<BillingResult>) {
        // Removing itself first makes the observer single-use, so one connection result triggers
        // one pass over skuTypes.
        sourceData.removeObserver(this)
        val bill = t.take()
        // A null take() is logged as a connection failure and ends processing; unlike the flow and
        // SKU observers, nothing is posted anywhere.
        if (bill == null) {
            configureLog {
                logError(
                    "SimpleBillingClientManager->checkPurchase->cilent 连接服务失败.",
                    tag = PurchaseConsumer.tag
                )
            }
            return
        }
        if (bill.responseCode == BillingClient.BillingResponseCode.OK) {
            for (skuType in skuTypes) {
                // queryPurchases here is the synchronous form that returns a result object, so it
                // runs on the thread delivering onChanged.
                val allPurchases = manager.mClient.queryPurchases(skuType)
                // Pending or unspecified purchases are dropped; a null purchasesList gives null,
                // which isNullOrEmpty treats the same as an empty list.
                val unUsedPurchasesList =
                    allPurchases.purchasesList?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                if (unUsedPurchasesList.isNullOrEmpty()) {
                    configureLog {
                        logDebug(
                            "SimpleBillingClientManager->checkPurchase->未发现需要处理的订单，type = $skuType",
                            tag = PurchaseConsumer.tag
                        )
                    }
                    //没有未处理订单
                } else {
                    //存在未完成的订单
                    configureLog {
                        logWarn(
                            "发现未已购买但未确认的订单=${unUsedPurchasesList.map { it.sku }}，type = $skuType",
                            tag = PurchaseConsumer.tag
                        )
                    }


                    // Each purchase gets its own listener, which captures this iteration's skuType
                    // and purchase for logging and the later sync.
                    for (purchase in unUsedPurchasesList) {
                        //消耗订单
                        manager.mClient.consumeAsyncOrAcknowledgePurchase(
                            skuType,
                            purchase,
                            object : PurchaseAckListener {
                                override fun onAcknowledged(
                                    billingResult: BillingResult,
                                    message: String?
                                ) {
                                    configureLog {
                                        logInfo(
                                            "确认订单结果=${billingResult.responseCode}，${billingResult.debugMessage}， skuType=$skuType, ${purchase.sku}",
                                            tag = PurchaseConsumer.tag
                                        )
                                    }
                                    // A non-OK result is only logged above; the purchase is
                                    // neither retried nor recorded in this observer.
                                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                        //成功确认后进行服务端判断
                                        val clientPurCase =
                                            manager.findPackId(purchase)
                                        WorkThreadUtils.runOnWorkThread {
                                            try {
                                                val ret = GoogleBillingHelper.handlePurchase(
                                                    purchase,
                                                    skuType,
                                                    callback, clientPurCase
                                                )
                                                // Reached only when handlePurchase returns without
                                                // throwing; an exception skips the save and goes to
                                                // the catch below.
                                                DaoHolder.loginInfoBox.save(ret)
                                                configureLog {
                                                    logInfo(
                                                        "同步远程数据成功， skuType=$skuType, ${purchase.sku}",
                                                        tag = PurchaseConsumer.tag
                                                    )
                                                }
                                            } catch (e: Exception) {
                                                // Any Exception from the sync or the save is printed
                                                // and logged with skuType, and the loop over other
                                                // purchases is unaffected.
                                                e.printStackTrace()
                                                configureLog {
                                                    logError(
                                                        "synchronizedRemoteAfterConsumeOrAcknowledgePurchase->Exception skuType=$skuType, 失败，e = ${e.message}",
                                                        tag = PurchaseConsumer.tag
                                                    )
                                                }
                                            }
                                        }


                                    }
                                }
                            }
                        )
                    }
                }
            }
        } else {
            // A non-OK connection result is logged with its code and debug message, and no
            // purchases are queried.
            configureLog {
                logError(
                    "SimpleBillingClientManager->checkPurchase->cilent 连接服务失败." + "${bill.responseCode},${bill.debugMessage}",
                    tag = PurchaseConsumer.tag
                )
            }
        }
    }
}
