/*
 * Launch step that passes control to the next step and sends the user to the privacy policy page
 * when that step throws a LaunchException.
 */
package com.valtavo.launch

import androidx.annotation.WorkerThread
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class CheckVpnProfileViewModel(
    nextLaunchActionViewModel: AbstractLaunchActionViewModel?
) : AbstractLaunchActionViewModel(nextLaunchActionViewModel) {

    @WorkerThread
    override fun launch(): NextPageModel {
        return try {
            // Other exceptions, including the NullPointerException from !! when next is null,
            // propagate to the caller.
            next?.launch()!!
        } catch (exception: LaunchException) {
            exception.printStackTrace()
            NextPageModel(R.id.privacyPolicyFragment, ExitAppArgs.createExitAppBundle())
        }
    }
}
