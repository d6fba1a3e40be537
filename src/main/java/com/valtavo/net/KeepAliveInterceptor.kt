/*
 * Adds a Connection: Keep-Alive header to every request before passing it on; addHeader appends,
 * so any Connection header already present is kept alongside it.
 */
package com.valtavo.net

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 保持连接拦截器
 */
class KeepAliveInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        request.addHeader("Connection", "Keep-Alive")
        return chain.proceed(request.build())
    }
}
