/*
 * Groups five streams of one-shot flags for an ad: one each for load, show, dismiss, error and
 * close events.
 */
package com.solbeza.ad

import androidx.lifecycle.MutableLiveData
import com.solbeza.core.OneShot

interface AdStateSource {
    val loadLiveData: MutableLiveData<OneShot<Boolean>>
    val showLiveData: MutableLiveData<OneShot<Boolean>>
    val dismissLiveData: MutableLiveData<OneShot<Boolean>>
    val errorLiveData: MutableLiveData<OneShot<Boolean>>
    val closeLiveData: MutableLiveData<OneShot<Boolean>>
}
