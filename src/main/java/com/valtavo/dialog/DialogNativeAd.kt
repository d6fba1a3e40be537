/*
 * Shows a two-button dialog built from a SimpleDialogInfo passed through fragment arguments, with
 * a list of native ads beneath it. When the view is created, the stored configuration decides
 * whether an interstitial should follow the dialog. If one is cached, the native list stays empty;
 * otherwise the ad list is built and shown. A button tap forwards the info, callback data, request
 * code and that interstitial flag to the listener, found on the parent fragment first and then the
 * activity, and then closes the dialog. Closing after native ads were shown preloads more.
 */
package com.valtavo.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.log.Logger
import app.util.setOnFastClickListener
import com.solbeza.base.BaseActivity
import com.solbeza.base.BaseStatusBarDialogFragment
import com.solbeza.core.FixLinearLayoutManager
import com.valtavo.ad.AdManager
import com.valtavo.ad.NativeAdAdapter
import com.valtavo.db.DaoHolder
import com.valtavo.home.DialogNativeAdItemDecoration
import com.valtavo.model.ConfModel
import com.cyneren.zvpn.databinding.DialogNativeadBinding
import free.vpn.unblock.proxy.fast.secure.minivpn.R

/**
 * 原生广告弹框，两个按钮和原生广告
 */
class DialogNativeAd: BaseStatusBarDialogFragment(), View.OnClickListener {
    interface OnDialogNativeAdListener {
        fun onPositiveClicked(info: SimpleDialogInfo, callbackData: Parcelable?, requestCode: Int,hasInsertAd:Boolean)
        fun onNegativeClicked(info: SimpleDialogInfo, callbackData: Parcelable?, requestCode: Int,hasInsertAd:Boolean)
        fun onDialogShown(model: SimpleDialogInfo, callbackData: Parcelable?, requestCode: Int) {}
    }
    private var binding: DialogNativeadBinding? = null
    private lateinit var mInfo: SimpleDialogInfo
    private var callbackData: Parcelable? = null
    private var requestCode:Int = 0
    /**
     * Set in onViewCreated; when true, the native list is left empty and the listener is told that
     * an interstitial is available.
     */
    private var hasInterstitialAd : Boolean = false
    private val adapter by lazy { NativeAdAdapter() }
    companion object Factory {
        /**
         * Everything goes into arguments, so onCreate can read it back after the fragment is
         * recreated; info must be supplied because onCreate asserts it is non-null.
         */
        fun newInstance(info: SimpleDialogInfo,
                        callbackData:Parcelable? =null,
                        requestCode:Int = 0): DialogNativeAd {
            return DialogNativeAd().apply {
                this.arguments = Bundle().apply {
                    this.putParcelable("KEY_DIALOG_INFO", info)
                    this.putParcelable("KEY_CALL_BACK_DATA", callbackData)
                    this.putInt("KEY_REQUEST_CODE", requestCode)
                }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Native ads are preloaded only when this dialog actually showed some, that is, when the
        // adapter has items.
        if(adapter.itemCount > 0) {
            AdManager.preloadNativeAds(getLifecycleActivity() as BaseActivity)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.dialog_yes_btn) {
            val l = parentFragment as? OnDialogNativeAdListener
                ?: getLifecycleActivity() as? OnDialogNativeAdListener
            l?.onPositiveClicked(mInfo, callbackData, requestCode,hasInterstitialAd)
            dismissAllowingStateLoss()
        } else if (v?.id == R.id.dialog_no_btn) {
            val l = parentFragment as? OnDialogNativeAdListener
                ?: getLifecycleActivity() as? OnDialogNativeAdListener
            l?.onNegativeClicked(mInfo, callbackData, requestCode,hasInterstitialAd)
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().apply {
            // This throws if the fragment was built without an info argument, for example without
            // using newInstance.
            mInfo = this.getParcelable("KEY_DIALOG_INFO")!!
            callbackData = this.getParcelable("KEY_CALL_BACK_DATA")
            requestCode = this.getInt("KEY_REQUEST_CODE", 0)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogNativeadBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if(adapter.itemCount > 0) {
            AdManager.preloadNativeAds(getLifecycleActivity() as BaseActivity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val l = parentFragment as? OnDialogNativeAdListener
            ?: getLifecycleActivity() as? OnDialogNativeAdListener
        // The listener is notified before the texts are filled and before the ad decision is made.
        l?.onDialogShown(mInfo, callbackData, requestCode)
        binding?.dialogTitleTv?.text = mInfo.title
        binding?.dialogYesBtn?.text = mInfo.yesBtnStr
        binding?.dialogNoBtn?.text = mInfo.noBtnStr
        binding?.adRootLayout?.let { recyclerView ->
            recyclerView.layoutManager = FixLinearLayoutManager(recyclerView.context)
            recyclerView.addItemDecoration(DialogNativeAdItemDecoration())
            recyclerView.adapter = adapter
        }
        // 页面关闭后展示插屏广告的配置
        val conf = DaoHolder.confBox.first()
        if(conf!=null  && conf.showInterstitialAdAfterDismiss){
             val count =  AdManager.countAvailableInterstitial()
            Logger.logDebug("插屏广告数量="+count, "luckyGold_ad")
             hasInterstitialAd = count > 0//有可用的插屏广告
        }else{
            hasInterstitialAd = false
        }
        if(!hasInterstitialAd) {//无插屏广告缓存，展示原生广告
            val conf = DaoHolder.confBox.first()
            // A style of 0 is used when no configuration is stored.
            val adStyle = conf?.nativeAdsStyle ?: 0
            (getLifecycleActivity() as? BaseActivity)?.let { activity ->
                val list = AdListFactory.buildAdList(activity, adStyle, true)
                // Filling the adapter here is what later makes onCancel and onDismiss preload.
                adapter.setItems(list)
                adapter.notifyDataSetChanged()
            }
        }
        // Both buttons route to onClick, which tells them apart by view id.
        binding?.dialogYesBtn?.let { it.setOnFastClickListener (this) }
        binding?.dialogNoBtn?.let { it.setOnFastClickListener (this) }
    }
}
