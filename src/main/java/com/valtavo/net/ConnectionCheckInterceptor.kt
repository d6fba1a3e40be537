/*
 * Stops a request before anything is sent when the device reports no network, by throwing
 * NetworkException; otherwise the request passes on unchanged.
 */
package com.valtavo.net

import app.net.error.NetworkException
import com.solbeza.core.ContextProvider
import com.solbeza.core.NetworkUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 网络连接检查拦截器
 */
class ConnectionCheckInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val context = ContextProvider.getApplicationContext()

        // 检查网络连接状态
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // In createSecureHttpClientBuilder this interceptor comes before
            // ErrorReportInterceptor, so that interceptor never sees or reports this exception.
            throw NetworkException()
        }

        val request = chain.request()
        return chain.proceed(request)
    }
}
