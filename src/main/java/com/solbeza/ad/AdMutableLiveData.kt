/*
 * LiveData that can hold a value back until its observed lifecycle owner resumes. observe ignores
 * destroyed owners, remembers the owner and registers itself on that owner's lifecycle.
 * onStateChanged then pushes any held value on ON_RESUME. setValueOrPend either sets the value at
 * once or stores it as pending. Only the last owner passed to observe is remembered, so reset
 * removes only that owner's observers.
 */
package com.solbeza.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.log.Logger

class AdMutableLiveData<T>():MutableLiveData<T>(),LifecycleEventObserver{
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Only the latest held-back value is kept: a second pending call replaces the first, and an
     * immediate set clears it.
     */
    private var pendingValue: T? = null

    init {
        reset()
    }

    fun reset() {
        Logger.logInfo("AdMutableLiveData->reset", "luckyGold_ad")
        if (lifecycleOwner != null) {
            removeObservers(lifecycleOwner!!)
        }
        this.lifecycleOwner = null
    }

    fun setValueOrPend(value: T?, pendingSet: Boolean) {
        if (!pendingSet){
            setValue(value)
            Logger.logInfo("setValue($value)", "luckyGold_ad")
            pendingValue = null
        }else{
            pendingValue = value
        }
    }


    fun dispatchPendingValue() {
        this.setValueOrPend(pendingValue, false)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val currentState: Lifecycle.State = owner.lifecycle.currentState
        if (currentState == Lifecycle.State.DESTROYED) {
            return
        }
        this.lifecycleOwner = owner

        //生命周期
        owner.lifecycle?.addObserver(this)
        super.observe(owner, observer)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Logger.logInfo("$event mData=$pendingValue,source=$source", "luckyGold_ad")
        if (event == Lifecycle.Event.ON_DESTROY) {
            return
        }
        // The null check stops a resume with nothing pending from pushing null to observers.
        if (event == Lifecycle.Event.ON_RESUME && pendingValue != null) {
            this.dispatchPendingValue()
        }
    }
}
