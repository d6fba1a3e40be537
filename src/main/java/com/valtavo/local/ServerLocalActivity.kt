package com.valtavo.local

import android.os.Bundle
import com.solbeza.base.BaseActivity
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class ServerLocalActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server_local)
        // A restored activity gets its fragment back from the saved state, so it is added only on
        // a fresh start. Allows the commit even after state was saved, accepting that this
        // transaction may be lost on restore.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content_fg_root, ServerLocalFragment())
                .commitAllowingStateLoss()
        }
    }
}
