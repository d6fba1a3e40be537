/*
 * Reports failed calls and responses outside 2xx/3xx as network_error events through
 * AppEventManager, except requests whose path contains event/uploadEvents. Every response is
 * returned unchanged, and every failure is thrown on as an IOException.
 */
package com.valtavo.net

import app.net.error.NetworkException
import app.util.getStackTraceString
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 错误上报拦截器
 */
class ErrorReportInterceptor : Interceptor {

    /**
     * 上报网络错误事件
     */
    private fun reportNetworkError(extras: String) {
        AppEventManager.postEvent(
            ReportEvent(
                eventType = "network_error",
                name = extras
            )
        )
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // This is a substring match, so any path containing this segment is exempt from reporting.
        val isUploadEvent = request.url.encodedPath.contains("event/uploadEvents")

        try {
            val response = chain.proceed(request)
            val statusCode = response.code

            // 非2xx/3xx状态码上报
            if (!isUploadEvent && statusCode !in 200..399) {
                reportNetworkError(response.toString())
            }
            return response
        } catch (e: Exception) {
            // 网络异常上报
            if (e !is NetworkException && !isUploadEvent) {
                val message = "RequestInfo = $request \n ${e.getStackTraceString()}"
                reportNetworkError(message)
            }
            e.printStackTrace()
            // Other exceptions are replaced by a new IOException with no message or cause, so
            // callers only ever see IOException.
            throw if (e is IOException) e else IOException()
        }
    }
}
