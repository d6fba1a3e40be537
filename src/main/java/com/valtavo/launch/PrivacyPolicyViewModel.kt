/*
 * Runs the agree flow. It records acceptance in PrivacyPrefs, runs the privacy check through
 * asyncOnIo, and publishes the result wrapped in OneShot for the fragment to navigate with.
 */
package com.valtavo.launch

import androidx.lifecycle.MutableLiveData
import app.util.asyncOnIo
import com.solbeza.base.BaseViewModel
import com.solbeza.core.EventSource
import com.solbeza.core.OneShot
import com.solbeza.core.SingleEventLive
import com.solbeza.core.UiEvent
import com.valtavo.support.PrivacyPrefs

class PrivacyPolicyViewModel : BaseViewModel() {
    private val singleEvent = EventSource()

    val resultLiveData by lazy {
        MutableLiveData<OneShot<NextPageModel?>>()
    }

    /**
     * Built lazily, on the first agree tap, with its own LaunchErrorViewModel.
     */
    private val checkViewModel by lazy {
        CheckPrivacyPolicyViewModel(
            LaunchErrorViewModel()
        )
    }

    /**
     * The finish event is emitted in finally, so loading ends even when the check throws.
     * Exceptions are only printed and leave resultLiveData unchanged, yet acceptance may already
     * be saved.
     */
    fun startAgreeAction() {
        launch {
            try {
                markAgreeStarted()
                PrivacyPrefs.setPrivacyPolicyAccepted(true)
                resultLiveData.value =
                    asyncOnIo {
                        checkViewModel.launch()
                    }.await().let { OneShot(it) }
            } catch (error: Exception) {
                error.printStackTrace()
            } finally {
                markAgreeFinished()
            }
        }
    }

    fun getEventLive(): SingleEventLive<UiEvent> = singleEvent.event

    fun markAgreeStarted() = singleEvent.emitPrimary()

    fun markAgreeFinished() = singleEvent.emitFallback()

}
