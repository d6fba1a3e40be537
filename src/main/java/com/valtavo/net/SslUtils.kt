/*
 * Builds and caches one TLS socket factory and one OkHttp client for callers that use them
 * directly. The factory trusts either a single X.509 certificate it is given or
 * FallbackTrustManager. getOkHttpClient puts that factory on ApiClientManager's shared builder,
 * together with the system hostname check, a keep-alive network interceptor and logging. Both
 * caches stay null after a failure, so the next call tries again.
 */
package com.valtavo.net

import okhttp3.OkHttpClient
import java.io.IOException
import java.io.InputStream
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory

/**
 * SSL工具类 - 管理SSL证书和OkHttp客户端
 */
object SslUtils {

    /**
     * Set by the first successful createSslSocketFactory call and returned as is after that.
     */
    private var sslSocketFactory: SSLSocketFactory? = null
    private var okHttpClient: OkHttpClient? = null

    /**
     * 获取默认的SSL Socket工厂
     */
    fun getDefaultSocketFactory(): SSLSocketFactory? {
        return try {
            // A null stream selects the FallbackTrustManager path, and any Throwable, errors
            // included, becomes a null result.
            createSslSocketFactory(null)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 创建SSL Socket工厂
     */
    fun createSslSocketFactory(certificateInputStream: InputStream?): SSLSocketFactory? {
        // Once a factory is cached, later calls return it whatever stream they pass; for example,
        // a certificate given after getDefaultSocketFactory has run is not used.
        if (sslSocketFactory == null) {
            try {
                val trustManagers: Array<TrustManager>

                if (certificateInputStream != null) {
                    // 使用自定义证书
                    val certificateFactory = CertificateFactory.getInstance("X.509")
                    val certificate = certificateFactory.generateCertificate(certificateInputStream)

                    val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                    // Loading with null creates an empty key store, which then holds only this
                    // certificate under the alias ca, so only chains leading to it are trusted.
                    keyStore.load(null, null)
                    keyStore.setCertificateEntry("ca", certificate)

                    val trustManagerFactory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm()
                    )
                    trustManagerFactory.init(keyStore)
                    trustManagers = trustManagerFactory.trustManagers
                } else {
                    // 使用默认信任管理器
                    trustManagers = arrayOf<TrustManager>(FallbackTrustManager())
                }

                val sslContext = SSLContext.getInstance("TLS")
                val secureRandom = SecureRandom()
                // No key managers are given, so no client certificate is presented.
                sslContext.init(null, trustManagers, secureRandom)
                sslSocketFactory = sslContext.socketFactory

            } catch (e: CertificateException) {
                e.printStackTrace()
            } catch (e: KeyStoreException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: KeyManagementException) {
                e.printStackTrace()
            }
        }
        return sslSocketFactory
    }

    /**
     * 获取OkHttp客户端
     */
    fun getOkHttpClient(): OkHttpClient? {
        // Built only once. A failure before build() leaves it null so the next call rebuilds, and
        // a null from getDefaultSocketFactory makes the !! below throw into the catch.
        if (okHttpClient == null) {
            try {
                val sslSocketFactory = getDefaultSocketFactory()
                // This is ApiClientManager's single lazy builder, so the settings below are
                // applied to that shared instance.
                val builder = ApiClientManager.okHttpClientBuilder
                builder.sslSocketFactory(sslSocketFactory!!, FallbackTrustManager())
                builder.hostnameVerifier(SystemHostnameVerifier)
                // As a network interceptor it runs for each network request after OkHttp's own
                // request handling, while logging is added as an application interceptor.
                builder.addNetworkInterceptor(KeepAliveInterceptor())
                builder.addInterceptor(ApiClientManager.createLoggingInterceptor())
                okHttpClient = builder.build()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return okHttpClient
    }
}
