/*
 * Builds the AdLoader2 for one ad config; the activity may be null.
 */
package com.solbeza.ad

import com.solbeza.base.BaseActivity
import com.solbeza.model.AdItemConfig

interface AdLoaderFactory {
    @Throws(NullPointerException::class)
    fun createLoader(activity: BaseActivity?, adItemConfig: AdItemConfig): AdLoader2
}
