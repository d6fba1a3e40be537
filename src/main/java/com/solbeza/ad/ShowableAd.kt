/*
 * An ad that exposes its state streams and places its view into a given parent.
 */
package com.solbeza.ad

import android.view.ViewGroup
import com.solbeza.base.BaseActivity

interface ShowableAd : AbstractAd {

    val stateSource:AdStateSource

    fun showAdView(activity: BaseActivity, parent: ViewGroup, throwIfNull: Boolean = false)
}
