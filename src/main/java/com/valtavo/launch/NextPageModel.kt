/*
 * Holds a navigation destination ID plus optional arguments for navigate.
 */
package com.valtavo.launch

import android.os.Bundle
import androidx.annotation.IdRes

data class NextPageModel(@IdRes var navigationId : Int, var args : Bundle? = null)
