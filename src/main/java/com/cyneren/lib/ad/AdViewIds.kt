/*
 * Describes a native ad template as a layout resource plus the view ids for each ad asset inside
 * it, which AttachableAd.createAdView uses to render.
 */
package com.cyneren.lib.ad

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

interface AdViewIds {
    @get:LayoutRes
    val layoutId: Int

    @get:IdRes
    val titleId: Int

    @get:IdRes
    val bodyId: Int

    @get:IdRes
    val callToActionId: Int

    @get:IdRes
    val iconId: Int

    @get:IdRes
    val mediaId: Int

    // -1 when the template has no such view
    @get:IdRes
    val adChoicesId: Int
        get() = -1

    /**
     * Price, store and rating have no default, so every template must supply them.
     */
    @get:IdRes
    val priceId: Int

    @get:IdRes
    val storeId: Int

    @get:IdRes
    val ratingId: Int
}
