/*
 * Sends one login-token request to every login SDK that a subclass registers, and passes activity
 * results and a logout on detach to that same set. SDKs are registered only in onCreate, so a
 * requestLoginToken call made before onCreate reaches no SDK.
 */
package com.solbeza.login

import android.content.Intent
import android.os.Bundle
import com.solbeza.base.BaseFragment

abstract class AbstractLoginSdkFragment : BaseFragment() {
    private val subApis = mutableSetOf<LoginSdk>()

    /**
     * 向子类拿到子类注册的SDK
     */
    abstract fun registerApis(loginSdks: MutableSet<LoginSdk>)

    fun requestLoginToken(
        loginTokenReq: LoginTokenReq,
        loginTokenResult: (LoginPlatform?, loginToken: String?, Exception?) -> Unit
    ) {
        subApis.forEach {
            it.login(this, loginTokenReq, loginTokenResult)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        subApis.forEach { it.onActivityResult(this, requestCode, resultCode, data) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clearing first leaves only the SDKs added by the latest registerApis call, so
        // re-creation does not stack up entries.
        subApis.clear()
        registerApis(subApis)
    }

    override fun onDetach() {
        super.onDetach()
        subApis.forEach { it.logout(this) }
    }
}
