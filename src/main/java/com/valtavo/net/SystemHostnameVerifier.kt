/*
 * Passes every hostname check to HttpsURLConnection's default verifier, looked up on each call, so
 * a default replaced at runtime is used from then on.
 */
package com.valtavo.net

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * 主机名验证器 - 使用系统默认的主机名验证
 */
object SystemHostnameVerifier : HostnameVerifier {

    override fun verify(hostname: String, session: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
