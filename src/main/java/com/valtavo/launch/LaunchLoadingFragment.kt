/*
 * Interstitial screen that waits for a configured delay, shows an ad through LaunchMainActivity,
 * then pops itself off the back stack.
 */
package com.valtavo.launch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.solbeza.base.BaseBackFragment
import com.valtavo.db.DaoHolder
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class LaunchLoadingFragment : BaseBackFragment() {

    // Back presses are swallowed while this screen is shown
    override fun consumeBackPress(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_launch_app_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delay comes from the first stored config row; with no row or no value it is 0 and
        // the ad step runs on the next message-loop pass.
        val delayInterval = DaoHolder.confBox.first()?.appBackgroundAdsDelay ?: 0L
        // Posting on the view ties the delayed task to this view instead of an external timer.
        view.postDelayed({
            (getLifecycleActivity() as? LaunchMainActivity)?.apply {
                // Both callbacks navigate up, so the screen leaves whether the ad is shown or
                // missing or fails.
                showAdThen({
                    findNavController().navigateUp()
                }, adIsNullOrShowAdErrorFun = {
                    findNavController().navigateUp()
                })
            }
        }, delayInterval)
    }
}
