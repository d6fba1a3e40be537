/*
 * Contract for a loader that suspends until an ad is ready, given its config, host activity,
 * listeners and manager, and throws the listed exceptions on failure.
 */
package com.solbeza.ad

import androidx.annotation.UiThread
import com.solbeza.base.BaseActivity
import com.solbeza.model.AdItemConfig

interface AdLoader2 {

    @UiThread
    @Throws(AdLoadException::class, NullPointerException::class, IllegalArgumentException::class)
    suspend fun loadAd2(
        adConfig: AdItemConfig,
        activity: BaseActivity,
        listeners: Set<AdListener2>,
        adManager: AdManager
    ): AbstractAd
}
