package com.valtavo.setting

import androidx.lifecycle.MutableLiveData
import com.solbeza.base.BaseViewModel
import com.solbeza.core.EventSource
import com.solbeza.core.SingleEventLive
import com.solbeza.core.UiEvent
import com.valtavo.db.DaoHolder

/**
 * Exposes VIP status as LiveData; vipStatus is the mutable holder itself.
 */
class SettingViewModel : BaseViewModel() {
    private val eventSource = EventSource()
    val vipStatus by lazy { MutableLiveData<Boolean>() }

    val events: SingleEventLive<UiEvent> get() = eventSource.event

    fun loadVipStatus() {
        // Without a stored login record, the user is treated as not VIP. Setting value directly
        // means this must run on the main thread.
        val isVip = DaoHolder.loginInfoBox.first()?.isLogin ?: false
        vipStatus.value = isVip;
    }
}
