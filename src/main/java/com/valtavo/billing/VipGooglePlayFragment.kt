/*
 * Shows a message and a button that opens the Google Play subscription page for one sku, using
 * values passed in through the arguments Bundle. Callers build that Bundle with newArgs, onCreate
 * reads it back into sku, googlePlayMessage and status, and onViewCreated shows the message and
 * wires both buttons to onClick. The status number goes into the show, dismiss and click report
 * events. The full-screen ad subscriber is registered in onCreateView and unregistered in
 * onDestroyView, so the registration lasts as long as the view.
 */
package com.valtavo.billing

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import app.util.setOnFastClickListener
import app.util.showToast
import com.solbeza.base.BaseFragment
import com.solbeza.dialog.DialogController
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.report.EventNames
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager
import com.cyneren.zvpn.databinding.FragmentVipGoogleplayBinding
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class VipGooglePlayFragment : BaseFragment(), DialogController, View.OnClickListener {
    private var binding: FragmentVipGoogleplayBinding? = null

    private val fullScreenAdSubscriber = FullScreenAdSubscriber()
    private val dialogHelper = LoadingDialogHelper()
    /**
     * sku, googlePlayMessage and status are all filled from the arguments in onCreate, and status
     * stays -1 when no value was passed.
     */
    private var sku: String? = null
    private var googlePlayMessage: String? = null
    private var status = -1

    /**
     * 打开订阅管理页面
     */
    private fun openSubscriptions(
        context: Context,
        sku: String,
        errorMsg: String = "Cant open the browser",
    ) {
        // The app's own package name goes into the URL next to the sku, so the page opens for this
        // app's subscription.
        val packageName = context.packageName

        try {
            // If no app can handle the VIEW intent, the exception is caught and errorMsg is shown
            // as a toast instead of crashing.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?sku=${sku}&package=${packageName}")
                )
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            showToast(errorMsg)
        }
    }


    override fun onClick(v: View?) {
        if (v?.id == R.id.close_btn) {
            findNavController().navigateUp()
        } else if (v != null && v.id == R.id.next_googleplay_btn) {
            val sku = sku
            val googlePlayMessage = googlePlayMessage
            // The button does nothing unless both the sku and the message are non-blank, and in
            // that case no event is posted.
            if (sku.isNullOrBlank() || googlePlayMessage.isNullOrBlank()) {
                return
            }

            openSubscriptions(v.context, sku)
            // This event is posted even when the page failed to open, because that exception is
            // caught inside openSubscriptions.
            AppEventManager.postEvent(
                ReportEvent(
                    eventType = "vip_subscription_guide_click_link_google_play",
                    name = status.toString(),
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the fields keep their defaults: null strings and status -1, which
        // disables the Google Play button.
        arguments?.run {
            sku = getString(KEY_SKU_TXT)
            googlePlayMessage = getString(KEY_GOOGLEPLAY_MSG)
            status = getInt(KEY_STATUS, -1)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registering here and unregistering in onDestroyView keeps the subscriber tied to the
        // view, not the whole fragment.
        attachHelper()

        return FragmentVipGoogleplayBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        detachHelper()

        AppEventManager.postEvent(
            ReportEvent(
                eventType = "vip_subscription_guide_page_dismiss",
                name = EventNames.getVipEventName(status),
            )
        )

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "vip_subscription_guide_page_show",
                name = EventNames.getVipEventName(status),
            )
        )
        // The text is set from googlePlayMessage on every view creation, because the field
        // outlives the view.
        binding?.messageText?.text = googlePlayMessage
        binding?.closeButton?.setOnClickListener(this)
        // Both buttons send their clicks to onClick, which tells them apart by view id.
        binding?.googlePlayButton?.setOnFastClickListener(this)
    }

    override fun showLoadingWithTxtDialog(
        activityOrFragment: LifecycleOwner,
        txt: String,
        cancelEnable: Boolean
    ) {
        dialogHelper.showLoadingWithTxtDialog(activityOrFragment, txt, cancelEnable)
    }

    fun attachHelper() {
        fullScreenAdSubscriber.register()
    }

    fun detachHelper() {
        fullScreenAdSubscriber.unregister()
    }

    /**
     * newArgs writes the same three keys that onCreate reads, so they must stay in step.
     */
    companion object argsFactory {
        private const val KEY_SKU_TXT = "KEY_SKU_TXT"
        private const val KEY_GOOGLEPLAY_MSG = "KEY_GOOGLEPLAY_MSG"
        private const val KEY_STATUS = "KEY_STATUS"

        /**
         * @param sku subscription sku
         * @param msg google play message
         */
        fun newArgs(status: Int, sku: String, msg: String): Bundle {
            // For example, newArgs(2, "a", "b") makes onCreate set sku to "a", googlePlayMessage
            // to "b" and status to 2.
            return Bundle().apply {
                putString(KEY_SKU_TXT, sku)
                putString(KEY_GOOGLEPLAY_MSG, msg)
                putInt(KEY_STATUS, status)
            }
        }
    }
}
