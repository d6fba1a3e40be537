package com.valtavo.db

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * Cooldown of one ad placement; platform plus placement is the key (AdIntervalRepo).
 */
@Entity
data class AdIntervalModel(
    var adPatform: String,
    var minNextRequestInterval: Long,
    var adPlacementId: String?,
    var lastErrorTimes: Long,
    @Id override var id: Long = 0,
    var lastRequestTime: Long = System.currentTimeMillis(),
) : BoxEntity
