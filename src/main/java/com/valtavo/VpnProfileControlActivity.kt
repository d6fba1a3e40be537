/*
 * Only sets the activity_vpnprofilecontrol layout when created; all other behaviour comes from
 * BaseActivity.
 */
package com.valtavo

import android.os.Bundle
import com.solbeza.base.BaseActivity
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class VpnProfileControlActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vpnprofilecontrol)
    }
}
