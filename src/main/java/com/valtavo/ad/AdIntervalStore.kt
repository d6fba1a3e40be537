package com.valtavo.ad

import com.valtavo.db.AdIntervalModel
import com.valtavo.db.AdIntervalRepo
import com.cyneren.lib.ad.AdPreloadHelper
import com.cyneren.lib.ads.SimpleAdIntervalModel

class AdIntervalStore : AdPreloadHelper() {
    /**
     * Stores the cooldown and the error count, keyed by platform and placement.
     */
    override fun reportCooldown(model: SimpleAdIntervalModel) {
        AdIntervalRepo.saveAdInterval(
            AdIntervalModel(
                model.adPatform,
                model.minNextRequestInterval,
                model.adPlacementId,
                model.lastErrorTimes
            )
        )
    }

    /**
     * Blocked while the last error time plus the interval is still ahead, e.g. 1000 + 500 > 1200. No
     * stored record means not blocked.
     */
    override fun isRequestBlocked(currentTime: Long, adPlatform: String, adPlacementId: String?): Boolean {
        return AdIntervalRepo.findAdInterval(adPlatform, adPlacementId)?.run {
            lastErrorTimes + minNextRequestInterval > currentTime
        } ?: false
    }
}
