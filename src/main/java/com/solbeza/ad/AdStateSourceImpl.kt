/*
 * Each of the five streams is created lazily on first access, so a stream nobody reads is never
 * allocated, and each instance keeps its own streams.
 */
package com.solbeza.ad

import androidx.lifecycle.MutableLiveData
import com.solbeza.core.OneShot

class AdStateSourceImpl : AdStateSource{
    override val loadLiveData by lazy { MutableLiveData<OneShot<Boolean>>() }
    override val showLiveData by lazy { MutableLiveData<OneShot<Boolean>>() }
    override val dismissLiveData by lazy { MutableLiveData<OneShot<Boolean>>() }
    override val errorLiveData: MutableLiveData<OneShot<Boolean>> by lazy { MutableLiveData<OneShot<Boolean>>() }
    override val closeLiveData: MutableLiveData<OneShot<Boolean>> by lazy { MutableLiveData<OneShot<Boolean>>() }
}
