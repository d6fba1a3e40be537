/*
 * Fetches a Google OAuth token for an account name through a blocking call that must run off the
 * main thread.
 */
package com.solbeza.login.google

import androidx.annotation.WorkerThread
import androidx.lifecycle.LifecycleOwner
import app.log.Logger
import app.util.context
import com.google.android.gms.auth.GoogleAuthUtil

object GoogleAuthHelper {

    @WorkerThread
    fun fetchToken(owner: LifecycleOwner, gmail: String?): String? {
        val ctx = owner.context
        // Returns null without calling Google when there is no context or no account name;
        // exceptions from getToken reach the caller.
        if (ctx == null || gmail.isNullOrEmpty()) {
            return null
        }

        val token = GoogleAuthUtil.getToken(ctx, gmail, "oauth2:https://www.googleapis.com/auth/plus.login")
        // 토큰 값 자체는 로그에 남기지 않는다.
        Logger.logDebug("google_singin = ${if (token.isNullOrEmpty()) "empty" else "received"}")
        return token
    }
}
