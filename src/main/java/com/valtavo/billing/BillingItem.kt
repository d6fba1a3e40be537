package com.valtavo.billing

import com.solbeza.core.ItemDescriptor
import com.android.billingclient.api.SkuDetails

/**
 * count is also the row order of the plan list (GoogleBillingViewModel sorts by it).
 */
abstract class BillingItem(details: SkuDetails?, val sku: String?) : ItemDescriptor {

    /**
     * Title and subtitle are the runtime class name, so each subclass reports its own name.
     */
    override val title: String
        get() = this::class.java.name

    override val subtitle: String
        get() = this::class.java.name
}
