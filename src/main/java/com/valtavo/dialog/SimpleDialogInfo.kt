/*
 * Parcelable value that holds a dialog's title, its two button labels and an id, which defaults to
 * 0.
 */
package com.valtavo.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SimpleDialogInfo(
    val title: String,
    val yesBtnStr: String,
    val noBtnStr: String,
    val id: Int = 0
) : Parcelable
