/*
 * LiveData that hands each set or posted value to observers only once, so a value is not replayed
 * when an observer resubscribes or the screen is recreated.
 */
package com.solbeza.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

open class SingleEventLive<T> : MutableLiveData<T>() {
  private val pending = AtomicBoolean(false)

  override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
    super.observe(owner, object  : Observer<T>{
      override fun onChanged(t : T) {
        // The pending flag is shared, so with several observers only the first one to run receives
        // each value.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(t)
        }
      }
    })
  }

  override fun postValue(value: T?) {
    pending.set(true)
    super.postValue(value)
  }

  override fun setValue(value: T?) {
    pending.set(true)
    super.setValue(value)
  }
}
