/*
 * Drives Facebook login behind the LoginSdk contract. login stores the result callback, signs out
 * any active token, then opens the login screen through a configured LoginManager whose callback
 * is registered on the CallbackManager. The host must pass activity results to onActivityResult,
 * which forwards only the Facebook login request code, and that manager then invokes the stored
 * callback. logout only drops the callback, so later results go nowhere.
 */
package com.solbeza.login.facebook

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.solbeza.login.FacebookPlatform
import com.solbeza.login.LoginPlatform
import com.solbeza.login.LoginSdk
import com.solbeza.login.LoginTokenReq
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.DefaultAudience
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * 실제 로그인 처리를 담당하는 페이스북 로그인 SDK 클래스다.
 */
class FacebookLoginSdk(facebookAppId: String, ctx: Context) : LoginSdk {

    /**
     * The app ID is set before the initialization check, and initialization is skipped when the
     * SDK already reports it is initialized.
     */
    init {
        FacebookSdk.setApplicationId(facebookAppId)

        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(ctx)
        }
    }

    /**
     * Login results reach this manager only through onActivityResult.
     */
    private val mCallbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }
    private val mReadPermissions: List<String> by lazy {
        listOf()
    }

    /**
     * Holds the single pending result callback: a new login replaces it, logout clears it, and
     * while it is null every result is dropped.
     */
    private var callback: ((loginPlatform: LoginPlatform?, loginToken: String?, error: Exception?) -> Unit)? = null

    override fun onActivityResult(contextLifecycleOwner: LifecycleOwner, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code belong to other flows and are ignored.
        if (!isLoginRequestCode(requestCode)) {
            return
        }

        mCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun login(
        contextLifecycleOwner: LifecycleOwner,
        loginTokenReq: LoginTokenReq,
        loginTokenResult: (loginPlatform: LoginPlatform?, loginToken: String?, error: Exception?) -> Unit
    ) {

        // Requests for another platform return without ever invoking loginTokenResult.
        if (loginTokenReq.loginPlatform !is FacebookPlatform) {
            return
        }
        setCallback(loginTokenResult)
        // Signs out first so the login starts with no current Facebook session.
        if (AccessToken.isCurrentAccessTokenActive()) {
            logOut()
        }
        startLogin(contextLifecycleOwner)
    }

    override fun logout(contextLifecycleOwner: LifecycleOwner) {
        callback = null
    }

    fun getLoginRequestCode(): Int {
        return CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
    }

    fun isLoginRequestCode(requestCode: Int): Boolean {
        return requestCode == getLoginRequestCode()
    }

    /**
     * getInstance returns a shared manager, so these settings are reapplied on every call and
     * affect all its users.
     */
    fun createLoginManager(): LoginManager {
        val loginManager = LoginManager.getInstance()

        // 기본 공개 범위를 친구로 설정한다.
        loginManager.setDefaultAudience(DefaultAudience.FRIENDS)

        // 네이티브 앱 로그인을 우선하고, 불가능하면 웹 로그인으로 대체한다.
        loginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)

        // 이전에 거부된 권한도 다시 요청하도록 rerequest 인증 타입을 지정한다.
        loginManager.setAuthType("rerequest")

        return loginManager
    }

    fun startLogin(contextLifecycleOwner: LifecycleOwner) {
        val loginManager = createLoginManager()

        // Each outcome reaches the stored callback with FacebookPlatform: success passes the token
        // string, error passes the exception, and cancel passes both as null.
        loginManager.registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onError(error: FacebookException) { callback?.invoke(FacebookPlatform, null, error) }
            override fun onSuccess(result: LoginResult) { callback?.invoke(FacebookPlatform, result.accessToken.token, null) }
            override fun onCancel() { callback?.invoke(FacebookPlatform, null, null) }
        })

        // An owner that is neither a Fragment nor an Activity starts no login, and the callback is
        // never invoked.
        if (contextLifecycleOwner is Fragment) {
            loginManager.logInWithReadPermissions(contextLifecycleOwner, mReadPermissions)
        } else if (contextLifecycleOwner is Activity) {
            loginManager.logInWithReadPermissions(contextLifecycleOwner, mReadPermissions)
        }
    }

    fun logOut() {
        createLoginManager().logOut()
    }

    fun setCallback(callback: (loginPlatform: LoginPlatform?, loginToken: String?, error: Exception?) -> Unit) {
        this.callback = callback
    }
}
