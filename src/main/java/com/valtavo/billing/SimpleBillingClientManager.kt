/*
 * Wraps one BillingClient, built when the manager is created. Each request makes a fresh source
 * LiveData, attaches its observer with observeForever, and then calls connect. connect posts one
 * BillingResult: OK at once when the client is ready, otherwise the setup result, or
 * SERVICE_UNAVAILABLE on disconnect. The observer then runs the query or flow and fills the result
 * LiveData the request returned. Purchase updates go to a single listener slot, and release
 * empties that slot and ends the connection.
 */
package com.valtavo.billing

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.solbeza.core.AppContextHolder
import com.solbeza.core.OneShot
import com.valtavo.db.DaoHolder
import com.valtavo.ktx.configureLog

/**
 * Owns one BillingClient. Each request gets its own connection LiveData: the client connects (or
 * reports that it is ready) and the request's observer takes that one result. Observers must be
 * attached on the main thread.
 */
class SimpleBillingClientManager {
    /**
     * Read on each update by the client's listener, so the slot can change after the client is
     * built. While it is null, updates are dropped.
     */
    private var purchasesUpdatedListener: PurchasesUpdatedListener? = null

    val mClient: BillingClient = BillingClient.newBuilder(AppContextHolder.applicationContext)
        .setListener { result, purchases -> purchasesUpdatedListener?.onPurchasesUpdated(result, purchases) }
        .enablePendingPurchases()
        .build()

    /**
     * New purchases go to the last listener set here.
     */
    fun setPurchasesUpdatedListener(listener: PurchasesUpdatedListener?) {
        purchasesUpdatedListener = listener
    }

    private fun connect(source: MutableLiveData<OneShot<BillingResult>>) {
        // A ready client skips startConnection and gets a locally built OK result, so the observer
        // runs without waiting.
        if (mClient.isReady) {
            configureLog(ReadyLogAction)
            // Every path uses postValue, so the observer runs later on the main thread even when
            // connect is called from another thread.
            source.postValue(OneShot(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()))
            return
        }
        mClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                configureLog(SetupFinishedLogAction(billingResult))
                source.postValue(OneShot(billingResult))
            }

            // Reported as SERVICE_UNAVAILABLE in the same form as a setup result, so observers
            // handle both paths alike.
            override fun onBillingServiceDisconnected() {
                configureLog(DisconnectLogAction)
                source.postValue(
                    OneShot(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE).build())
                )
            }
        })
    }

    /**
     * A non-null callback also settles the owned purchases of this type (see queryPurchases).
     */
    fun querySkuDetails(
        skuType: String,
        skuIds: List<String>,
        callback: PurchaseCallback?
    ): LiveData<OneShot<Pair<BillingResult, List<SkuDetails>?>>> {
        configureLog(QuerySkuLogAction(skuType, skuIds))
        val source = MutableLiveData<OneShot<BillingResult>>()
        val result = MutableLiveData<OneShot<Pair<BillingResult, List<SkuDetails>?>>>()
        // observeForever needs no lifecycle owner, so this works without an activity. The observer
        // is given the source and result it reads and writes.
        source.observeForever(SkuDetailsObserver().also {
            it.skuIds = skuIds
            it.skuType = skuType
            it.manager = this
            it.sourceData = source
            it.resultData = result
        })
        connect(source)
        // Runs on its own source and connection request, so the purchase check does not wait for
        // the details query.
        if (callback != null) queryPurchases(callback, skuType)
        return result
    }

    fun launchBillingFlow(
        activity: Activity,
        skuDetails: SkuDetails,
        packId: Int?
    ): LiveData<OneShot<Pair<BillingResult, Purchase?>>> {
        val source = MutableLiveData<OneShot<BillingResult>>()
        val result = MutableLiveData<OneShot<Pair<BillingResult, Purchase?>>>()
        // The observer keeps the activity until the connect result arrives and the flow can be
        // launched.
        source.observeForever(LaunchFlowObserver(this, source, result, skuDetails, packId, activity))
        connect(source)
        return result
    }

    /**
     * Sends each owned, purchased item of the given types to the server again (QueryPurchaseObserver).
     */
    fun queryPurchases(callback: PurchaseCallback?, vararg skuTypes: String) {
        val source = MutableLiveData<OneShot<BillingResult>>()
        // arrayOf(*skuTypes) copies the vararg into a new array for the observer.
        source.observeForever(QueryPurchaseObserver(this, source, arrayOf(*skuTypes), callback))
        connect(source)
    }

    /**
     * The pack id recorded with an order whose consume or acknowledge failed, if any.
     */
    fun findPackId(purchase: Purchase): Int? = DaoHolder.unConsumeBox.findByOrderId(purchase.orderId)?.packId

    fun release() {
        // Clearing the listener drops any later purchase updates, and endConnection closes the
        // client, so isReady is false afterwards.
        purchasesUpdatedListener = null
        mClient.endConnection()
    }
}
