/*
 * Single-use observer that, once the billing connection reports OK, queries SkuDetails for skuIds
 * of skuType and posts the result and list to resultData. A missing connection result becomes
 * SERVICE_UNAVAILABLE, and a non-OK connection or query result is posted with a null list.
 */
package com.valtavo.billing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.solbeza.core.OneShot
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * google_billing获取查询商品详情结果回调
 */
class SkuDetailsObserver : Observer<OneShot<BillingResult>> {
    //查询必要输入
    lateinit var skuIds: List<String>
    lateinit var skuType: String
    lateinit var manager: SimpleBillingClientManager
    lateinit var sourceData: MutableLiveData<OneShot<BillingResult>>
    lateinit var resultData: MutableLiveData<OneShot<Pair<BillingResult, List<SkuDetails>?>>>
    /**
     * All five lateinit fields must be assigned before this observer is registered; reading an
     * unset one throws UninitializedPropertyAccessException.
     */
    override fun onChanged(t: OneShot<BillingResult>) {
        sourceData.removeObserver(this)
        val bill = t.take()
        if (bill == null) {
            //空，判断已经断开连接
            val failResult = BillingResult.newBuilder().run {
                setResponseCode(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
                build()
            }
            // Set directly because onChanged runs on the main thread; the query callback below
            // uses postValue instead.
            resultData.value =
                OneShot(failResult to null)
            return
        }
        if (bill.responseCode != BillingClient.BillingResponseCode.OK) {
            //service连接失败
            resultData.value = OneShot(bill to null)
            return
        }

        //连接成功
        val params = SkuDetailsParams.newBuilder().run {
            // The whole skuIds list goes into one query with a single skuType, so mixed product
            // types need separate observers.
            setSkusList(skuIds)
            setType(skuType)
            build()
        }


        // A non-OK result posts a null list.
        manager.mClient.querySkuDetailsAsync(params) { result, skuDetailsList ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                resultData.postValue(OneShot(result to null))
            } else {
                //最终结果
                resultData.postValue(OneShot(result to skuDetailsList))
            }


        }

    }


}
