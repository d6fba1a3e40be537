/*
 * Base for a chain of launch steps, where each step may delegate to next and returns the page to
 * navigate to.
 */
package com.valtavo.launch

import androidx.annotation.WorkerThread
import com.solbeza.base.BaseViewModel

abstract class AbstractLaunchActionViewModel(
    val next: AbstractLaunchActionViewModel? = null
) : BaseViewModel() {

    @WorkerThread
    abstract fun launch(): NextPageModel
}
