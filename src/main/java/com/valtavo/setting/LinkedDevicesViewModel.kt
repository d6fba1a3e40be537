/*
 * Loads the linked devices, flattens them into one list with the group markers the decoration
 * reads, and unlinks a chosen device. Each action launches a coroutine, runs the request through
 * asyncOnIo, and brackets the work with showLoading and hideLoading events that the UI observes
 * through getEvents. devices holds the own device first, marked isSelf and isFirstItem, followed
 * by the other devices, where only the first is marked isFirstItem. Any exception is printed and
 * leaves devices unchanged.
 */
package com.valtavo.setting

import androidx.lifecycle.MutableLiveData
import app.util.asyncOnIo
import com.solbeza.base.BaseViewModel
import com.solbeza.core.AppContextHolder
import com.solbeza.core.EventSource
import com.solbeza.core.SingleEventLive
import com.solbeza.core.UiEvent
import com.valtavo.ktx.executeOrThrow2
import com.valtavo.model.LinkedDeviceData
import com.valtavo.model.LinkedDeviceModel
import com.valtavo.model.UnLinkedDeviceReq
import com.valtavo.net.ApiClientManager
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class LinkedDevicesViewModel : BaseViewModel() {

    /**
     * showLoading emits primary and hideLoading emits fallback on this source.
     */
    private val events: EventSource = EventSource()
    val devices: MutableLiveData<List<LinkedDeviceModel>> by lazy {
        MutableLiveData()
    }

    /**
     * These labels are resolved once from the application context and become each model's
     * itemGroupName.
     */
    val myDeviceLabel: String by lazy {
        AppContextHolder.applicationContext.getString(R.string.linked_devices_my_device)
    }
    val otherDevicesLabel: String by lazy {
        AppContextHolder.applicationContext.getString(R.string.linked_devices_other_devices)
    }

    fun init() {
        launch {
            try {
                showLoading()
                val data = asyncOnIo {
                    val myRep: LinkedDeviceData = ApiClientManager.appServiceApi.getLinkedDevice().executeOrThrow2()
                    val others = mutableListOf<LinkedDeviceModel>()
                    // the own device heads its group, followed by the other devices
                    myRep.myDevice.apply {
                        isFirstItem = true
                        isSelf = true
                        itemGroupName = myDeviceLabel
                        others.add(this)
                    }

                    // With three other devices, only index 0 gets isFirstItem, so the list becomes
                    // self, o1, o2, o3 with two group titles.
                    myRep.otherDevices.forEachIndexed { index, linkedDeviceModel ->
                        linkedDeviceModel.apply {
                            isFirstItem = index == 0
                            isSelf = false
                            itemGroupName = otherDevicesLabel
                        }
                        others.add(linkedDeviceModel)
                    }
                    others
                }.await()
                // The list is published only after await returns, so observers receive it whole.
                devices.value = data
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Running in finally means hideLoading follows showLoading even when the request
                // throws.
                hideLoading()
            }
        }
    }

    fun unLinkedDeviceAction(model: LinkedDeviceModel) {
        launch {
            try {
                showLoading()
                val success = asyncOnIo {
                    // success becomes true only if the call returns; an exception jumps to the
                    // catch and skips the list edit.
                    ApiClientManager.appServiceApi.unlinkDevice(UnLinkedDeviceReq(model.uid)).executeOrThrow2(true)
                    true
                }.await()
                if (success) {
                    val list = devices.value?.toMutableList()
                    // With no cached list, init reloads from the server and emits its own loading
                    // events.
                    if (list.isNullOrEmpty()) {
                        init()
                    } else {
                        // Every entry with the same uid is removed.
                        list.removeAll { device ->
                            device.uid == model.uid
                        }
                        // The first other device left heads its group, so the group title stays.
                        list.firstOrNull { !it.isSelf }?.isFirstItem = true
                        // The copy holds the same model objects, so assigning it notifies
                        // observers of the updated isFirstItem flag as well.
                        devices.value = list
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                hideLoading()
            }
        }
    }

    fun getEvents(): SingleEventLive<UiEvent> {
        return events.event
    }

    fun showLoading() {
        events.emitPrimary()
    }

    fun hideLoading() {
        events.emitFallback()
    }
}
