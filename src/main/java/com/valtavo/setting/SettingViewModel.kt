package com.valtavo.setting

import androidx.lifecycle.MutableLiveData
import com.solbeza.base.BaseViewModel
import com.solbeza.core.EventSource
import com.solbeza.core.SingleEventLive
import com.solbeza.core.UiEvent
import com.valtavo.db.DaoHolder

/**
 * Exposes login status as LiveData; loginStatus is the mutable holder itself.
 */
class SettingViewModel : BaseViewModel() {
    private val eventSource = EventSource()
    val loginStatus by lazy { MutableLiveData<Boolean>() }

    val events: SingleEventLive<UiEvent> get() = eventSource.event

    fun loadLoginStatus() {
        // Without a stored login record, the user is treated as not logged in. Setting value directly
        // means this must run on the main thread.
        val isLogin = DaoHolder.loginInfoBox.first()?.isLogin ?: false
        loginStatus.value = isLogin
    }
}
