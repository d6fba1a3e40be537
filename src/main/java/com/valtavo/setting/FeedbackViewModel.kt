/*
 * Runs the feedback request in a coroutine and publishes its outcome for the activity. A response
 * is wrapped in OneShot on resultLiveData, and an exception goes to errorLiveData. startRequest
 * and endRequest bracket each request on events, so a loading indicator can follow it.
 */
package com.valtavo.setting

import androidx.lifecycle.MutableLiveData
import app.util.asyncOnIo
import app.util.executeOrThrow
import com.solbeza.base.BaseViewModel
import com.solbeza.core.EventSource
import com.solbeza.core.OneShot
import com.solbeza.core.SingleEventLive
import com.solbeza.core.UiEvent
import com.valtavo.model.ApiResponse
import com.valtavo.model.FeedBackReq
import com.valtavo.model.NothingDataModel
import com.valtavo.net.ApiClientManager

class FeedbackViewModel : BaseViewModel() {
    private val eventHelper = EventSource()

    val resultLiveData by lazy { MutableLiveData<OneShot<ApiResponse<NothingDataModel>>>() }

    fun submitFeedback(feedbackTxt: String) {
        launch {
            try {
                startRequest()
                // The API call runs inside asyncOnIo and is awaited below. Any exception thrown by
                // executeOrThrow therefore reaches the catch block of this launch.
                val feedbackResDef = asyncOnIo {
                    ApiClientManager.appServiceApi.inputFeedback(FeedBackReq(feedbackTxt))
                        .executeOrThrow()
                }
                val feedbackRes = feedbackResDef.await()
                resultLiveData.value = OneShot(feedbackRes)
            } catch (e: Exception) {
                e.printStackTrace()
                errorLiveData.value = e
            } finally {
                // Runs after both success and exception, so the end event always follows the start
                // event.
                endRequest()
            }
        }
    }

    val events: SingleEventLive<UiEvent>
        get() = eventHelper.event

    fun startRequest() {
        eventHelper.emitPrimary()
    }

    fun endRequest() {
        eventHelper.emitFallback()
    }
}
