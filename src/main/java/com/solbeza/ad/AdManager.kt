package com.solbeza.ad

import android.app.Activity
import com.solbeza.base.BaseActivity
import com.solbeza.model.AdItemConfig

interface AdManager {
    fun getShownAd(activityClazz: Class<out Activity>): AbstractAd?
    fun setAdConfigs(adConfigs: List<AdItemConfig>?)
    fun loadAds(loaderFactory: AdLoaderFactory, listeners: Set<AdListener2>)
    fun releaseAds(activity: BaseActivity)

    /**
     * filter defaults to null so callers may omit it. countAds with a null filter counts every queued ad.
     */
    fun getAvailableAd(activity: BaseActivity, releaseWhenGet: Boolean, filter: ((AbstractAd) -> Boolean)? = null): AbstractAd?
    fun countAds(filter: ((AbstractAd) -> Boolean)?): Int

    // Called by the loaders when a shown ad closes: removes it from its queue and destroys it.
    fun destroyAbstractAd(activity: BaseActivity?, ad: AbstractAd)
}
