/*
 * Shows the privacy-policy consent screen: an intro text with a tappable policy link, and an agree
 * button. Tapping agree hands control to PrivacyPolicyViewModel. Its event stream shows and hides
 * a loading dialog, and its one-shot result supplies the destination to navigate to. Back presses
 * are always consumed here and passed to the one-argument handleBackPress with a hint string.
 */
package com.valtavo.launch

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.device.BackPressHandler
import app.device.NavTransitions
import com.solbeza.base.BaseBackFragment
import com.solbeza.core.PrimaryState
import com.solbeza.dialog.DialogController
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.support.AppHelper
import com.valtavo.web.SimpleWebActivity
import com.cyneren.lib.report.AppEventManager
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class PrivacyPolicyFragment : BaseBackFragment(), DialogController, BackPressHandler {

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this).
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(PrivacyPolicyViewModel::class.java)
    }

    private val dialogHelper = LoadingDialogHelper()

    override fun handleBackPress() {
        findNavController().navigateUp()
    }

    /**
     * Returning true stops the back press from reaching any other handler.
     */
    override fun consumeBackPress(): Boolean {
        val exitAppHintTxt = getString(R.string.click_again_to_exit)
        handleBackPress(exitAppHintTxt)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.activity_privacy_policy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppEventManager.postEventByName("agree_page_show")

        val privacyPolicyText = getString(R.string.privacy_policy)
        val privacyPolicyIntro = getString(R.string.launch_privacy_policy, privacyPolicyText)
        // The span runs from the first occurrence of the policy text to the end of the intro. For
        // example, intro "Read our Privacy Policy" with text "Privacy Policy" gives startIndex 9
        // and endIndex 23.
        val startIndex = privacyPolicyIntro.indexOf(privacyPolicyText)
        val endIndex = privacyPolicyIntro.length
        val privacyPolicyBtn = SpannableStringBuilder(privacyPolicyIntro)
        //前景色
        val privacyPolicySpan = ForegroundColorSpan(
            Color.parseColor("#3869C2")
        )
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span start joins it, while text appended
        // at its end does not.
        privacyPolicyBtn.setSpan(
            privacyPolicySpan,
            startIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        //点击
        privacyPolicyBtn.setSpan(object : ClickableSpan() {
            // Opens the policy URL in SimpleWebActivity, titled with the policy text.
            override fun onClick(widget: View) {
                AppEventManager.postEventByName("click_launch_privacy_policy")
                SimpleWebActivity.launch(
                    this@PrivacyPolicyFragment,
                    privacyPolicyText,
                    AppHelper.getPrivacyPolicyUrl(),
                    true
                )
            }
        }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val privacyPolicyButton: TextView? = view.findViewById(R.id.privacy_policy_btn)
        privacyPolicyButton?.run {
            // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
            movementMethod = LinkMovementMethod.getInstance()
            text = privacyPolicyBtn
        }

        // Observed with the view lifecycle, so updates stop when the view is destroyed; navigation
        // happens only when take() returns a non-null model.
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            it.take()?.also { nextPageModel ->
                findNavController().navigate(
                    nextPageModel.navigationId,
                    nextPageModel.args,
                    NavTransitions.defaultNavOptions()
                )
            }
        }

        viewModel.getEventLive().observe(viewLifecycleOwner) {
            // Only a PrimaryState event shows the dialog; any other event dismisses it.
            if (it is PrimaryState) {
                showLoadingWithTxtDialog(this)
            } else
                dismissLoading(this)
        }

        view.findViewById<View>(R.id.agree_btn).setOnClickListener {
            AppEventManager.postEventByName("click_i_agree_button")
            viewModel.startAgreeAction()
        }
    }

    /**
     * Delegates to the single dialogHelper, which dismissLoading also uses, so shown and dismissed
     * dialogs go through one helper instance.
     */
    override fun showLoadingWithTxtDialog(
        activityOrFragment: LifecycleOwner,
        txt: String,
        cancelEnable: Boolean
    ) {
        dialogHelper.showLoadingWithTxtDialog(activityOrFragment, txt, cancelEnable)
    }

    fun dismissLoading(activityOrFragment: LifecycleOwner) {
        dialogHelper.dismissLoading(activityOrFragment)
    }

}
