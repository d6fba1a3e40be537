/*
 * A stateless singleton Parcelable; unparcelling it yields this same object instance.
 */
package com.valtavo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
object NothingDataModel : Parcelable
