/*
 * Home screen with the connect toggle, the progress wheel and status text, a side drawer menu,
 * native and banner ads, a VIP upsell area and Google or Facebook login. Most behavior is driven
 * by LiveData. onCreate subscribes to the activity-scoped RootMainViewModel for connection state,
 * permission requests and outcomes. It also subscribes to the fragment-scoped home and login view
 * models for rating prompts, VIP status, drawer data, loading and login errors. The view is
 * registered with EventBusUtil between onCreateView and onDestroyView. A successful outcome opens
 * the disconnected screen, and a connected event opens the connected screen.
 */
package com.valtavo.home

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.solbeza.ad.ShowableAd
import com.solbeza.base.BaseActivity
import com.solbeza.base.BaseBackFragment
import com.solbeza.core.DataBindingViewHodler
import com.solbeza.core.FixLinearLayoutManager
import com.solbeza.core.OneShot
import com.solbeza.core.PrimaryState
import com.solbeza.core.UiEvent
import com.solbeza.dialog.DialogController
import com.solbeza.login.AbstractLoginSdkFragment
import com.solbeza.login.FacebookPlatform
import com.solbeza.login.GooglePlatform
import com.solbeza.login.LoginPlatform
import com.solbeza.login.LoginTokenReq
import com.solbeza.login.SdkFragmentHost
import com.google.gson.JsonObject
import com.valtavo.RootMainViewModel
import com.valtavo.ConnectedUiState
import com.valtavo.ConnectingUiState
import com.valtavo.VpnUiState
import com.valtavo.ErrorUiState
import com.valtavo.DisconnectingUiState
import com.valtavo.DisconnectedUiState
import com.valtavo.ConnectRequest
import com.valtavo.DisconnectRequest
import com.valtavo.VpnConnectResult
import com.valtavo.VpnPermissionHelper
import com.valtavo.ad.NativeAdAdapter
import com.valtavo.ad.NativeItemModel
import com.valtavo.billing.VipGooglePlayFragment
import com.valtavo.db.DaoHolder
import com.valtavo.dialog.DialogLogin
import com.valtavo.dialog.DialogMarkStar
import com.valtavo.dialog.DialogNativeAd
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.dialog.SimpleDialogInfo
import com.valtavo.r.EventBusTryToVip
import com.valtavo.r.EventBusUtil
import com.valtavo.glide.loadImage
import com.valtavo.launch.LaunchMainActivity
import com.valtavo.login.LoginSdkFragment
import com.valtavo.login.LoginViewModel
import com.valtavo.model.LoginInfo
import com.valtavo.model.TapConnectResultInfo
import com.valtavo.report.ReportEvent
import com.valtavo.support.AppHelper
import com.valtavo.support.ShareHelper
import com.valtavo.web.SimpleWebActivity
import com.valtavo.widget.NoProgressWheel
import com.cyneren.lib.report.AppEventManager
import com.cyneren.zvpn.databinding.FragmentHomeBinding
import com.cyneren.zvpn.databinding.ItemDrawerHeadLayoutBinding
import com.cyneren.zvpn.databinding.ItemDrawerMenuLayoutBinding

import free.vpn.unblock.proxy.fast.secure.minivpn.R

import app.device.Dimens
import app.device.GsonProvider
import app.device.ClickThrottle
import app.device.NavTransitions
import app.log.Logger
import app.util.isViewHolderAvailable
import app.util.launchWithTryCatch
import app.util.setOnFastClickListener
import app.util.showToast

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页
 */
class HomeMainFragment : BaseBackFragment(), View.OnClickListener, MainDrawerAdapter.OnItemClickListener, DialogLogin.onDialogLoginListener,
    DialogNativeAd.OnDialogNativeAdListener, DialogController {

    /**
     * Non-null only between onCreateView and onDestroyView. Observers registered in onCreate can
     * fire outside that window, which is why every view access uses safe calls.
     */
    private var binding: FragmentHomeBinding? = null
    /**已断开连接*/
    private val disconnectedLevel = 1

    /**已连接*/
    private val connectedLevel = 2

    /**断开弹窗的请求码*/
    private val disconnectRequestCode = 11
    /**断开弹窗的dialogId*/
    private val disconnectDialogCode = 10

    //已断开连接时要显示的颜色
    private val disconnectedColor by lazy { ContextCompat.getColor(requireActivity(), R.color.vpn_power_disconnected) }
    //连接成功后要显示的颜色
    private val connectedColor by lazy { ContextCompat.getColor(requireActivity(), R.color.vpn_state_connected) }
    //点击连接提示文字的颜色
    private val tapTextColor by lazy { ContextCompat.getColor(requireActivity(), R.color.vpn_state_tap_txt_color) }

    /**
     * homeViewModel and loginViewModel are scoped to this fragment. rootViewModel below is scoped
     * to the activity, so it is shared with other screens the activity hosts.
     */
    private val homeViewModel by lazy { ViewModelProvider(this).get(HomeMainViewModel::class.java) }
    private val loginViewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }

    private val rootViewModel by lazy { ViewModelProvider(requireActivity()).get(RootMainViewModel::class.java) }

    /**左侧抽屉菜单的adapter*/
    private val drawerAdapter by lazy { MainDrawerAdapter() }

    /**
     * Used both for taps on the toggle and for permission requests pushed by rootViewModel.
     */
    private val permissionHelper by lazy { VpnPermissionHelper() }

    private val nativeAdAdapter by lazy { NativeAdAdapter() }

    /**
     * Created eagerly. onCreateView attaches the login SDK fragment to it before any token request
     * is routed through it.
     */
    private val loginSdkHelper = SdkFragmentHost()

    /**
     * Backs the DialogController methods at the end of the class that show and dismiss the loading
     * dialog.
     */
    private val dialogHelper = LoadingDialogHelper()

    /**
     * Three frames of the connecting label, ending in one, two and three dots padded to equal
     * width. The wheel listener picks among indexes 0 to 2.
     */
    private val loadingTexts by lazy {
        listOf(
            getString(R.string.page_connecting_2, ".  "),
            getString(R.string.page_connecting_2, ".. "),
            getString(R.string.page_connecting_2, "...")
        )
    }

    /**
     * Shows the disconnect confirmation as a DialogNativeAd that carries the current host. The
     * dialog id disconnectDialogCode and the request code disconnectRequestCode are what
     * onPositiveClicked and onNegativeClicked check before acting, so these values and those
     * callbacks must stay in step.
     */
    private fun showDisconnectDialog() {
        val title = getString(R.string.vpn_disconnect_dialog_title)
        val positiveText = getString(R.string.vpn_disconnect_dialog_yes)
        val negativeText = getString(R.string.vpn_disconnect_dialog_no)
        val dialogInfo = SimpleDialogInfo(title, positiveText, negativeText, disconnectDialogCode)
        val hostInfo = rootViewModel.currentHostInfo
        val dialog = DialogNativeAd.newInstance(
            dialogInfo,
            hostInfo,
            disconnectRequestCode
        )
        dialog.show(childFragmentManager, null)
    }
    //UI状态的变化
    private val statusObserver = Observer<VpnUiState?> { status ->
        if (status == null) {
            // A null state is drawn the same as disconnected.
            showDisconnectedState()
        } else {
            onUiStateChanged(status)
        }
    }

    //需要弹出断开确认弹窗
    private val disconnectDialogObserver = Observer<OneShot<Boolean>> { oneShot ->
        if (oneShot != null) {
            // Only a true value taken from the OneShot opens the dialog. A null or false result
            // does nothing.
            val results = oneShot.take()
            if (results != null && results) {
                showDisconnectDialog()
            }
        }
    }

    //是否正在连接
    private val connectFlagObserver = Observer<OneShot<Boolean>> { oneShot ->
        if (oneShot != null) {
            val results = oneShot.take()
            if (results != null && results) {
                // The wheel is shown and started as soon as a connect begins. onUiStateChanged
                // starts it again for the connecting state if needed.
                binding?.wheelProgress?.visibility = View.VISIBLE
                binding?.wheelProgress?.startSpinning()
            }
        }
    }

    private val vpnOutcomeObserver = Observer<OneShot<VpnConnectResult>> { oneShot ->
        if (oneShot != null) {
            val outcome = oneShot.take()
            // Only a successful result navigates. The host for the disconnected screen is looked
            // up by the connecting profile's uuid. A missing profile or uuid passes null to
            // getHostInfoByUuid.
            if (outcome != null && outcome.isSucceed) {
                homeViewModel.countResume()
                val profile = outcome.connectingData
                //跳转并传递要显示的服务器信息，根據uuid來查找
                val uuid = profile?.uuid?.toString()
                val hostInfo = rootViewModel.getHostInfoByUuid(uuid)

                val args = DisConnectedFragment.createArgs(
                    hostInfo,
                    true
                )
                findNavController().navigate(
                    R.id.disconnectedFragment,
                    args,
                    NavTransitions.animatedNavOptions()
                )
            }
        }
    }
    //是否显示好评弹窗
    private val goodRateObserver = Observer<OneShot<Boolean>> { oneShot ->
        val goodRate = oneShot.take()
        // A true value opens the rating dialog as a child of this fragment.
        if (goodRate != null && goodRate) {
            val dialog = DialogMarkStar()
            dialog.show(childFragmentManager, null)
        }
    }

    //加载广告列表
    private val adListObserver = Observer<List<NativeItemModel>?> { nativeItemModels ->
        nativeAdAdapter.setItems(nativeItemModels)
        // The whole list is replaced, so every row is rebound.
        nativeAdAdapter.notifyDataSetChanged()
    }

    //加载贴图广告
    private val adObserver = Observer<ShowableAd?> { showableAd ->
        if (showableAd == null) {
            // A null ad clears the banner container. Otherwise the ad is placed into it, but only
            // when the host activity is a BaseActivity.
            binding?.bannerMrceAdLayout?.removeAllViews()
        } else {
            val activity = getLifecycleActivity() as? BaseActivity
            if (activity != null) {
                binding?.bannerMrceAdLayout?.let { showableAd.showAdView(activity, it) }
            }
        }
    }

    private val loginStatusObserver = Observer<Boolean> {
        applyVipLayout(it)
    }

    /**
     * Runs whenever login info changes. It rebuilds the drawer items and applies the VIP layout
     * from isVip, and is skipped while there is no view.
     */
    private val drawerObserver = Observer<LoginInfo> {
        val context = view?.context
        if (context != null) {
            val items = DrawerMenuBuilder.buildMenuItems(context)
            drawerAdapter.setItems(items)
            drawerAdapter.notifyDataSetChanged()
            applyVipLayout(it.isVip)
        }
    }

    //显示或关闭加载弹窗
    private val loadingObserver = Observer<UiEvent> { event ->
        if (event is PrimaryState) {
            // PrimaryState shows the loading dialog. Every other event dismisses it.
            showLoadingWithTxtDialog(this)
        } else {
            dismissLoading(this)
        }
    }

    private val loginErrorObserver = Observer<Exception?> {
        showToast(it?.localizedMessage)
    }

    /**
     * Maps each VPN state to the UI. Disconnected and error look the same, disconnecting leaves
     * the screen as it is, and connecting also makes sure the wheel is visible and spinning.
     */
    private fun onUiStateChanged(state: VpnUiState) {
        val message = "hmf->onUiStateChanged->${state}"
        Logger.logDebug(message, "animTag")
        when (state) {
            is DisconnectedUiState -> showDisconnectedState()
            is DisconnectingUiState -> {
                // 不做变化
            }

            is ConnectingUiState -> {
                showConnectingState()
                //进度动画已停止时重新启动
                val wheel = binding?.wheelProgress
                if (wheel != null) {
                    if (wheel.visibility != View.VISIBLE) {
                        val restartMessage = "hmf->onVpnStateChanged->${state}->识别到进度动画已结束，重新开启进度动画"
                        Logger.logDebug(restartMessage, "animTag")
                        wheel.visibility = View.VISIBLE
                        wheel.startSpinning()
                    } else if (!wheel.isAnimating) {
                        wheel.visibility = View.VISIBLE
                        wheel.startSpinning()
                    }
                }
            }

            is ErrorUiState -> showDisconnectedState()
            is ConnectedUiState -> showConnectedState()
            else -> {}
        }
    }

    /**
     * An open drawer is closed first. Otherwise, when ClickThrottle.isThrottled() is false, a
     * press-again-to-exit toast is shown and back is consumed. Only when it is true does this
     * return false, which leaves the press to default back handling.
     */
    override fun consumeBackPress(): Boolean {
        val drawerLayout = binding?.drawerLayout
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START)
            return true
        } else if (!ClickThrottle.isThrottled())  {
            showToast(getString(R.string.click_again_to_exit))
            return true
        }
        return false
    }

    /**
     * Every observer here uses the fragment as owner, so they survive view recreation and must
     * tolerate a null binding.
     */
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)

        //订阅VPN状态（连接状态）的变化
        rootViewModel.uiStateLiveData.observe(this, statusObserver)
        //需要弹出断开确认弹窗
        rootViewModel.showDisconnectDialogLiveData.observe(this, disconnectDialogObserver)
        //请求VPN权限
        rootViewModel.requestPermissionLiveData.observe(this) { flag ->
            if (flag) {
                // The toolbar's right icon is reset to the generic country icon before permission
                // is requested.
                refreshToolbarIcon()
                // The result goes back to rootViewModel through onConnectResult: true when
                // granted, false when denied.
                permissionHelper.requestPermission(
                    this@HomeMainFragment,
                    {
                        rootViewModel.onConnectResult(true)
                    },
                    {
                        rootViewModel.onConnectResult(false)
                    }
                )
            }
        }
        //是否正在连接
        rootViewModel.connectFlagLiveData.observe(this,connectFlagObserver)
        // A new ConnectedStateObserver instance is created for this subscription.
        rootViewModel.connectedLiveData.observe(this, ConnectedStateObserver())
        //vpn连接状态变化
        rootViewModel.outcomeLiveData.observe(this, vpnOutcomeObserver)
        //"是否显示好评"弹窗
        homeViewModel.resultLiveData.observe(this, goodRateObserver)
        //升级VIP布局
        homeViewModel.loginStatusLiveData.observe(this, loginStatusObserver)
        //抽屉菜单
        loginViewModel.loginInfoLiveData.observe(this, drawerObserver)
        //通用事件（如：显示进度弹窗）
        loginViewModel.loadingEvent.observe(this, loadingObserver)
        //登录错误，显示错误信息
        loginViewModel.errorLiveData.observe(this, loginErrorObserver)
    }

    /**
     * Registered here and unregistered in onDestroyView. EventBus delivers an already posted
     * sticky EventBusTryToVip on registration, so it can be handled as soon as a view exists. The
     * login SDK fragment is attached again on each view creation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        EventBusUtil.register(this)
        attachLoginSdk(this, LoginSdkFragment())
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusUtil.unregister(this)
        binding = null
    }

    /**
     * Puts back the generic country icon. showConnectedState replaces it with the connected
     * server's image.
     */
    private fun refreshToolbarIcon() {
        binding?.homeToolbar?.setLastRightIcon { imageView ->
            imageView.setImageResource(R.drawable.icon_county)
        }
    }

    /**
     * Each resume sets the action bar title and menu indicator, reloads ads and calls the
     * activity's stateChanged when hosted by LaunchMainActivity.
     */
    override fun onResume() {
        super.onResume()
        (getLifecycleActivity() as? AppCompatActivity)?.supportActionBar?.let {
            it.setTitle(R.string.app_name)
            it.setHomeAsUpIndicator(R.drawable.icon_menu)
        }
        homeViewModel.loadAdOnResume(getLifecycleActivity() as? BaseActivity)

        val activity = getLifecycleActivity() as? LaunchMainActivity
        activity?.stateChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The power icon starts tinted as disconnected until the first state is applied.
        binding?.powerIcon?.setImageTintList(ColorStateList.valueOf(disconnectedColor))
        binding?.toggleLayout?.setOnFastClickListener(this)
        binding?.upgradeButton?.setOnFastClickListener(this)
        binding?.homeToolbar?.backButton?.setOnFastClickListener(this)
        binding?.homeToolbar?.lastRightIconLayout?.setOnFastClickListener(this)

        // Ad observers use viewLifecycleOwner because they write straight into views.
        homeViewModel.adListLiveData.observe(viewLifecycleOwner, adListObserver)
        homeViewModel.adLiveData.observe(viewLifecycleOwner, adObserver)

        //布局完成后再设置列表
        view.post {
            val adList = binding?.adGroup
            if (adList != null) {
                adList.layoutManager = FixLinearLayoutManager(adList.context)
                adList.addItemDecoration(HomeNativeAdItemDecoration())
                adList.adapter = nativeAdAdapter
            }

            // State and login status are refreshed inside the same posted block, after the ad list
            // is attached. Their views can then update right away.
            rootViewModel.refreshUiState()
            homeViewModel.refreshLoginStatus()
            val items = DrawerMenuBuilder.buildMenuItems(view.context)
            drawerAdapter.setItems(items)
            // The listener is set so that drawer taps reach onMenuClick and onHeadClick.
            drawerAdapter.listener = this
            val drawerList = binding?.drawerRecyclerView
            if (drawerList != null) {
                drawerList.layoutManager = FixLinearLayoutManager(drawerList.context)
                drawerList.adapter = drawerAdapter
            }

            // The status text follows wheel progress in three bands: above 60 shows three dots,
            // above 30 shows two, and anything else shows one. Example: progress 45 shows the
            // two-dot frame.
            binding?.wheelProgress?.setUpdateListener(object : NoProgressWheel.WheelListener {
                private var index = 0

                private fun showNextText() {
                    if (loadingTexts.isNotEmpty()) {
                        // index is reset to 0 every time, so each start shows the first frame.
                        index = 0
                        setStatusText(loadingTexts[index++])
                    }
                }

                override fun onStart() {
                    showNextText()
                }

                override fun onEnd() {}

                override fun onProgress(progress: Float) {
                    if (progress > 60) {
                        setStatusText(loadingTexts[2])
                    } else if (progress > 30) {
                        setStatusText(loadingTexts[1])
                    } else {
                        setStatusText(loadingTexts[0])
                    }
                }
            })
        }
    }

    private fun setStatusText(msg: String) {
        binding?.stateText?.text = msg
    }

    /**
     * Does nothing unless the fragment is resumed and visible and its activity is a
     * LaunchMainActivity. Otherwise none of the callbacks run.
     */
    private fun showInterstitialAd(adOpendFun: (() -> Unit)? = null,
                                   closedFun: (() -> Unit)? = null,
                                   adIsNullOrShowAdErrorFun: (() -> Unit)? = null
    ) {
        if (isResumed && isVisible) {
            val activity = getLifecycleActivity()
            if (activity is LaunchMainActivity) {
                activity.showAdThen(adOpendFun, closedFun, adIsNullOrShowAdErrorFun)
            }
        }
    }

    /**
     * fromUser defaults to true and goes to postAction along with DisconnectRequest.
     */
    private fun disconnectVpn(fromUser: Boolean = true) {
        rootViewModel.postAction(DisconnectRequest, fromUser)
    }

    /**
     * Main-thread sticky subscriber that removes the event first, so it is not delivered again
     * after re-registration. Status 1, 2 and 5 open fixed screens. Status 3 and 4 open the Google
     * Play screen with a grace-period or account-hold message and need a non-blank SKU, or nothing
     * happens. Any other status is ignored. The upgrade paths also call this directly with status
     * 5.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun showTryToVipPage(event: EventBusTryToVip) {
        EventBusUtil.removeStickyEvent(event)
        when (event.vipSubscriptionGuideStatus) {
            1 -> {
                findNavController().navigate(
                    R.id.tryVipTodayFragment,
                    null,
                    NavTransitions.animatedNavOptions()
                )
            }

            2 -> {
                findNavController().navigate(
                    R.id.upgradeToVipRetryFragment,
                    null,
                    NavTransitions.animatedNavOptions()
                )
            }

            3 -> { //宽限期
                val sku = event.vipSubscriptionGuideSku
                // A blank SKU returns here, which is what the non-null assertion in the arguments
                // below relies on.
                if (sku.isNullOrBlank()) return
                findNavController().navigate(
                    R.id.vipGooglePlayFragment,
                    VipGooglePlayFragment.newArgs(
                        event.vipSubscriptionGuideStatus,
                        event.vipSubscriptionGuideSku!!,
                        getString(R.string.go_to_google_play_msg_grace_period)
                    ),
                    NavTransitions.animatedNavOptions()
                )
            }

            4 -> { //账号保留
                val sku = event.vipSubscriptionGuideSku
                if (sku.isNullOrBlank()) return
                findNavController().navigate(
                    R.id.vipGooglePlayFragment,
                    VipGooglePlayFragment.newArgs(
                        event.vipSubscriptionGuideStatus,
                        event.vipSubscriptionGuideSku!!,
                        getString(R.string.go_to_google_play_msg_account_hold)
                    ),
                    NavTransitions.animatedNavOptions()
                )
            }

            5 -> {
                findNavController().navigate(
                    R.id.SaleVipFragment,
                    null,
                    NavTransitions.animatedNavOptions()
                )
            }
        }
    }

    /**
     * Dispatches on which view was clicked by comparing it with the binding's views. Each branch
     * posts an analytics event before acting and returns.
     */
    override fun onClick(view: View) {
        //点击侧边栏
        if (view == binding?.homeToolbar?.backButton) {
            AppEventManager.postEventByName("click_home_side_bar")
            toggleDrawer()
            return
        }
        //点击服务器地址图标，跳转选择国家界面
        if (view == binding?.homeToolbar?.lastRightIconLayout) {
            AppEventManager.postEventByName("click_home_server_location")
            findNavController().navigate(
                R.id.serverLocalActivity,
                null,
                NavTransitions.animatedNavOptions()
            )
            return
        }

        //中央圆形连接按钮
        if (view == binding?.toggleLayout) {
            val status = rootViewModel.uiStateLiveData.value
            // Null, DisconnectedUiState and ErrorUiState all fall through to the connect path
            // below. ConnectingUiState and DisconnectingUiState ignore the tap, and ConnectedUiState
            // asks to disconnect instead of connecting.
            when (status) {
                is ConnectingUiState -> return
                is DisconnectingUiState -> return
                is DisconnectedUiState -> {
                }

                is ErrorUiState -> {
                }

                is ConnectedUiState -> {
                    AppEventManager.postEventByName("tap_disconnet")
                    showDisconnectDialog()
                    return
                }
                else -> {}
            }
            // Every connect tap goes through the permission request before ConnectRequest is
            // posted.
            AppEventManager.postEventByName("tap_connect")
            permissionHelper.requestPermission(
                this,
                {
                    // On granted permission ConnectRequest is posted. A denial is reported and
                    // shown as a long toast only while a view context exists.
                    rootViewModel.postAction(ConnectRequest)
                },
                {
                    //权限被拒绝，上报并提示
                    val context = this@HomeMainFragment.view?.context
                    if (context != null) {
                        // The denial reason is serialized with Gson into a JsonObject for the
                        // report payload.
                        val params = GsonProvider.gson
                            .toJsonTree(TapConnectResultInfo("vpn使用权限被拒绝")) as JsonObject
                        AppEventManager.postEvent(
                            ReportEvent(eventType = "tap_connect_ipsec_fail", dataObject = params)
                        )
                        Toast.makeText(
                            context,
                            context.getString(R.string.permission_not_granted),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            )
            return
        }

        //升级VIP
        if (view == binding?.upgradeButton) {
            AppEventManager.postEventByName("click_home_upgrade_vip")
            // When the stored config marks a VIP sale, the status-5 path of showTryToVipPage is
            // reused. A missing config record counts as no sale.
            val conf = DaoHolder.confBox.first()
            if (conf?.isVipSale == true) {
                showTryToVipPage(
                    EventBusTryToVip(
                        vipSubscriptionGuideStatus = 5,
                        vipSubscriptionGuideSku = null
                    )
                )
                return
            }
            findNavController().navigate(
                R.id.updateVipFragment,
                null,
                NavTransitions.animatedNavOptions()
            )
            return
        }
    }

    /**
     * Finds the tapped item by comparing its title2 with localized strings, so menu titles must
     * match these resources exactly. The drawer is toggled, which closes it since the tap came
     * from it, before any action. A title that matches none of them only toggles the drawer.
     */
    override fun onMenuClick(holder: DataBindingViewHodler<ItemDrawerMenuLayoutBinding>) {
        if (!holder.isViewHolderAvailable()) return
        val position = holder.bindingAdapterPosition
        val item = drawerAdapter.getItem(position)
        if (item != null) {
            toggleDrawer()

            // Same VIP-sale branching as the upgrade button in onClick.
            if (item.title2 == getString(R.string.drawer_upgrade_to_vip)) {
                AppEventManager.postEventByName("click_side_bar_upgrade_vip")
                if (DaoHolder.confBox.first()?.isVipSale == true) {
                    showTryToVipPage(
                        EventBusTryToVip(
                            vipSubscriptionGuideStatus = 5,
                            vipSubscriptionGuideSku = null
                        )
                    )
                } else {
                    findNavController().navigate(
                        R.id.updateVipFragment,
                        null,
                        NavTransitions.animatedNavOptions()
                    )
                }
                return
            }

            if (item.title2 == getString(R.string.drawer_apps_using_vpn)) {
                AppEventManager.postEventByName("click_side_bar_apps_using_vpn")
                findNavController().navigate(
                    R.id.appsFragment,
                    null,
                    NavTransitions.animatedNavOptions()
                )
                return
            }

            if (item.title2 == getString(R.string.drawer_share_with_friends)) {
                AppEventManager.postEventByName("click_side_bar_share_with_friends")
                val activity = getLifecycleActivity()
                if (activity != null) {
                    ShareHelper.startShare(activity)
                }
                return
            }
            if (item.title2 == getString(R.string.drawer_help_us_improve)) {
                AppEventManager.postEventByName("click_side_bar_feedback")
                findNavController().navigate(
                    R.id.feedbackActivity,
                    null,
                    NavTransitions.animatedNavOptions()
                )
                return
            }

            if (item.title2 == getString(R.string.drawer_rate_our_app)) {
                AppEventManager.postEventByName("click_side_bar_rate_our_app")
                val dialog = DialogMarkStar()
                dialog.show(childFragmentManager, null)
                return
            }

            if (item.title2 == getString(R.string.drawer_faq)) {
                AppEventManager.postEventByName("click_side_bar_faq")
                SimpleWebActivity.launch(
                    this,
                    getString(R.string.drawer_faq),
                    AppHelper.getFaqUrl(),
                    true
                )
                return
            }

            if (item.title2 == getString(R.string.settings_title)) {
                AppEventManager.postEventByName("click_side_bar_settings")
                findNavController().navigate(
                    R.id.settingFragment,
                    null,
                    NavTransitions.animatedNavOptions()
                )
                return
            }
        }
    }

    /**
     * show disconnect state
     */
    private fun showDisconnectedState() {
        // Resets every part of the toggle UI and the toolbar icon, so it can follow any previous
        // state.
        binding?.toggleButton?.visibility = View.VISIBLE
        binding?.wheelProgress?.visibility = View.INVISIBLE
        binding?.wheelProgress?.stopSpinning()
        binding?.powerIcon?.setImageTintList(ColorStateList.valueOf(disconnectedColor))
        binding?.stateText?.setTextColor(tapTextColor)
        binding?.stateText?.setText(R.string.page_tap_to_connect)
        binding?.toggleImage?.setImageLevel(disconnectedLevel)
        refreshToolbarIcon()
    }

    /**
     * Only the wheel and the text color change here. The label text comes from the wheel's
     * progress listener.
     */
    private fun showConnectingState() {
        binding?.wheelProgress?.let {
            it.visibility = View.VISIBLE
            if (!it.isAnimating) {
                it.startSpinning()
            }
        }
        binding?.stateText?.setTextColor(connectedColor)
    }

    /**
     * The wheel stays visible and is stopped with stopSpinning(true). The toolbar image is loaded
     * in a lifecycleScope coroutine, falling back to the generic icon when the host has no image
     * URL.
     */
    private fun showConnectedState() {
        binding?.wheelProgress?.let {
            it.visibility = View.VISIBLE
            it.stopSpinning(true)
        }
        binding?.toggleButton?.visibility = View.VISIBLE
        binding?.powerIcon?.setImageTintList(ColorStateList.valueOf(connectedColor))
        binding?.stateText?.setTextColor(connectedColor)
        binding?.stateText?.setText(R.string.page_connected)
        binding?.toggleImage?.setImageLevel(connectedLevel)

        //显示当前连接服务器的国家图标
        binding?.homeToolbar?.setLastRightIcon { imageView ->
            lifecycleScope.launchWithTryCatch {
                val hostInfo = rootViewModel.currentHostInfo
                val imageUrl = hostInfo?.imageUrl
                if (imageUrl.isNullOrBlank()) {
                    imageView.setImageResource(R.drawable.icon_county)
                } else {
                    val placeholder = ContextCompat.getDrawable(
                        imageView.context,
                        R.drawable.shape_placeholder_circle
                    )
                    loadImage(
                        imageView,
                        imageUrl,
                        placeholder = placeholder,
                        fallback = placeholder,
                        circle = true
                    )
                }
            }
        }
    }

    /**
     * Opening also refreshes the whole drawer list.
     */
    fun toggleDrawer() {
        val drawerLayout = binding?.drawerLayout
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START)
            } else {
                drawerLayout.openDrawer(Gravity.START)
                drawerAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * VIP users lose the upgrade group and the sale flag, and the toggle's top margin becomes 40dp
     * instead of 20dp.
     */
    private fun applyVipLayout(isVip: Boolean) {
        binding?.homeToolbar?.setVip(isVip)
        binding?.vipGroup?.visibility = if (isVip) View.GONE else View.VISIBLE
        updateTrialHint(isVip)
        //调整和vip升级区域间距
        val params = binding?.toggleButton?.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            params.topMargin =
                if (isVip) Dimens.dp40.toInt() else Dimens.dp20.toInt()
        }
    }

    /**
     * The sale flag shows only for non-VIP users whose stored config has isVipSale set to true.
     */
    private fun updateTrialHint(isVip: Boolean) {
        if (isVip) {
            binding?.saleFlagText?.visibility = View.GONE
        } else {
            val conf = DaoHolder.confBox.first()
            val isOpen = conf?.isVipSale == true
            binding?.saleFlagText?.visibility = if (isOpen) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only the disconnect request code is reported. Other dialogs pass through without effect.
     */
    override fun onDialogShown(model: SimpleDialogInfo, callBackData: Parcelable?, requestCode: Int) {
        if (disconnectRequestCode == requestCode) {
            AppEventManager.postEventByName("disconnect_dialog_show")
        }
    }

    /**
     * After a cancel, an interstitial is shown only when the dialog asks for it, and only under
     * showInterstitialAd's conditions.
     */
    override fun onNegativeClicked(model: SimpleDialogInfo, callBackData: Parcelable?, requestCode: Int, showInterstitialAdAfterDismiss: Boolean) {
        if (disconnectRequestCode == requestCode) {
            if (model.id == disconnectDialogCode) {
                AppEventManager.postEventByName("click_disconnect_dialog_cancel")
            }
            if (showInterstitialAdAfterDismiss) {
                showInterstitialAd(null, null, null)
            }
        }
    }

    /**
     * Other request codes or dialog ids are ignored.
     */
    override fun onPositiveClicked(model: SimpleDialogInfo,
                                         callBackData: Parcelable?, requestCode: Int,
                                         showInterstitialAdAfterDismiss: Boolean) {
        if (disconnectRequestCode == requestCode) {
            if (model.id == disconnectDialogCode) {
                // Positive on the disconnect dialog posts DisconnectRequest through disconnectVpn,
                // then reports the click.
                disconnectVpn()
                AppEventManager.postEventByName("click_disconnect_dialog_disconnect")
            }
        }
    }

    /**
     * A Google token starts login. A callback for another platform does nothing, and a null or
     * blank token shows the exception message, which may be null.
     */
    override fun onGoogleSignIn() {
        AppEventManager.postEventByName("click_login_google")
        requestLoginToken(LoginTokenReq(GooglePlatform)) { platform, token, exception ->
            if (platform is GooglePlatform) {
                if (!token.isNullOrBlank()) {
                    loginViewModel.startLogin(googleToken = token, facebookToken = null)
                    return@requestLoginToken
                }
                showToast(exception?.message)
            }
        }
    }

    /**
     * Mirror of onGoogleSignIn for Facebook, passing the token as facebookToken.
     */
    override fun onFacebookSignIn() {
        AppEventManager.postEventByName("click_login_facebook")
        requestLoginToken(LoginTokenReq(FacebookPlatform)) { platform, token, exception ->
            if (platform is FacebookPlatform) {
                if (!token.isNullOrBlank()) {
                    loginViewModel.startLogin(googleToken = null, facebookToken = token)
                    return@requestLoginToken
                }
                showToast(exception?.message)
            }
        }
    }

    /**
     * Reads the stored login record: logged-in users go to profile editing and others get the
     * login dialog. A missing record counts as logged out. The drawer is toggled first in both
     * cases.
     */
    override fun onHeadClick(holder: DataBindingViewHodler<ItemDrawerHeadLayoutBinding>) {
        val loginInfo = DaoHolder.loginInfoBox.first()
        val isLogined = loginInfo?.isLogin == true
        toggleDrawer()
        if (isLogined) {
            AppEventManager.postEventByName("click_side_bar_edit_profile")
            findNavController().navigate(
                R.id.editActivity,
                null,
                NavTransitions.animatedNavOptions()
            )
        } else {
            AppEventManager.postEventByName("click_side_bar_login")
            val dialog = DialogLogin()
            dialog.show(childFragmentManager, null)
        }
    }

    override fun onLoginDialogCreated() {
        AppEventManager.postEventByName("login_dialog_show")
    }

    /**
     * Only an explicit false is ignored. Otherwise args are built for the selected host, and the
     * same jump is given as both the ad-closed and the no-ad callback, so the connected screen
     * opens on either path.
     */
    private fun handleVpnConnectedEvent(value: Boolean?) {
        if (value == false) {
            return
        }

        val hostModel = rootViewModel.selectedHost()
        val action = ConnectedFragment.createArgs(hostModel)

        val jump = {
            findNavController().navigate(
                R.id.connectedFragment,
                action,
                NavTransitions.defaultNavOptions(),
            )
        }
        (lifecycleActivity as? LaunchMainActivity)?.performNavigation(onAdClosed = jump, onNoAd = jump)
    }


    /**
     * Unwraps each OneShot and forwards its value to handleVpnConnectedEvent.
     */
    private inner class ConnectedStateObserver : Observer<OneShot<Boolean>> {
        override fun onChanged(value: OneShot<Boolean>) {
            // A null take() result is ignored.
            value.take()?.let {
                handleVpnConnectedEvent(it)
            }
        }
    }

    // ==========================================登录SDK==========================================
    fun attachLoginSdk(lifecycleOwner: LifecycleOwner, loginSdkFragment: AbstractLoginSdkFragment) {
        loginSdkHelper.attachFragment(lifecycleOwner, loginSdkFragment)
    }

    /**
     * Forwards to loginSdkHelper. The callback gets the platform, the token and any exception.
     */
    fun requestLoginToken(
        loginTokenReq: LoginTokenReq,
        loginTokenResult: (LoginPlatform?, token: String?, exception: Exception?) -> Unit
    ) {
        loginSdkHelper.requestLoginToken(loginTokenReq, loginTokenResult)
    }

    // ==========================================加载弹窗==========================================
    //关闭加载弹窗
    fun dismissLoading(activityOrFragment: LifecycleOwner) {
        dialogHelper.dismissLoading(activityOrFragment)
    }

    /**
     * DialogController entry point that delegates to the shared LoadingDialogHelper.
     */
    override fun showLoadingWithTxtDialog(activityOrFragment: LifecycleOwner, txt: String, cancelEnable: Boolean) {
        dialogHelper.showLoadingWithTxtDialog(activityOrFragment, txt, cancelEnable)
    }
}
