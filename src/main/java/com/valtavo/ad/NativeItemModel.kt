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
)
