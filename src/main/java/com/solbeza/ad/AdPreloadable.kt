/*
 * An ad that reports load results as one-shot LiveData and can show itself.
 */
package com.solbeza.ad

import androidx.lifecycle.MutableLiveData
import com.solbeza.base.BaseActivity
import com.solbeza.core.OneShot

interface AdPreloadable {
    val loadLiveData: MutableLiveData<OneShot<Boolean>>

    fun showAd2(activity: BaseActivity, throwOnFailure: Boolean)
}
