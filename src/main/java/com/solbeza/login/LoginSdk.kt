/*
 * Contract for a provider login: login starts a flow that reports platform, token or error to one
 * callback, and the host must forward activity results through onActivityResult.
 */
package com.solbeza.login

import android.content.Intent
import androidx.lifecycle.LifecycleOwner

interface LoginSdk {
    fun onActivityResult(contextLifecycleOwner: LifecycleOwner, requestCode: Int, resultCode: Int, data: Intent?)

    fun login(
        contextLifecycleOwner: LifecycleOwner,
        loginTokenReq: LoginTokenReq,
        loginTokenResult: (loginPlatform: LoginPlatform?, loginToken: String?, error: Exception?) -> Unit
    )

    fun logout(contextLifecycleOwner: LifecycleOwner)
}
