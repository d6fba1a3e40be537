/*
 * Headless fragment that runs TakePhoto gallery and camera picks and hands the results to the
 * parent fragment or activity, whichever implements TakePhoto.TakeResultListener. Options arrive
 * through setSelectOptions or the arguments bundle, which onCreate reads. Options that are not set
 * fall back to lazy defaults: a compression config, a 1:1 crop and a temp image Uri. The TakePhoto
 * instance is created on first use behind a permission proxy that calls invoke, and this fragment
 * forwards activity results, permission results and saved state to it. Without a listener,
 * getTakePhoto logs and returns null, so nothing is picked.
 */
package com.valtavo.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.log.Logger
import com.solbeza.base.BaseFragment
import com.solbeza.core.ContextProvider
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.compress.CompressConfig
import com.jph.takephoto.model.CropOptions
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.valtavo.support.AppHelper

/**
 * 选取图片的帮助类
 * * eg：
 * * 1、创建一个实体类实现[TakePhoto.TakeResultListener]回调接口。
 * * 2、通过[PictureSelector.selectPictureByGallery]等方法
 *    * 选取照片，并在[TakePhoto.TakeResultListener.takeSuccess]中获取
 * * [TakePhoto.TakeResultListener.takeFail]中处理失败信息
 */
class SelectImageHelperFragment : BaseFragment(), InvokeListener {
    private var photoUri: Uri? = null
    private var compressConfig: CompressConfig? = null
    private var cropOptions: CropOptions? = null
    private var cropEnable: Boolean = false

    /**
     * Created once by getTakePhoto and bound to the listener found at that moment; a later change
     * of listener is not picked up.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Resolved on first use from the application context, so it does not depend on the fragment
     * being attached.
     */
    private val defaultUri by lazy { AppHelper.getTempImageUri(ContextProvider.getApplicationContext()) }
    private val defaultCompressConfig by lazy { CompressConfig.ofDefaultConfig() }
    private val defaultCropOptions by lazy {
        CropOptions.Builder().setAspectX(1).setAspectY(1).create()
    }

    private fun getTakeResultListener(): TakePhoto.TakeResultListener? {
        return when {
            // When both implement the listener, the parent fragment wins over the activity.
            parentFragment is TakePhoto.TakeResultListener ->
                parentFragment as TakePhoto.TakeResultListener
            lifecycleActivity is TakePhoto.TakeResultListener ->
                lifecycleActivity as TakePhoto.TakeResultListener
            else -> null
        }
    }

    private var invokeParam: InvokeParam? = null
    /**
     * The permission proxy calls this before a TakePhoto action. When the check has to wait for
     * the user, the request is kept so that onRequestPermissionsResult can resume it.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results reach TakePhoto only when a listener exists, since getTakePhoto returns null
        // otherwise.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only keys that were put are read. Absent compress or crop options stay null, the pick
        // methods then use the defaults, and crop stays off.
        arguments?.let { bundle ->
            compressConfig = bundle.getSerializable(KEY_CONFIG) as? CompressConfig?
            cropOptions = bundle.getSerializable(KEY_CROP_OPTIONS) as? CropOptions?
            cropEnable = bundle.getBoolean(KEY_CROP_ENABLE, false)
        }
        // TakePhoto takes back what onSaveInstanceState kept (the camera's output Uri), so a
        // result that arrives after the process was killed still finds it.
        getTakePhoto()?.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The held request is resumed only when a listener and a stored invokeParam both exist and
        // the fragment still has an activity; otherwise the permission result is dropped.
        getTakeResultListener()?.also {
            invokeParam?.also {
                PermissionManager.handlePermissionsResult(
                    lifecycleActivity ?: return@onRequestPermissionsResult,
                    PermissionManager.onRequestPermissionsResult(
                        requestCode,
                        permissions,
                        grantResults
                    ),
                    invokeParam,
                    getTakeResultListener()
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // TakePhoto writes before super, so its entries go into the same bundle.
        getTakePhoto()?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    fun getTakePhoto(): TakePhoto? {
        val takeResultListener = getTakeResultListener()
        if (takeResultListener == null) {
            Logger.logInfo("请检查是否设置photoResultListener")
            return null
        }
        if (takePhoto == null) {
            // The proxy wraps TakePhotoImpl, so permission checks pass through invoke before the
            // real call runs.
            takePhoto = TakePhotoInvocationHandler.of(this)
                .bind(TakePhotoImpl(this, takeResultListener)) as TakePhoto
        }
        return takePhoto
    }

    /**相机拍照*/
    fun pickFromCamera() {
        getTakePhoto()?.also {
            // Compression is turned on for every pick, using the default config when none was set.
            it.onEnableCompress(compressConfig ?: defaultCompressConfig, true)
            if (cropEnable) {
                it.onPickFromCaptureWithCrop(photoUri ?: defaultUri, cropOptions ?: defaultCropOptions)
            } else {
                it.onPickFromCapture(photoUri ?: defaultUri)
            }
        }
    }

    /**相册选取照片*/
    fun pickFromGallery() {
        getTakePhoto()?.also {
            it.onEnableCompress(compressConfig ?: defaultCompressConfig, true)
            if (cropEnable) {
                it.onPickFromGalleryWithCrop(photoUri ?: defaultUri, cropOptions ?: defaultCropOptions)
            } else {
                // A gallery pick without crop needs no output Uri.
                it.onPickFromGallery()
            }
        }
    }

    fun setSelectOptions(compressConfig: CompressConfig?, cropEnable: Boolean, options: CropOptions?) {
        // The existing arguments bundle is reused. Because putSelectOptions skips nulls, a null
        // option here leaves any earlier value in the bundle, and the fields below keep their
        // earlier values too.
        arguments?.also {
            putSelectOptions(it, compressConfig, cropEnable, options)
        } ?: also {
            val argument = Bundle().also {
                putSelectOptions(it, compressConfig, cropEnable, options)
            }
            arguments = argument
        }
        // onCreate可能已读取过arguments，这里同步更新选项
        compressConfig?.also { this.compressConfig = it }
        this.cropEnable = cropEnable
        options?.also { this.cropOptions = it }
    }

    companion object {
        private const val KEY_CONFIG = "KEY_CONFIG"
        private const val KEY_CROP_ENABLE = "KEY_CROP_ENABLE"
        private const val KEY_CROP_OPTIONS = "KEY_CROP_OPTIONS"
        fun putSelectOptions(
            outBundle: Bundle,
            config: CompressConfig?,
            cropEnable: Boolean,
            options: CropOptions?
        ) {
            // Null options are not written, so onCreate reads them back as null. cropEnable is
            // always written.
            config?.also {
                outBundle.putSerializable(KEY_CONFIG, it)
            }

            outBundle.putBoolean(KEY_CROP_ENABLE, cropEnable)

            options?.also {
                outBundle.putSerializable(KEY_CROP_OPTIONS, it)
            }
        }
    }
}
