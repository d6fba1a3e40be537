/*
 * Turns user requests and VpnStateService reports into home-screen state and events. postAction
 * turns a request into a VpnAction event. launchConnectVpn, disconnectVpn and reconnectVpn each
 * set a flag before calling the service. updateUiState reads those flags when CONNECTED or
 * DISABLED arrives, decides which event to post, then clears them. A picked server arrives on the
 * event bus in onHostSelected. Everything runs on the main thread, since LiveData values are set
 * directly.
 */
package com.valtavo

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log.Logger
import com.solbeza.base.BaseViewModel
import com.solbeza.core.AppContextHolder
import com.solbeza.core.OneShot
import com.valtavo.db.DaoHolder
import com.valtavo.model.VpnHostInfoModel
import com.valtavo.r.BooleanFlag
import com.valtavo.r.EventBusUtil
import com.valtavo.support.CertificateHelper
import com.valtavo.support.PrivacyPrefs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.data.VpnType
import org.strongswan.android.logic.VpnStateService
import java.util.TreeSet

/**
 * Activity-scoped state of the VPN: HomeMainFragment posts the user's requests, LaunchMainActivity
 * runs the resulting actions on the bound VpnStateService and feeds its state back.
 */
class RootMainViewModel : BaseViewModel() {

    /**
     * Unset until the first request or service report, so observers see nothing before then.
     */
    private val uiState = MutableLiveData<VpnUiState?>()
    val uiStateLiveData: LiveData<VpnUiState?> = uiState

    /** true: show the disconnect dialog. */
    val showDisconnectDialogLiveData = MutableLiveData<OneShot<Boolean>>()
    /** true: a connect started (spin the wheel). */
    val connectFlagLiveData = MutableLiveData<OneShot<Boolean>>()
    /** true: the VPN just connected (open ConnectedFragment). */
    val connectedLiveData = MutableLiveData<OneShot<Boolean>>()
    /** The VPN went down; isSucceed when the user asked for it (open DisConnectedFragment). */
    val outcomeLiveData = MutableLiveData<OneShot<VpnConnectResult>>()
    val actionLiveData = MutableLiveData<OneShot<VpnAction>>()
    /** true: ask for the VPN permission, then answer onConnectResult. */
    val requestPermissionLiveData = MutableLiveData<Boolean>()

    /** Hosts of the profiles started in this process, by profile uuid. */
    private val hostsByUuid = HashMap<String, VpnHostInfoModel>()
    /**
     * Set by launchConnectVpn and cleared on CONNECTED or DISABLED. As a result, only the first
     * CONNECTED after a request opens the connected page.
     */
    private var connectRequested = false
    /**
     * Set by disconnectVpn. It is read and cleared when DISABLED arrives, and becomes the
     * outcome's last argument.
     */
    private var disconnectByUser = false
    /**
     * Set by reconnectVpn. On DISABLED it restarts the permission step, which leads back to
     * ConnectRequest through onConnectResult.
     */
    private var reconnectAfterDisconnect = false

    /** The host of the last connect; cleared when another server is picked. */
    val currentHostInfo: VpnHostInfoModel?
        get() = DaoHolder.vpnHostBox.first()

    init {
        EventBusUtil.register(this)
    }

    /**
     * Pairs with the registration in init. Without this, the bus would keep the cleared view model
     * alive and keep calling onHostSelected.
     */
    override fun onCleared() {
        EventBusUtil.unregister(this)
    }

    /**
     * Only profiles started in this process are found. After a restart the map is empty and this
     * returns null, as it does for a null uuid.
     */
    fun getHostInfoByUuid(uuid: String?): VpnHostInfoModel? = hostsByUuid[uuid]

    /** The host to connect to: the last connected one, else the first line of the picked server, else the fastest free one. */
    fun selectedHost(): VpnHostInfoModel? =
        currentHostInfo
            ?: DaoHolder.serverLocalInfoBox.findSelectedHost()?.vpnHostList?.firstOrNull()
            ?: DaoHolder.serverLocalInfoBox.first()?.free?.fastestHost?.vpnHostList?.firstOrNull()

    /**
     * Only the two request objects do anything. Any other state passed in is ignored.
     * onHostSelected passes fromUser false.
     */
    fun postAction(action: VpnUiState, fromUser: Boolean = true) {
        when (action) {
            ConnectRequest -> {
                // Set before the service reports CONNECTING, so the connecting look starts at the
                // tap.
                uiState.value = ConnectingUiState
                connectFlagLiveData.value = OneShot(true)
                actionLiveData.value = OneShot(ConnectVpnAction)
            }
            // The user's disconnect ends on the summary page; otherwise the VPN reconnects.
            DisconnectRequest -> actionLiveData.value = OneShot(if (fromUser) DisconnectVpnAction else ReconnectVpnAction)
            else -> {}
        }
    }

    fun onConnectResult(granted: Boolean) {
        // Reset before acting, because this LiveData is not one-shot: a true left in place would
        // ask for the permission again when an observer reattaches.
        requestPermissionLiveData.value = false
        // A denied permission only reposts the current state, so the view redraws from it.
        if (granted) postAction(ConnectRequest) else refreshUiState()
    }

    /** Posts the current state again, so a new view shows it. */
    fun refreshUiState() {
        // Assigning the same value still dispatches it to active observers, because LiveData does
        // not compare values.
        uiState.value = uiState.value
    }

    /** A server was picked: connect to it, after closing a running VPN. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostSelected(event: BooleanFlag) {
        if (!event.flag) return
        when (uiState.value) {
            // A running or starting VPN is closed first through ReconnectVpnAction, and its
            // DISABLED then asks for the permission. Otherwise the permission is asked for at
            // once.
            ConnectedUiState, ConnectingUiState -> postAction(DisconnectRequest, false)
            else -> requestPermissionLiveData.value = true
        }
    }

    fun onServiceConnected(service: VpnStateService) {
        // Without a profile the service has nothing to report, so the state stays as it was.
        val profile = service.profile ?: return
        updateUiState(VpnStateModel(profile, service.state, service.errorState))
    }

    fun launchConnectVpn(service: VpnStateService) {
        val host = selectedHost()
        // No host is stored, so the error state is shown and connectRequested stays false. No
        // outcome event follows.
        if (host == null) {
            uiState.value = ErrorUiState
            return
        }
        // Set before the coroutine starts, so a state reported while the profile is being built
        // already counts as part of this connect.
        connectRequested = true
        launch {
            val profile = VpnProfile().apply {
                name = host.cityName ?: host.server
                gateway = host.server
                username = host.userName
                password = host.password
                vpnType = VpnType.fromIdentifier(host.type)
                // A failing certificate load is logged, and the profile is built without an alias
                // instead of the connect being aborted.
                certificateAlias = try {
                    CertificateHelper.loadStoredCertificate()?.alias
                } catch (e: Exception) {
                    Logger.logError("ca: ${e.message}", LogTags.vpnState)
                    null
                }
                // The TreeSet keeps package names sorted and free of duplicates, for example when
                // this app is also stored with useVpn false.
                val excluded = TreeSet<String>()
                DaoHolder.appInfoBox.getAll().filter { !it.useVpn }.forEach { excluded.add(it.packageName) }
                if (DaoHolder.confBox.first()?.vpnExcludeSelf == true) {
                    excluded.add(AppContextHolder.applicationContext.packageName)
                }
                setSelectedApps(excluded)
                // An empty set turns per-app handling off. Otherwise every listed package bypasses
                // the VPN.
                selectedAppsHandling = if (excluded.isEmpty()) VpnProfile.SelectedAppsHandling.SELECTED_APPS_DISABLE
                else VpnProfile.SelectedAppsHandling.SELECTED_APPS_EXCLUDE
            }
            // Keyed by the profile's uuid, so getHostInfoByUuid can map the service's profile back
            // to this host.
            hostsByUuid[profile.uuid.toString()] = host
            // Saved to the box that currentHostInfo reads, before service.connect is called.
            DaoHolder.vpnHostBox.replaceAll(host)
            service.connect(profile)
        }
    }

    /** The user disconnects a connected VPN. */
    fun disconnectVpn(service: VpnStateService) {
        disconnectByUser = true
        service.disconnect()
    }

    /** Closes the VPN to connect again with the newly picked host. */
    fun reconnectVpn(service: VpnStateService) {
        reconnectAfterDisconnect = true
        service.disconnect()
    }

    fun updateUiState(model: VpnStateModel) {
        // For example, DISABLED with NO_ERROR gives DisconnectedUiState, while DISABLED with any
        // other error gives ErrorUiState. Every unlisted state takes the else branch.
        val newState = when (model.state) {
            VpnStateService.State.CONNECTING -> ConnectingUiState
            VpnStateService.State.CONNECTED -> ConnectedUiState
            VpnStateService.State.DISCONNECTING -> DisconnectingUiState
            else -> if (model.error == VpnStateService.ErrorState.NO_ERROR) DisconnectedUiState else ErrorUiState
        }
        // Compared first so that repeated service reports of the same state are not re-posted.
        if (uiState.value != newState) uiState.value = newState
        when (model.state) {
            // Only a CONNECTED that follows launchConnectVpn stamps the connect time and opens the
            // connected page. The CONNECTED seen in onServiceConnected on rebinding to a running
            // VPN does not.
            VpnStateService.State.CONNECTED -> if (connectRequested) {
                connectRequested = false
                PrivacyPrefs.setConnectedTime(SystemClock.elapsedRealtime())
                connectedLiveData.value = OneShot(true)
            }
            VpnStateService.State.DISABLED -> {
                // A failed connect ends with isSucceed false, the user's disconnect with true.
                if (connectRequested || disconnectByUser) {
                    // A DISABLED with neither flag set, such as the one reported on binding, posts
                    // no outcome.
                    outcomeLiveData.value = OneShot(VpnConnectResult(model.connectingData, model.state, model.error, disconnectByUser))
                }
                // Both flags are cleared on every DISABLED, so a later unrelated DISABLED cannot
                // repeat the outcome.
                connectRequested = false
                disconnectByUser = false
                if (reconnectAfterDisconnect) {
                    reconnectAfterDisconnect = false
                    // The reconnect restarts at the permission step, and its answer in
                    // onConnectResult posts ConnectRequest.
                    requestPermissionLiveData.value = true
                }
            }
            else -> {}
        }
    }
}
