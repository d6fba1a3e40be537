/*
 * Runs Google sign-in for the LoginSdk interface and returns a token to the caller. login checks
 * for Google Play services and builds the GoogleSignInClient once. It then stores the caller's
 * callback and request and launches the sign-in intent under request code 100. onActivityResult
 * handles codes 100 and 101: it reads the account from the returned intent on IO, fetches a token
 * through GoogleAuthHelper and reports it through the stored callback. Recoverable auth errors
 * relaunch under code 101, and network or internal API errors re-run login, so login must have run
 * before any result arrives.
 */
package com.solbeza.login.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.log.Logger
import app.net.error.NetworkException
import app.util.asyncOnIo
import app.util.getBaseActivity
import app.util.context
import app.util.launchWithTryCatch
import app.util.showToast
import app.util.startActivityForResult2
import com.solbeza.core.NetworkUtils
import com.solbeza.login.GooglePlatform
import com.solbeza.login.LoginPlatform
import com.solbeza.login.LoginSdk
import com.solbeza.login.LoginTokenReq
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import kotlinx.coroutines.CoroutineScope
import free.vpn.unblock.proxy.fast.secure.minivpn.R

internal class GoogleLoginSdkApi(
    private val googleWebApplicationId: String
) : LoginSdk {

    /**
     * Receives (platform, token, error). A null token with a null error means a cancel or missing
     * Play services rather than a failure. login sets it and logout clears it; every use goes
     * through ?., so results arriving after logout are dropped.
     */
    private var callback: ((LoginPlatform?, String?, Exception?) -> Unit)? = null

    /**
     * Holds the last request given to login so that retryLogin can repeat it unchanged.
     */
    private var loginRequest: LoginTokenReq? = null

    private val signInRequestCode = 100

    /**
     * The recovery intent from UserRecoverableAuthException is launched under this code, so its
     * result comes back through onActivityResult like a normal sign-in.
     */
    private val recoverRequestCode = 101

    /**
     * Built lazily on the first login and then reused, always with the constructor's web
     * application id.
     */
    private var googleClient: GoogleSignInClient? = null


    override fun onActivityResult(
        contextLifecycleOwner: LifecycleOwner, requestCode: Int, resultCode: Int, data: Intent?
    ) {
        // Results for other request codes belong to other handlers and are ignored here.
        if (!isLoginRequestCode(requestCode)) return

        // A cancel may come back with no intent (the user backed out); it still reaches the cancel
        // branch below.
        if (data == null && resultCode != Activity.RESULT_CANCELED) {
            Logger.logDebug("onActivityResult($contextLifecycleOwner,$requestCode,$resultCode,$data) 中Intent不能为null")
            return
        }

        // The token work runs in a coroutine launched on the owner, so an owner that is not a
        // CoroutineScope drops the result after only a log line.
        val scope = contextLifecycleOwner as? CoroutineScope
        if (scope == null) {
            Logger.logDebug("$contextLifecycleOwner 必须实现CoroutineScope")
            return
        }

        // A cancel reports no token and no error, so the caller can tell it apart from a failure.
        if (resultCode == Activity.RESULT_CANCELED) {
            callback?.invoke(GooglePlatform, null, null)
            val extras = data?.extras
            Logger.logInfo("google login result->" + extras?.get("googleSignInStatus"))
            return
        }

        if (requestCode == signInRequestCode || requestCode == recoverRequestCode) {
            scope.launchWithTryCatch {
                // Anything thrown inside this block surfaces at deferred.await() below, where the
                // catch clauses sort it by type.
                val deferred = asyncOnIo {
                    val signInTask = GoogleSignIn.getSignedInAccountFromIntent(data)

                    // getResult throws ApiException when sign-in failed. An account without an id
                    // token is turned into a NullPointerException, which lands in the generic
                    // Exception branch.
                    val signInAccount = signInTask?.getResult(ApiException::class.java)
                    if (signInAccount == null || TextUtils.isEmpty(signInAccount.idToken)) {
                        throw NullPointerException("从intent中获取token失败")
                    }

                    val account = signInAccount.account
                    // The token is fetched by the account's name, not taken from the id token
                    // checked above.
                    val token = GoogleAuthHelper.fetchToken(contextLifecycleOwner, account?.name)

                    if (token == null) {
                        throw NullPointerException("从intent中获取token失败")
                    }
                    token
                }
                try {
                    val token = deferred.await()
                    callback?.invoke(GooglePlatform, token, null)
                    Logger.logDebug("luckyGold_login", "获取google accessToken 成功")
                } catch (ex: UserRecoverableAuthException) {
                    ex.printStackTrace()
                    ex.intent?.let { contextLifecycleOwner.startActivityForResult2(it, recoverRequestCode) }
                } catch (ex: ApiException) {
                    ex.printStackTrace()
                    // NETWORK_ERROR reports a NetworkException when no network is available and
                    // otherwise restarts the whole login. INTERNAL_ERROR always restarts it, and
                    // every other status is passed to the callback.
                    when (ex.statusCode) {
                        GoogleSignInStatusCodes.NETWORK_ERROR -> {
                            Logger.logInfo("luckyGold_login", "发生网络错误。重试->gmail login ApiException statusCode = " + ex.statusCode)
                            if (!NetworkUtils.isNetworkAvailable(contextLifecycleOwner.context!!)) {
                                contextLifecycleOwner.context?.getString(R.string.lg_google_network_error)
                                callback?.invoke(GooglePlatform, null, NetworkException())
                            } else {
                                retryLogin(contextLifecycleOwner)
                            }
                        }
                        GoogleSignInStatusCodes.INTERNAL_ERROR -> {
                            Logger.logInfo("luckyGold_login", "发生了内部错误。重试->gmail login ApiException statusCode = " + ex.statusCode)
                            retryLogin(contextLifecycleOwner)
                        }
                        GoogleSignInStatusCodes.SIGN_IN_FAILED -> {
                            callback?.invoke(GooglePlatform, null, ex)
                            contextLifecycleOwner.context?.showToast("Google Play services out of date!\nPlease update your Google Play Services to the latest version")
                        }
                        else -> {
                            callback?.invoke(GooglePlatform, null, ex)
                            Logger.logDebug("luckyGold_login", "gmail login ApiException statusCode = " + ex.statusCode)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    callback?.invoke(GooglePlatform, null, ex)
                }
            }
        }
    }

    override fun login(
        contextLifecycleOwner: LifecycleOwner,
        loginTokenReq: LoginTokenReq,
        loginTokenResult: (LoginPlatform?, String?, Exception?) -> Unit
    ) {
        // Non-Google requests return without ever calling the callback.
        if (loginTokenReq.loginPlatform !is GooglePlatform) return

        // 没有可用context，弹出登录窗口的操作也就无法执行
        val context = contextLifecycleOwner.context ?: return

        if (googleClient == null) {
            googleClient = buildGoogleClient(context, googleWebApplicationId)
        }

        callback = loginTokenResult
        loginRequest = loginTokenReq

        if (loginTokenReq.loginPlatform is GooglePlatform) {

            // 谷歌登录需要检测当前手机是否拥有Google Play 服务才能使用，否则统一返回登录失败
            val googlePlayServicesCode = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context)
            // Any result other than SUCCESS shows the resolution dialog when a base activity is
            // available. It then reports a null token with a null error, the same shape as a
            // cancel.
            if (googlePlayServicesCode != ConnectionResult.SUCCESS) {
                // 获取不到BaseActivity就跳转不了google play服务
                contextLifecycleOwner.getBaseActivity()?.let {
                    GoogleApiAvailability.getInstance().getErrorDialog(it, googlePlayServicesCode, 0)?.show()
                }
                callback?.invoke(GooglePlatform, null, null)
                return
            }

            // Signs out any previously signed-in account before the sign-in intent is built.
            if (GoogleSignIn.getLastSignedInAccount(context) != null) {
                googleClient!!.signOut()
            }
            val signInIntent = googleClient!!.signInIntent

            // If no activity can handle the intent, nothing is launched and the callback is never
            // invoked.
            if (signInIntent.resolveActivity(context.packageManager) != null) {
                contextLifecycleOwner.startActivityForResult2(signInIntent, signInRequestCode)
            }
        }
    }

    /**
     * Only the callback is cleared; the client, the saved request and the Google sign-in state
     * remain.
     */
    override fun logout(contextLifecycleOwner: LifecycleOwner) {
        callback = null
    }

    fun isLoginRequestCode(requestCode: Int): Boolean {
        return requestCode == signInRequestCode || requestCode == recoverRequestCode
    }

    /**
     * 构建一个谷歌授权客户端
     */
    fun buildGoogleClient(
        context: Context, googleWebApplicationId: String
    ): GoogleSignInClient {
        // The same web application id is used for both the server auth code and the id token; the
        // email scope is also requested.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(googleWebApplicationId)
            .requestEmail()
            .requestIdToken(googleWebApplicationId)
            .build()
        return GoogleSignIn.getClient(context, options)
    }

    /**
     * 错误后重试
     */
    private fun retryLogin(contextLifecycleOwner: LifecycleOwner) {
        // Reuses the saved request and callback. Both are set by login, which runs before any
        // activity result can reach this path.
        login(contextLifecycleOwner, loginRequest!!, callback!!)
    }


}
