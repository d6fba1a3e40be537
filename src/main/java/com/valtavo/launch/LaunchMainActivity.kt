/*
 * Hosts the main navigation screen and connects it to the strongSwan VpnStateService. Once the
 * bound service connects, the activity registers for its state callbacks and hands it to
 * RootMainViewModel. Actions the view model posts are run against that service, and each state
 * callback is wrapped in a VpnStateModel that updates the UI state. The same activity shows
 * interstitial ads around navigation and reports push clicks. It also listens for EventBus
 * IntValue events, which open the loading screen when interstitials are available.
 */
package com.valtavo.launch

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import app.log.Logger
import androidx.lifecycle.lifecycleScope
import app.util.launchWithTryCatch
import com.solbeza.base.BaseActivity
import com.solbeza.core.OneShot
import com.solbeza.dialog.DialogController
import com.mt.kanha
import com.valtavo.ConnectVpnAction
import com.valtavo.DisconnectVpnAction
import com.valtavo.ConnectedUiState
import com.valtavo.ReconnectVpnAction
import com.valtavo.LogTags
import com.valtavo.RootMainViewModel
import com.valtavo.VpnStateModel
import com.valtavo.ad.AdManager
import com.valtavo.ad.AdShowReporter
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.push.LocalPushScheduler
import com.valtavo.push.PushClickActivity
import com.valtavo.report.ReportEvent
import com.valtavo.r.EventBusUtil
import com.valtavo.r.IntValue
import com.cyneren.lib.report.AppEventManager
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.strongswan.android.logic.VpnStateService

class LaunchMainActivity : BaseActivity(), VpnStateService.VpnStateListener, DialogController {

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; code that finds it null
     * skips its work instead of waiting.
     */
    private var service: VpnStateService? = null
    private var bound = false
    /** The error already reported, so a repeated state callback reports it once. */
    private var reportedError = VpnStateService.ErrorState.NO_ERROR
    private val loadingDialog = LoadingDialogHelper()

    private val viewModel by lazy { ViewModelProvider(this).get(RootMainViewModel::class.java) }
    /**
     * Guards showFullScreenAd so overlapping events open the loading screen at most once at a
     * time.
     */
    private val mutex by lazy { Mutex() }
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            service =
                (binder as VpnStateService.LocalBinder).service
            service?.registerListener(this@LaunchMainActivity)
            // The non-null assertion relies on service having just been assigned from the binder
            // on the line above.
            viewModel.onServiceConnected(service!!)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            service = null
        }
    }


    /**
     * 展示广告
     *
     * @param adOpendFun 广告展示后执行
     * @param closedFun 广告关闭后执行
     * @param adIsNullOrShowAdErrorFun 广告为null或者展示出错后执行
     */
    fun showAdThen(
        adOpendFun: (() -> Unit)? = null,
        closedFun: (() -> Unit)? = null,
        adIsNullOrShowAdErrorFun: (() -> Unit)? = null,
    ) {
        // The opened and closed callbacks are mutually exclusive; passing both throws before any
        // ad is loaded.
        if (adOpendFun != null && closedFun != null) {
            throw IllegalArgumentException("adOpendFun 和 closedFun同时只能一个不为null")
        }
        // A null result means no ad is ready, so only the no-ad callback runs.
        val ad = AdManager.loadAd(this, true)
        if (ad == null) {
            adIsNullOrShowAdErrorFun?.invoke()
        } else {
            // Because throwOnFailure is true, a failed show lands in the catch, which records the
            // failure and falls back to adIsNullOrShowAdErrorFun. The shown report is sent only
            // when the call returns normally. On close, the next ad is preloaded before closedFun
            // runs.
            try {
                ad.showInterstitial(this, throwOnFailure = true, interstitialCloseListener = {
                    AdManager.preloadNextAd(ad, this)
                    closedFun?.invoke()
                }, loadListener = {
                    adOpendFun?.invoke()
                })
                // 广告展示上报
                AdShowReporter.reportShown(ad)
            } catch (e: Exception) {
                e.printStackTrace()
                AdShowReporter.reportShowFailed(ad)
                adIsNullOrShowAdErrorFun?.invoke()
            }
        }
    }

    /**
     * Shows an interstitial before a navigation: onAdClosed runs when the ad closes, onNoAd
     * at once when there is no ad or it fails to show.
     */
    fun performNavigation(onNoAd: () -> Unit, onAdClosed: () -> Unit) {
        // Only closedFun is passed, so the mutual-exclusion check in showAdThen never fires here.
        showAdThen(closedFun = onAdClosed, adIsNullOrShowAdErrorFun = onNoAd)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        kanha.byte_(this)
        BaseActivity.setActivityType(1)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (LocalPushScheduler.isLocalPush(intent))
            AppEventManager.postEventByName("internal_push_click")
        // A launcher MAIN intent for an activity that is not the task root finishes this extra
        // instance. It returns before the EventBus registration, ad setup, binding or observers
        // below.
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
                finish()
                return
            }
        }

        AppEventManager.postEventByName("home_page_init")

        EventBusUtil.register(this)

        // 初始化广告SDK
        AdManager.initAdSdks(this)
        
        // 加载广告配置
        AdManager.loadAdsConfig(this)

        // BIND_AUTO_CREATE creates the service if needed, and the connection arrives later on
        // serviceConnection. bound is set as soon as the bind is requested.
        bindService(Intent(this, VpnStateService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        bound = true

        // VPN连接操作回调
        viewModel.actionLiveData.observe(this) { event ->
            val action = event.take()
            // take() consumes the OneShot, so each action runs at most once. An action delivered
            // while service is still null is consumed and not run.
            if (action != null && service != null) {
                when (action) {
                    ConnectVpnAction -> viewModel.launchConnectVpn(service!!)
                    DisconnectVpnAction -> viewModel.disconnectVpn(service!!)
                    ReconnectVpnAction -> viewModel.reconnectVpn(service!!)
                    else -> {}
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds whenever onCreate asked to bind, whether or not the service has connected yet.
        service?.unregisterListener(this)
        if (bound) {
            unbindService(serviceConnection)
        }
        EventBusUtil.unregister(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A push-click intent delivered to the running activity opens the disconnect dialog.
        if (intent?.action == PushClickActivity.getDisconnectAction()) {
            viewModel.showDisconnectDialogLiveData.value =
                OneShot(true)
        }
        if (LocalPushScheduler.isLocalPush(intent))
            AppEventManager.postEventByName("internal_push_click")
    }

    override fun onSupportNavigateUp() = findNavController(R.id.main_host_fragment).navigateUp()


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showFullScreenAd(event: IntValue) {
        // Only value 1 is handled. The isLocked check drops an event while an earlier one holds
        // the lock, rather than queuing it. Navigation happens only if at least one interstitial
        // is available.
        if (event.value == 1) {
            lifecycleScope.launchWithTryCatch {
                if (mutex.isLocked) return@launchWithTryCatch
                mutex.withLock {
                    val availableInterstitialCount = AdManager.countAvailableInterstitial()
                    if (availableInterstitialCount > 0) {
                        findNavController(R.id.main_host_fragment).navigate(R.id.launchLoadingFragment)
                    }
                }
            }
        }
    }

    /**
     * vpn连接状态变化
     */
    override fun stateChanged() {
        // Without a service or an active profile, the callback returns without touching the UI
        // state.
        val service = service ?: return
        val profile = service.profile ?: return
        val vpnStateModel = VpnStateModel(profile, service.state, service.errorState)
        Logger.logDebug("maty->stateChanged->${service.state},${service.errorState},${profile.uuid}",
            LogTags.vpnState)

        // 连接未断开，收到错误回调。保存这次错误日志
        if (viewModel.uiStateLiveData.value == ConnectedUiState) {
            // While the UI shows connected, only a new error is reported. For example, with errors
            // NO_ERROR, E, E, only the first E posts vpn_disconnect_silent. Because reportedError
            // is overwritten on every callback, a later NO_ERROR followed by E reports again.
            if (service.errorState != VpnStateService.ErrorState.NO_ERROR && service.errorState != reportedError) {
                AppEventManager.postEvent(ReportEvent(eventType = "vpn_disconnect_silent", name = profile.gateway))
            }
        }
        reportedError = service.errorState
        viewModel.updateUiState(vpnStateModel)
    }

    // region ---------------------------------Override Fun----------------------------------

    override fun showLoadingWithTxtDialog(
        activityOrFragment: LifecycleOwner,
        txt: String,
        cancelEnable: Boolean,
    ) {
        // Delegates to the LoadingDialogHelper instance held by this activity.
        loadingDialog.showLoadingWithTxtDialog(activityOrFragment, txt, cancelEnable)
    }

}
