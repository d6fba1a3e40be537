/*
 * Checks server certificate chains with the platform's default trust manager and, only when that
 * rejects a chain, with an optional second trust manager given at construction. Each instance
 * finds its system manager once, through the shared TrustManagerFinder. Every construction in the
 * shown code passes no fallback, so there a rejection by the system manager is thrown on.
 */
package com.valtavo.net

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * 后备信任管理器 - 提供带后备方案的SSL证书验证
 */
class FallbackTrustManager(private val fallbackTrustManager: X509TrustManager? = null) : X509TrustManager {

    companion object {
        val finder = TrustManagerFinder()
    }

    private var systemTrustManager: X509TrustManager? = null

    init {
        // 获取系统默认的信任管理器
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trust store.
        factory.init(null as KeyStore?)
        systemTrustManager = finder.findX509TrustManager(factory.trustManagers)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(x509Certificates: Array<out X509Certificate>, authType: String) {
        try {
            // 首先尝试系统信任管理器
            val trustManager = systemTrustManager ?: throw CertificateException("No system trust manager")
            trustManager.checkServerTrusted(x509Certificates, authType)
        } catch (e: CertificateException) {
            // 如果失败，尝试后备信任管理器
            val fallback = fallbackTrustManager ?: throw e
            fallback.checkServerTrusted(x509Certificates, authType)
        }
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(x509Certificates: Array<out X509Certificate>, authType: String) = Unit

    override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()

    /**
     * 信任管理器查找器
     */
    class TrustManagerFinder {
        // Returns the first X509TrustManager in array order, or null for a null or empty array, or
        // one with no match.
        fun findX509TrustManager(managers: Array<TrustManager>?): X509TrustManager? {
            if (managers != null && managers.isNotEmpty()) {
                managers.forEach { manager ->
                    if (manager is X509TrustManager) {
                        return manager
                    }
                }
            }
            return null
        }
    }
}
