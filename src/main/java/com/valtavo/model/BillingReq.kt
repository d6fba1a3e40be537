/*
 * Holds one purchase's fields as a request body, built with a new CommonParam, and serves them as
 * a BillingRequestSource. getBillingReq returns this same instance, and getPendingPurchase builds
 * a PendingPurchaseInfo from the fields through buildPendingPurchaseInfo. Only purchaseToken can
 * be read from outside.
 */
package com.valtavo.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.valtavo.billing.BillingRequestSource
import com.valtavo.billing.PendingPurchaseInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class BillingReq(
    @Expose
    @SerializedName("orderId")
    private var orderId: String,
    @Expose
    @SerializedName("packageName")
    private var packageName: String,
    @Expose
    @SerializedName("productId")
    private var productId: String,
    @Expose
    @SerializedName("purchaseTime")
    private var purchaseTime: Long,
    @Expose
    @SerializedName("purchaseState")
    private var purchaseState: Int,
    @Expose
    @SerializedName("developerPayload")
    private var developerPayload: String,
    @Expose
    @SerializedName("purchaseToken")
    var purchaseToken: String,
    @Expose
    @SerializedName("autoRenewing")
    private var autoRenewing: Boolean,
    @Expose
    @SerializedName("isAcknowledged")
    private var isAcknowledged: Boolean
) : BaseReq(CommonParam()), BillingRequestSource {
    /**
     * Delegates to buildPendingPurchaseInfo, so both calls give the same result.
     */
    override fun getPendingPurchase(skuType: String): PendingPurchaseInfo = buildPendingPurchaseInfo(skuType)

    /**
     * Returns the object itself rather than a copy.
     */
    override fun getBillingReq(): BillingReq = this

    /**
     * Passes 0 first, then the given skuType, then the purchase fields in declaration order, and
     * builds a new object on each call.
     */
    fun buildPendingPurchaseInfo(skuType: String): PendingPurchaseInfo {
        return PendingPurchaseInfo(
            0, skuType, orderId, packageName, productId, purchaseTime, purchaseState,
            developerPayload, purchaseToken, autoRenewing, isAcknowledged
        )
    }
}
