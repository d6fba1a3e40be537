/*
 * Replaces a non-blank request body with its JsonStringUtil.encrypt form, sends it, and then
 * replaces a non-blank response body with its JsonStringUtil.decrypt form, so outer interceptors
 * and callers handle only plaintext. Requests with no body or a blank body pass through untouched,
 * and a blank response comes back with an equivalent empty body.
 */
package com.valtavo.net

import app.log.Logger
import com.valtavo.support.JsonStringUtil
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.io.IOException
import kotlin.text.Charsets

/**
 * 加密拦截器 - 处理请求和响应的加密/解密
 */
class EncryptionInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body
        var requestContent = ""
        var mediaType: MediaType? = null

        // 读取请求体内容
        if (requestBody != null) {
            mediaType = requestBody.contentType()
            val buffer = Buffer()
            // The body is copied into the buffer, and the original request is still sent as is
            // when its content turns out blank.
            requestBody.writeTo(buffer)
            val charset = mediaType?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
            requestContent = buffer.readString(charset)
        }

        // 处理空请求体
        if (requestContent.isBlank()) {
            return chain.proceed(request)
        }

        // 加密请求内容
        val encryptedContent = JsonStringUtil.encrypt(requestContent)
        Logger.logDebug(encryptedContent, "encrypt")

        // A non-blank body must carry a content type, or this !! throws NullPointerException; the
        // encrypted text is sent under the same media type.
        val encryptedBody = encryptedContent.toRequestBody(mediaType!!)
        val encryptedRequest = request.newBuilder()
        // post() sets the method to POST whatever the original method was.
        encryptedRequest.post(encryptedBody)

        // 发送加密请求并获取响应
        val encryptedResponse = chain.proceed(encryptedRequest.build())
        val responseBody = encryptedResponse.body
        var responseText: String? = null

        // 读取响应体内容
        if (responseBody != null) {
            // string() reads and closes the original body, so every path below must supply a new
            // one.
            responseText = responseBody.string()
        }

        // 处理空响应体
        if (responseText == null || responseText.isBlank()) {
            // The response is rebuilt from text already read, because the original body can no
            // longer be read.
            return encryptedResponse.newBuilder().body(responseText.orEmpty().toResponseBody(responseBody?.contentType())).build()
        }

        // 解密响应内容
        val decryptedContent = JsonStringUtil.decrypt(responseText)
        // The decrypted body is labelled with the request's media type, not the response's.
        val decryptedResponseBody = decryptedContent.toResponseBody(mediaType)
        return encryptedResponse.newBuilder()
            .body(decryptedResponseBody)
            .build()
    }
}
