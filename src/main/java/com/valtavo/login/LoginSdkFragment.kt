/*
 * Supplies the base login fragment with its login SDKs: Google, given a client id, and Facebook,
 * given an app id read from resources.
 */
package com.valtavo.login

import com.solbeza.login.AbstractLoginSdkFragment
import com.solbeza.login.LoginSdk
import com.solbeza.login.google.GoogleLoginSdkApi
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class LoginSdkFragment : AbstractLoginSdkFragment(), CoroutineScope {
    // GoogleLoginSdkApi handles the sign-in result in its owner's coroutine scope.
    override val coroutineContext get() = lifecycleScope.coroutineContext

    /**
     * Needs an attached context. Both SDKs are added to the set that the base class passes in.
     */
    override fun registerApis(loginSdks: MutableSet<LoginSdk>) {
        val facebookAppId = context!!.getString(R.string.facebook_app_id)
        loginSdks.add(GoogleLoginSdkApi("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"))
        loginSdks.add(com.solbeza.login.facebook.FacebookLoginSdk(facebookAppId, context!!))
    }

}
