/*
 * Data class grouping an ad platform, placement id and request-interval values.
 */
package com.cyneren.lib.ads

data class SimpleAdIntervalModel(
    val adPatform: String,
    val minNextRequestInterval: Long,
    val adPlacementId: String?,
    val lastErrorTimes: Long
)
