package com.valtavo.billing

import com.solbeza.core.ItemDescriptor
import com.android.billingclient.api.SkuDetails

abstract class BillingItem(details: SkuDetails, val sku: String) : ItemDescriptor {

    /**
     * Title and subtitle are the runtime class name, so each subclass reports its own name.
     */
    override fun getTitle(): String {
        return this::class.java.name
    }

    override fun getSubtitle(): String {
        return this::class.java.name
    }
}
