/*
 * Gives view models a lazily created error LiveData and a launch helper that runs blocks in
 * viewModelScope, which is cancelled when the view model is cleared.
 */
package com.solbeza.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.getExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the app's view models: one error channel, a key-value store for the loading/exception events of
 * com.valtavo.ktx, and coroutines on the main thread tied to the view model. A failure that a block's own
 * try/catch can't hold (a failed async child fails its parent too) is printed, not thrown at the main thread.
 */
abstract class BaseViewModel : ViewModel(), KeyValueStore by MemoryKeyValueStore() {
    val errorLiveData: MutableLiveData<Exception> by lazy { MutableLiveData<Exception>() }

    /**
     * getExceptionHandler's handler goes into the coroutine context, so it receives what reaches
     * the root coroutine. The returned Job lets a caller cancel just this block.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(getExceptionHandler(), block = block)
}
