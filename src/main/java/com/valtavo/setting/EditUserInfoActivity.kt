/*
 * Lets a signed-in user edit their name, phone, email and avatar. onCreate keeps the inputs
 * disabled, attaches the photo picker, installs text watchers and subscribes to the view model's
 * live data, then calls refresh. Each arriving user info fills the fields and enables them. Every
 * edit is pushed back into the view model, whose changed flag shows or hides the save button.
 * Saving shows a loading dialog while the state is PrimaryState, and closes the screen on success.
 * A picked avatar image goes to the view model by its file path.
 */
package com.valtavo.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.net.error.NotLoginException
import app.util.showToast
import com.solbeza.core.PrimaryState
import com.solbeza.core.SimpleTextWatcher
import com.solbeza.dialog.DialogController
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.compress.CompressConfig
import com.jph.takephoto.model.CropOptions
import com.jph.takephoto.model.TResult
import com.valtavo.ZvpnApplication
import com.solbeza.core.BaseAnimActivity
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.dialog.PictureSelector
import com.valtavo.dialog.PictureSelectorImpl
import com.valtavo.glide.ImageLoader
import com.valtavo.model.LoginInfo
import com.cyneren.lib.report.AppEventManager
import com.cyneren.zvpn.databinding.ActivityEditUserinfoBinding

/**
 * 个人信息
 * 主要包括 用户名，手机号，邮箱 三个信息的编辑
 */
class EditUserInfoActivity : BaseAnimActivity(), View.OnClickListener, TakePhoto.TakeResultListener,
    PictureSelector ,DialogController{

    /**
     * Set in onCreate and cleared in onDestroy; every helper returns early while it is null.
     */
    private var binding: ActivityEditUserinfoBinding? = null

    /**
     * Must be attached to this activity by initTakePhoto before selectPictureByGallery is used.
     */
    private val photoPicker = PictureSelectorImpl()

    private val loadingDialog = LoadingDialogHelper()

    /**
     * Lazy, so the provider lookup runs on first use, and the instance is scoped to this activity.
     */
    private val viewModel: EditUserInfoViewModel by lazy {
        ViewModelProvider(this).get(EditUserInfoViewModel::class.java)
    }

    /**
     * Kept so initListeners can remove an earlier watcher before adding a new one; calling it
     * twice therefore never leaves two watchers sending duplicate updates.
     */
    private var emailWatcher: TextWatcher? = null

    private var nameWatcher: TextWatcher? = null

    private var phoneWatcher: TextWatcher? = null

    /** The avatar url last handed to the image loader; null until the first load. */
    private var shownAvatar: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditUserinfoBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)
        // Fields stay locked until the first userInfoLive value arrives, so nothing typed into the
        // empty form is replaced when the loaded values come in.
        setInputsEnabled(false)
        initTakePhoto(this)
        // Watchers are registered before the first refresh, so the values showLoginInfo writes
        // into the fields pass through them into the view model.
        initListeners()

        viewModel.userInfoLive.observe(this, Observer {
            showLoginInfo(it)
            setInputsEnabled(true)
        })

        viewModel.changedLive.observe(this, Observer {
            binding?.toolbarLayout?.lastRightTxtView?.visibility = if (it) View.VISIBLE else View.GONE
        })

        viewModel.errorLiveData.observe(this, Observer {
            // A NotLoginException ends the login in the application and closes the screen, but the
            // toast below is still shown; any other error only shows the toast.
            if (it is NotLoginException) {
                (application as ZvpnApplication).onLoginEnded()
                finish()
            }
            showToast(it.message, Toast.LENGTH_LONG)
        })

        // PrimaryState shows the loading dialog, and any other event hides it.
        viewModel.events.observe(this, Observer {
            if (it is PrimaryState) {
                showLoadingWithTxtDialog(this)
            } else {
                hideLoadingDialog(this)
            }
        })

        // Only a true value closes the screen, through the normal back handling.
        viewModel.successLive.observe(this, Observer {
            if (it) {
                onBackPressed()
            }
        })
        viewModel.refresh()
    }

    private fun initListeners() {
        val binding = this.binding ?: return
        emailWatcher?.let {
            binding.userEmailEd.removeTextChangedListener(it)
        }
        emailWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is sent as an empty string, so the view model never receives
                // null.
                viewModel.updateEmail(s?.toString().orEmpty())
            }
        }
        binding.userEmailEd.addTextChangedListener(emailWatcher)

        nameWatcher?.let {
            binding.userNameEd.removeTextChangedListener(it)
        }
        nameWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewModel.updateName(s?.toString().orEmpty())
            }
        }
        binding.userNameEd.addTextChangedListener(nameWatcher)

        phoneWatcher?.let {
            binding.userPhoneEd.removeTextChangedListener(it)
        }
        phoneWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewModel.updatePhone(s?.toString().orEmpty())
            }
        }
        binding.userPhoneEd.addTextChangedListener(phoneWatcher)

        // All three views share this activity as their listener, and onClick tells them apart.
        binding.toolbarLayout.backButton?.setOnClickListener(this)
        binding.toolbarLayout.lastRightTxtView?.setOnClickListener(this)
        binding.userImgIvEdit.setOnClickListener(this)
    }

    private fun showLoginInfo(loginInfo: LoginInfo?) {
        val binding = this.binding ?: return
        val defResId = free.vpn.unblock.proxy.fast.secure.minivpn.R.drawable.icon_default_head
        val defDrawble = ContextCompat.getDrawable(this, defResId)
        // Each keystroke comes back here too: the avatar is loaded only when it is new, and a field
        // that already shows its value keeps its text and cursor.
        if (shownAvatar != loginInfo?.avatar.orEmpty()) ImageLoader.loadImage(
            binding.userImgIvEdit,
            loginInfo?.avatar,
            defDrawble,
            defDrawble
        )
        // orEmpty makes a null avatar and an empty one compare equal. For example, the first call
        // with a null avatar compares null against "", so the default image loads once; later
        // calls compare "" with "" and skip the load.
        shownAvatar = loginInfo?.avatar.orEmpty()
        // setText fires the field's watcher again, so it runs only when the text really differs.
        fun EditText.show(value: String) { if (text.toString() != value) setText(value) }
        binding.userNameEd.show(loginInfo?.name.orEmpty())
        binding.userPhoneEd.show(loginInfo?.phoneNumber.orEmpty())
        binding.userEmailEd.show(loginInfo?.email.orEmpty())
    }

    private fun setInputsEnabled(enable: Boolean) {
        val binding = this.binding ?: return
        binding.userEmailEd.isEnabled = enable
        binding.userNameEd.isEnabled = enable
        binding.userPhoneEd.isEnabled = enable
        // The avatar view is locked together with the text fields, so the picker cannot open
        // before the data loads.
        binding.userImgIvEdit.isEnabled = enable
    }

    override fun onClick(v: View?) {
        // Views are compared by equality; once the binding is null, nothing matches and the click
        // is ignored.
        if (v == binding?.toolbarLayout?.backButton) {
            onBackPressed()
        } else if (v == binding?.toolbarLayout?.lastRightTxtView) {
            // The analytics event is posted before the save request starts.
            AppEventManager.postEventByName("click_edit_profile_save")
            viewModel.startRequestEditInfo()
        } else if (v == binding?.userImgIvEdit) {
            // The picked image comes back through takeSuccess, takeFail or takeCancel.
            selectPictureByGallery(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        emailWatcher = null
        nameWatcher = null
        phoneWatcher = null
        // After this, helpers that read binding do nothing.
        binding = null
    }

    override fun takeFail(result: TResult?, msg: String?) {
        // The picker's failure message is shown as it is.
        showToast(msg)
    }

    override fun takeSuccess(result: TResult) {
        // The image's original path, not a processed copy, is what gets uploaded.
        val path = result.image.originalPath
        viewModel.startUploadCommentImg(path)
    }

    /**
     * A cancelled pick leaves the current avatar and state unchanged.
     */
    override fun takeCancel() {
    }

    override fun selectPictureByGallery(
        activityOrFragment: LifecycleOwner,
        compressConfig: CompressConfig?,
        cropEnable: Boolean,
        options: CropOptions?
    ) {
        // Delegates to the picker attached in initTakePhoto.
        photoPicker.selectPictureByGallery(activityOrFragment, compressConfig, cropEnable, options)
    }

    override fun showLoadingWithTxtDialog(
        activityOrFragment: LifecycleOwner,
        txt: String,
        cancelEnable: Boolean
    ) {
        // Delegates to the shared loading helper, which the events observer drives.
        loadingDialog.showLoadingWithTxtDialog(activityOrFragment, txt, cancelEnable)
    }

    fun hideLoadingDialog(activityOrFragment: LifecycleOwner) {
        // Called for every event that is not PrimaryState.
        loadingDialog.dismissLoading(activityOrFragment)
    }

    fun initTakePhoto(activityOrFragment: LifecycleOwner) {
        // Runs in onCreate, before any click can reach selectPictureByGallery.
        photoPicker.attachFragment(activityOrFragment)
    }
}
