/*
 * Launch step that stops unless the privacy policy was accepted, then delegates to the rest of the
 * chain.
 */
package com.valtavo.launch

import androidx.annotation.IdRes
import com.valtavo.support.PrivacyPrefs
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class CheckPrivacyPolicyViewModel(
    nextLaunchActionViewModel: AbstractLaunchActionViewModel?
) : AbstractLaunchActionViewModel(nextLaunchActionViewModel) {

    @IdRes
    override fun launch(): NextPageModel {
        if (!PrivacyPrefs.getPrivacyPolicyAccepted()) {
            throw PrivacyPolicyNotAcceptedException()
        }
        return try {
            // A null next makes !! throw, and that is caught below. So are downstream failures,
            // and both lead to the launch error page.
            next?.launch()!!
        } catch (e: Exception) {
            e.printStackTrace()
            NextPageModel(R.id.launchErrorFragment, ExitAppArgs.createExitAppBundle())
        }
    }
}
