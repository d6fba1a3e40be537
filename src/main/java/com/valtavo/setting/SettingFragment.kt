/*
 * Runs the settings screen. It shows the app version and stored user code, sends button clicks to
 * navigation, a web page, share helpers, a logout confirmation dialog or the linked-devices
 * screen, and shows or hides the logout button from login state. SettingViewModel supplies login
 * status, errors and loading events, and LoginViewModel carries out logout with its own loading
 * and error streams. Both loading streams drive one LoadingDialogHelper. The binding exists only
 * between onCreateView and onDestroyView; onViewCreated attaches listeners and observers before
 * asking for the login status.
 */
package com.valtavo.setting

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.solbeza.base.BaseFragment
import com.solbeza.core.PrimaryState
import com.solbeza.dialog.DialogController
import com.valtavo.db.DaoHolder
import com.valtavo.dialog.DialogNativeAd
import com.valtavo.dialog.DialogNativeAd.OnDialogNativeAdListener
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.dialog.SimpleDialogInfo
import com.valtavo.login.LoginViewModel
import com.valtavo.model.LoginInfo
import com.valtavo.report.EventNames
import com.valtavo.support.AppHelper
import com.valtavo.support.ShareHelper
import com.valtavo.web.SimpleWebActivity
import com.cyneren.lib.report.AppEventManager
import com.cyneren.zvpn.databinding.FragmentSettinngBinding
import app.device.NavTransitions
import app.net.error.NetworkException
import app.util.setOnFastClickListener
import app.util.showToast
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class SettingFragment : BaseFragment(), View.OnClickListener, DialogController,
    OnDialogNativeAdListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses ?. and a callback
     * arriving without a view does nothing.
     */
    private var binding: FragmentSettinngBinding? = null
    /**
     * ViewModelProvider(this) scopes both view models to this fragment, so their state is not
     * shared with other screens in the activity.
     */
    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProvider(this).get(SettingViewModel::class.java)
    }

    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    /**
     * GONE rather than INVISIBLE, so a logged-out user's layout has no empty gap where the button
     * was.
     */
    private fun updateLogoutVisibility(loginInfo: LoginInfo) {
        binding?.logoutBtn?.visibility = if (loginInfo.isLogin) View.VISIBLE else View.GONE
    }

    /**
     * The logout confirmation is the dialog this fragment opens, so a positive answer starts
     * logout; the dialog model, callback data and request code are not read.
     */
    override fun onPositiveClicked(
        model: SimpleDialogInfo,
        callBackData: Parcelable?,
        requestCode: Int,
        showInterstitialAdAfterDismiss: Boolean
    ) {
        loginViewModel.startLogOut()
        AppEventManager.postEventByName("click_logout_dialog_yes_button")
    }

    override fun onNegativeClicked(
        model: SimpleDialogInfo,
        callBackData: Parcelable?,
        requestCode: Int,
        showInterstitialAdAfterDismiss: Boolean
    ) {
        AppEventManager.postEventByName("click_logout_dialog_no_button")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding?.settingToolbar?.backButton?.id -> {
                findNavController().navigateUp()
            }

            R.id.privacy_policy_btn -> {
                AppEventManager.postEventByName("click_settings_privacy_policy")
                SimpleWebActivity.launch(
                    this,
                    getString(R.string.privacy_policy),
                    AppHelper.getPrivacyPolicyUrl(),
                    true
                )
            }

            // The dialog goes into childFragmentManager with no tag; logout itself happens only
            // after the positive answer in onPositiveClicked.
            R.id.logout_btn -> {
                DialogNativeAd
                    .newInstance(
                        SimpleDialogInfo(
                            getString(R.string.logout_txt),
                            getString(R.string.yes),
                            getString(R.string.no)
                        )
                    ).show(childFragmentManager, null)
                AppEventManager.postEventByName("click_logout_button")
            }

            R.id.twitter_btn -> {
                // Inside run, "this" is the possibly null activity; "this ?: return" leaves
                // onClick entirely, so with no activity neither the share nor its event happens.
                lifecycleActivity.run {
                    ShareHelper.shareToTwitter(this ?: return)
                    AppEventManager.postEventByName(EventNames.clickShareName("twitter"))
                }
            }
            R.id.facebook_btn -> {
                lifecycleActivity.run {
                    ShareHelper.shareToFacebook(this ?: return)
                    AppEventManager.postEventByName(EventNames.clickShareName("facebook"))
                }
            }
            R.id.inst_btn -> {
                lifecycleActivity.run {
                    ShareHelper.shareToInstagram(this ?: return)
                    AppEventManager.postEventByName(EventNames.clickShareName("intagram"))
                }
            }
            R.id.whatsapp_btn -> {
                lifecycleActivity.run {
                    ShareHelper.shareToWhatsapp(this ?: return)
                    AppEventManager.postEventByName(EventNames.clickShareName("whatsapp"))
                }
            }
            R.id.linked_devices_btn -> {
                // The event is posted before the login check, so it counts taps even when
                // navigation is refused.
                AppEventManager.postEventByName("click_settings_linked_devices")
                // Reads the first stored login record directly rather than through a view model; a
                // null record counts as logged out because null != true.
                val loginInfo = DaoHolder.loginInfoBox.first()
                if (loginInfo?.isLogin != true) {
                    showToast(getString(
                        R.string.linked_devices_login_txt)
                    )
                    return
                }
                findNavController().navigate(
                    R.id.linkedDevidesFragment,
                    null,
                    NavTransitions.defaultNavOptions()
                )
            }

        }
    }

    /**
     * Clearing before super removes items added by the activity or other fragments, leaving this
     * screen with an empty options menu; it runs because onViewCreated calls
     * setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = FragmentSettinngBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after super so the fragment holds no reference to a destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        val ac = lifecycleActivity as? AppCompatActivity
        ac?.supportActionBar?.run {
            setTitle(R.string.settings_title)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }
        // Fills version_info with the app name and a fixed version string.
        binding?.versionText?.text = getString(
            R.string.version_info,
            getString(R.string.app_name),
            "2.2.9"
        )
        DaoHolder.loginInfoBox.first().run {
            // A missing record gives an empty code, and a blank one such as "   " also hides the
            // text view.
            val userCode = this?.userCode ?: ""
            binding?.userCodeText?.text = userCode
            binding?.userCodeText?.visibility =
                if (userCode.isNotBlank()) View.VISIBLE else View.GONE
        }
        binding?.logoutBtn?.setOnFastClickListener(this)
        binding?.privacyPolicyBtn?.setOnFastClickListener(this)
        binding?.twitterBtn?.setOnFastClickListener(this)
        binding?.facebookBtn?.setOnFastClickListener(this)
        binding?.instBtn?.setOnFastClickListener(this)
        binding?.whatsappBtn?.setOnFastClickListener(this)
        binding?.linkedDevicesBtn?.setOnFastClickListener(this)
        binding?.settingToolbar?.backButton?.setOnFastClickListener(this)

        //setting
        settingViewModel.loginStatus.observe(viewLifecycleOwner, Observer {
            // This observer and loginInfoLiveData below both set the logout button's visibility,
            // so whichever emits last decides it.
            binding?.logoutBtn?.visibility = if (it) View.VISIBLE else View.GONE
        })
        settingViewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            // Network failures show a fixed message; any other error shows its own message, or an
            // empty toast if it has none.
            when (it) {
                is NetworkException -> {
                    showToast(getString(R.string.network_error))
                }
                else -> {
                    showToast(it.message ?: "")
                }
            }
        })

        settingViewModel.events.observe(this, Observer {
            // A PrimaryState value opens the loading dialog and any other value closes it;
            // LoginViewModel's loadingEvent below follows the same rule on the same dialog.
            when (it) {
                is PrimaryState -> {
                    showLoadingWithTxtDialog(this@SettingFragment)
                }
                else -> {
                    hideLoading(this@SettingFragment)
                }
            }
        })

        //login
        loginViewModel.run {
            loginInfoLiveData.observe(viewLifecycleOwner, Observer {
                // Applies the same visibility rule as loginStatus, using LoginInfo.isLogin.
                updateLogoutVisibility(it)
            })
            loadingEvent.observe(this@SettingFragment, Observer {
                when (it) {
                    is PrimaryState -> {
                        showLoadingWithTxtDialog(this@SettingFragment)
                    }
                    else -> {
                        hideLoading(this@SettingFragment)
                    }
                }
            })
            errorLiveData.observe(viewLifecycleOwner, Observer {
                showToast(it?.localizedMessage)
            })
        }
        // Called after the observers are attached so that the status it produces reaches the
        // loginStatus observer.
        settingViewModel.loadLoginStatus()
    }

    /**
     * The one-argument calls above take txt and cancelEnable from the defaults in the overridden
     * declaration, and this override forwards all three to the shared helper.
     */
    override fun showLoadingWithTxtDialog(
        activityOrFragment: LifecycleOwner,
        txt: String,
        cancelEnable: Boolean
    ) {
        progressDialog.showLoadingWithTxtDialog(
            activityOrFragment,
            txt,
            cancelEnable
        )
    }

    /**
     * Closes the dialog opened through showLoadingWithTxtDialog for the same owner.
     */
    fun hideLoading(activityOrFragment: LifecycleOwner) {
        progressDialog.dismissLoading(activityOrFragment)
    }

    /**
     * Though declared last, it is initialised while the fragment is constructed, before any
     * lifecycle or click callback can use it.
     */
    private val progressDialog = LoadingDialogHelper()
}
