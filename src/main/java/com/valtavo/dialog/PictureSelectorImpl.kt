/*
 * Opens the photo picker through a headless SelectImageHelperFragment kept under the fixed tag
 * "javaClass". attachFragment must run first on the same owner, because showPicker only looks the
 * fragment up and does nothing when it is missing. A pick first stores the compress and crop
 * options on the fragment, then starts the gallery or camera flow.
 */
package com.valtavo.dialog

import androidx.lifecycle.LifecycleOwner
import com.valtavo.ktx.getFragmentManager
import com.jph.takephoto.compress.CompressConfig
import com.jph.takephoto.model.CropOptions

/**
 * 选取照片帮助类
 */
class PictureSelectorImpl : PictureSelector{
    private fun showPicker(
        byCamera: Boolean,
        activityOrFragment: LifecycleOwner,
        compressOptions: CompressConfig?,
        cropEnable: Boolean,
        selectOptions: CropOptions?
    ) {
        activityOrFragment.getFragmentManager()?.also {
            val pictureHelperFragment = it.findFragmentByTag(
                "javaClass") as? SelectImageHelperFragment
            // The options are set before picking because the pick methods read the fragment's
            // fields when they run.
            pictureHelperFragment?.also {p ->
                p.setSelectOptions(compressOptions, cropEnable, selectOptions)
                if (byCamera) {
                    p.pickFromCamera()
                } else {
                    p.pickFromGallery()
                }
            }
        }
    }


    override fun selectPictureByGallery(
        owner: LifecycleOwner,
        compressConfig: CompressConfig?,
        cropEnable: Boolean,
        cropOptions: CropOptions?
    ) {
        showPicker(false, owner, compressConfig, cropEnable, cropOptions)
    }

    fun attachFragment(activityOrFragment: LifecycleOwner) {
        activityOrFragment.getFragmentManager()?.also {
            val pictureHelperFragment =
                it.findFragmentByTag("javaClass") as? SelectImageHelperFragment
            if (pictureHelperFragment == null) {
                SelectImageHelperFragment().also { p ->
                    it.beginTransaction().add(
                        p,
                        "javaClass"
                    ).commit()
                    // Running pending transactions at once lets a pick started right after
                    // attachFragment find the fragment by tag.
                    it.executePendingTransactions()
                }
            } else if (pictureHelperFragment.isAdded.not()) {
                // A fragment that is found by tag but not added is added again under the same tag.
                it.beginTransaction().add(
                    pictureHelperFragment,
                    "javaClass"
                ).commit()
                it.executePendingTransactions()
            }
        }
    }

}
