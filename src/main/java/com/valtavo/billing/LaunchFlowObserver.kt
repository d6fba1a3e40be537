/*
 * Reacts once to a connection result from sourceData, then launches a Play purchase flow for one
 * SkuDetails and reports the outcome as a OneShot pair on resultData. The observer detaches itself
 * on its first callback, so a later connection emission cannot start a second flow. After an OK
 * purchase update, a SUBS product is acknowledged and any other type is consumed, with consume
 * retried on ERROR. A failed acknowledge or consume is stored in DaoHolder.unConsumeBox together
 * with packId. Connection and purchase failures post a null Purchase, while acknowledge and
 * consume outcomes carry the purchase.
 */
package com.valtavo.billing

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.solbeza.core.OneShot
import com.solbeza.core.WorkThreadUtils
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.valtavo.db.DaoHolder
import com.valtavo.ktx.configureLog

/**
 * 说明: 启动支付流程
 * 连接成功后发起购买，购买成功后消耗或确认订单，结果回调到resultData
 */
internal class LaunchFlowObserver(
    private val manager: SimpleBillingClientManager,
    private val sourceData: MutableLiveData<OneShot<BillingResult>>,
    private val resultData: MutableLiveData<OneShot<Pair<BillingResult, Purchase?>>>,
    private val skuDetails: SkuDetails,
    private val packId: Int?,
    private val activity: Activity,
) : Observer<OneShot<BillingResult>> {
    override fun onChanged(t: OneShot<BillingResult>) {
        // Detaching before anything else makes this observer single-use, so one connection result
        // launches at most one billing flow.
        sourceData.removeObserver(this)
        val bill = t.take()
        // A null from take() is handled as a lost connection and reported as SERVICE_UNAVAILABLE
        // with no purchase.
        if (bill == null) {

            val failResult = BillingResult.newBuilder().run {
                setResponseCode(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
                build()
            }
            // LiveData calls onChanged on the main thread, so value is set directly here; the
            // billing callbacks below use postValue, which works from any thread.
            resultData.value = OneShot(failResult to null)
            return
        }
        if (bill.responseCode != BillingClient.BillingResponseCode.OK) {
            //service连接失败
            resultData.value = OneShot(bill to null)
            return
        }
        /**
         * 消耗订单，返回ERROR时重试，其他失败通过callBack回调
         */
        fun consumePurchaseRecursion(cp: ConsumeParams,targetPurchase: Purchase,callBack:(BillingException)->Unit){
            configureLog {
                logDebug("consumePurchaseRecursion->开始确认订单，"+ cp.purchaseToken+","+ targetPurchase.orderId+","+ targetPurchase.sku,
                    tag = PurchaseConsumer.tag)
            }
            // Only ERROR triggers another consumeAsync with the same params and callBack; any
            // other non-OK code goes to callBack as a BillingException built from the code and
            // debug message.
            manager.mClient.consumeAsync(cp,object :ConsumeResponseListener{
                override fun onConsumeResponse(br: BillingResult, purchaseToken: String) {
                    // On success the stored targetPurchase is posted; the token the listener
                    // passes back is not used.
                    if (br.responseCode == BillingClient.BillingResponseCode.OK){
                        //确认订单成功
                        resultData.postValue(OneShot(br to targetPurchase))
                    }else{
                        configureLog {
                            logError("consumePurchaseRecursion->${br.responseCode},${br.debugMessage}",tag= PurchaseConsumer.tag)
                        }
                        if (br.responseCode == BillingClient.BillingResponseCode.ERROR){
                            //返回ERROR时重试
                            consumePurchaseRecursion(cp,targetPurchase,callBack)
                        }else{
                            callBack(BillingException(br.responseCode,br.debugMessage))
                        }


                    }
                }

            })
        }


        /**
         * 处理消耗或确认订单，把最后的账单信息和结果回调到resultData
         */
        fun handlePurchase(targetPurchase: Purchase) {

            WorkThreadUtils.runOnWorkThreadLockWithSuspend {

                configureLog {
                    logDebug(
                        "开始确认订单:orderId = ${targetPurchase.orderId}, productId = ${targetPurchase.sku}",
                        tag = PurchaseConsumer.tag
                    )
                }

                // The match ignores case, so a type of "subs" or "SUBS" takes the acknowledge
                // branch, while anything else, such as "inapp", is consumed.
                if (skuDetails.type.equals(BillingClient.SkuType.SUBS, true)) {
                    //需要确认
                    val acknowledge = AcknowledgePurchaseParams.newBuilder().run {
                        setPurchaseToken(targetPurchase.purchaseToken)
                        build()
                    }
                    manager.mClient.acknowledgePurchase(acknowledge,
                        object : AcknowledgePurchaseResponseListener {
                            override fun onAcknowledgePurchaseResponse(result: BillingResult) {
                                // A failed acknowledge is stored in unConsumeBox but still posted
                                // with the purchase below, so the receiver must check the response
                                // code rather than the presence of a purchase.
                                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                                    configureLog {
                                        logError(
                                            "acknowledgePurchase->${result.responseCode},${result.debugMessage}",
                                            tag = PurchaseConsumer.tag
                                        )
                                    }
                                    //确认失败
                                    DaoHolder.unConsumeBox.putUnique(
                                        UnConsumeOrAcknowledgePurchaseInfo(
                                            0L,
                                            orderId = targetPurchase.orderId,
                                            productId = targetPurchase.sku,
                                            packId = packId
                                        )
                                    )
                                }
                                // Runs for both OK and failed acknowledges, so every acknowledge
                                // response produces exactly one post.
                                resultData.postValue(OneShot(result to targetPurchase))
                            }
                        })


                } else {
                    val consumeParams = ConsumeParams.newBuilder().run {
                        setPurchaseToken(targetPurchase.purchaseToken)
                        build()
                    }

                    // callBack runs only for non-ERROR failures, since ERROR loops back into
                    // consumePurchaseRecursion; it records the purchase with its packId and then
                    // posts a failure result.
                    consumePurchaseRecursion(consumeParams,targetPurchase) {
                        //消耗失败，记录订单
                        DaoHolder.unConsumeBox.putUnique(
                            UnConsumeOrAcknowledgePurchaseInfo(
                                0L,
                                orderId = targetPurchase.orderId,
                                productId = targetPurchase.sku,
                                packId = packId
                            )
                        )
                        // it.code and it.errorMsg come from the BillingException built in the
                        // consume listener, so the posted result repeats the Play response code
                        // and message that ended the consume.
                        val failResult = BillingResult.newBuilder().run {
                            setDebugMessage(it.errorMsg)
                            setResponseCode(it.code)
                            build()
                        }
                        resultData.postValue(OneShot(failResult to targetPurchase))
                    }

                }

            }


        }


        // Only the SkuDetails is set; no other flow option is configured.
        val flowParams =
            BillingFlowParams.newBuilder().run {
                setSkuDetails(skuDetails)
                build()
            }


        val purchasesUpdatedListener =
            PurchasesUpdatedListener { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Only a purchase whose sku equals skuDetails.sku is handled; with a null list
                    // or no match, for example an update carrying a different product, the OK
                    // result is replaced by ERROR with no purchase.
                    val purchase =
                        purchases?.firstOrNull { it.sku == skuDetails.sku }
                    if (purchase == null) {
                        val failResult =
                            BillingResult.newBuilder().run {
                                setResponseCode(BillingClient.BillingResponseCode.ERROR)
                                build()
                            }
                        resultData.postValue(OneShot(failResult to null))
                    } else {
                        handlePurchase(purchase)
                    }
                } else {
                    //购买失败
                    resultData.postValue(OneShot(result to null))
                }
            }

        //新订单
        manager.setPurchasesUpdatedListener(purchasesUpdatedListener)
        // The listener is registered with the manager before the flow starts, so it is in place
        // when the purchase update for this flow arrives.
        manager.mClient.launchBillingFlow(activity, flowParams)


    }


}
