package com.valtavo.dialog

import androidx.lifecycle.LifecycleOwner
import com.jph.takephoto.compress.CompressConfig
import com.jph.takephoto.model.CropOptions

/**
 * 选取图片帮助类
 */
interface PictureSelector {
    /**
     * 相册选取照片
     */
    fun selectPictureByGallery(
        owner: LifecycleOwner,
        compressConfig: CompressConfig? = null,
        cropEnable: Boolean = false,
        cropOptions: CropOptions? = null
    )
}
