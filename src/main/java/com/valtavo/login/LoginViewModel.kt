/*
 * Runs login and logout. Each runs the network call through asyncOnIo and stores the returned
 * LoginInfo in the local box. The result is published to loginInfoLiveData, and failures go to
 * errorLiveData. Loading start and end are emitted through loadingEvent, and stopLoading sits in
 * finally, so every start has an end. It also listens on the event bus for login-state changes and
 * reloads the first stored LoginInfo. Registration happens in init and is undone in onCleared.
 */
package com.valtavo.login

import androidx.lifecycle.MutableLiveData
import app.util.asyncOnIo
import com.solbeza.base.BaseViewModel
import com.solbeza.core.AppContextHolder
import com.solbeza.core.EventSource
import com.solbeza.core.SingleEventLive
import com.solbeza.core.UiEvent
import com.valtavo.ZvpnApplication
import com.valtavo.db.DaoHolder
import com.valtavo.r.EventBusUtil
import com.valtavo.r.LoginStateChangedEvent
import com.valtavo.ktx.executeOrThrow2
import com.valtavo.model.LoginInfo
import com.valtavo.model.LoginOutReq
import com.valtavo.model.LoginReq
import com.valtavo.net.ApiClientManager
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginViewModel : BaseViewModel() {
    /**
     * A primary emission marks the start of loading and a fallback emission marks its end.
     */
    private val loadingHelper = EventSource()
    val loginInfoLiveData by lazy { MutableLiveData<LoginInfo>() }
    fun startLogOut() {

        launch {
            startLoading()
            // The deferred is awaited inside the try, so a failure from the call or from
            // executeOrThrow2 is raised at await and reported through errorLiveData.
            val def = asyncOnIo {
                ApiClientManager.appServiceApi.logout(LoginOutReq()).executeOrThrow2().apply {
                    // The stored login data is replaced wholesale by the logout response before
                    // onLoginEnded runs. The cast requires the application to be a
                    // ZvpnApplication.
                    DaoHolder.loginInfoBox.replaceAll(this)
                    (AppContextHolder.applicationContext as ZvpnApplication).onLoginEnded()
                }
            }
            try {
                val loginInfo = def.await()
                loginInfoLiveData.value = loginInfo
            } catch (e: Exception) {
                e.printStackTrace()
                errorLiveData.value = e
            } finally {
                stopLoading()
            }
        }
    }

    fun startLogin(googleToken: String?, facebookToken: String?) {
        launch {
            startLoading()
            val def = asyncOnIo {
                ApiClientManager.appServiceApi.login(LoginReq(googleToken, facebookToken)).executeOrThrow2().apply {
                    // Unlike logout, the response is upserted into the box rather than replacing
                    // its contents.
                    DaoHolder.loginInfoBox.upsertMatching(this)
                }
            }
            try {
                val loginInfo = def.await()
                // Google takes precedence when both tokens are set. For example, with googleToken
                // "" and a non-blank facebookToken, login_facebook_success is posted. If both are
                // blank, no success event is posted.
                if (!googleToken.isNullOrBlank()) {
                    AppEventManager.postEventByName("login_google_success")
                } else if (!facebookToken.isNullOrBlank()) {
                    AppEventManager.postEventByName("login_facebook_success")
                }
                loginInfoLiveData.value = loginInfo
            } catch (e: Exception) {
                e.printStackTrace()
                errorLiveData.value = e
                // May be null, in which case the fail event is posted with a null name.
                val message = e.localizedMessage
                if (!googleToken.isNullOrBlank()) {
                    AppEventManager.postEvent(ReportEvent(eventType = "login_google_fail", name = message))
                } else if (!facebookToken.isNullOrBlank()) {
                    AppEventManager.postEvent(ReportEvent(eventType = "login_facebook_fail", name = message))
                }
            } finally {
                stopLoading()
            }
        }
    }


    init {
        // Paired with the unregister in onCleared, so the bus drops this view model once it is
        // cleared.
        EventBusUtil.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChanged(event: LoginStateChangedEvent) {
        // Delivered on the main thread, so the LiveData value can be set directly to the first
        // stored record.
        loginInfoLiveData.value = DaoHolder.loginInfoBox.first()
    }


    val loadingEvent: SingleEventLive<UiEvent> get() = loadingHelper.event

    /**
     * Called at the start of each launch, before the IO work is started.
     */
    fun startLoading() {
        loadingHelper.emitPrimary()
    }

    fun stopLoading() {
        loadingHelper.emitFallback()
    }

}
