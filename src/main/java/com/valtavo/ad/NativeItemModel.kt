package com.valtavo.ad

import com.cyneren.lib.ad.AdViewIds
import com.cyneren.lib.ad.AttachableAd
import java.util.UUID

/**
 * The random default uuid is part of equals, so otherwise-identical items differ; copy() keeps it.
 */
data class NativeItemModel(
    var isSmallStyle: Boolean,
    val ad: AttachableAd,
    var itemStyle: AdViewIds,
    val uuid: String = UUID.randomUUID().toString()
) {
    // The ad is taken for this item: the ready filter skips it, so a two-ad list gets two different ads.
    init {
        ad.setShowing(true)
    }
}
