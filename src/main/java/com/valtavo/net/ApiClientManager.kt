/*
 * Builds and caches the Retrofit services the app talks through, one for ordinary API calls and
 * one for uploads, and rebuilds either one when the host stored in PrivacyPrefs changes. Each
 * service sits on an OkHttp client from createSecureHttpClientBuilder, which adds connectivity
 * checking, error reporting, logging and TLS settings to the base timeouts and pool from
 * createHttpClientBuilder. The API client adds EncryptionInterceptor last, so it runs innermost
 * and the earlier interceptors see plain bodies. The host and service fields are shared state that
 * the getters and the create functions both read and write.
 */
package com.valtavo.net

import app.device.GsonProvider
import app.log.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valtavo.q.ApiService
import com.valtavo.q.ImageApiService
import com.valtavo.support.PrivacyPrefs
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * API客户端管理器 - 管理Retrofit和OkHttp客户端
 */
object ApiClientManager {

    /**
     * These record the base URL each service was last built with; the create functions write them,
     * and the getters compare them with the stored host to decide whether to rebuild.
     */
    private var mCurrentAppApiHost = ""
    private var mCurrentUploadApiHost = ""

    /**
     * Cached services stay null until the first getter call, and a host change replaces them
     * rather than altering them.
     */
    private var mUploadServiceApi: ImageApiService? = null
    private var mAppServiceApi: ApiService? = null

    /**
     * The host is read on every call, so a switch takes effect on the next access: built for host
     * A, with prefs now returning B, A != B, so a new service is built and mCurrentAppApiHost
     * becomes B; while prefs keep returning A, the cached instance is reused.
     */
    private fun appServiceApi(): ApiService {
        val url = PrivacyPrefs.getLastAvailableHostUrl("https://api.host.example/")
        if (mAppServiceApi == null) {
            mAppServiceApi = createAppServiceApi(url)
            Logger.logDebug("getAppServiceApi->newAppServiceApi($url)", "luckyGold_host")
        } else {
            Logger.logDebug(
                "getAppServiceApi->mCurrentAppApiHost != url = ${mCurrentAppApiHost != url}," +
                    "mCurrentAppApiHost=$mCurrentAppApiHost,url=$url  start",
                "luckyGold_host"
            )
            // createAppServiceApi also records the host, so calling it directly updates
            // mCurrentAppApiHost without replacing the cached service, and this comparison then
            // sees no change.
            if (mCurrentAppApiHost != url) {
                mAppServiceApi = createAppServiceApi(url)
            }
            Logger.logDebug(
                "getAppServiceApi->mCurrentAppApiHost != url = ${mCurrentAppApiHost != url}," +
                    "mCurrentAppApiHost=$mCurrentAppApiHost,url=$url  end",
                "luckyGold_host"
            )
        }
        return mAppServiceApi!!
    }

    /**
     * Same host check as appServiceApi(), but tracked through mCurrentUploadApiHost, so the two
     * services are rebuilt independently.
     */
    private fun uploadServiceApi(): ImageApiService {
        val url = PrivacyPrefs.getLastAvailableHostUrl("https://api.host.example/")
        if (mUploadServiceApi == null) {
            mUploadServiceApi = createUploadServiceApi(url)
            Logger.logDebug("getUploadServiceApi->newUploadServiceApi($url)", "luckyGold_host")
        } else {
            Logger.logDebug(
                "getUploadServiceApi->mCurrentUploadApiHost != url = ${mCurrentUploadApiHost != url}," +
                    "mCurrentUploadApiHost=$mCurrentUploadApiHost,url=$url start",
                "luckyGold_host"
            )
            if (mCurrentUploadApiHost != url) {
                mUploadServiceApi = createUploadServiceApi(url)
            }
            Logger.logDebug(
                "getUploadServiceApi->mCurrentUploadApiHost != url = ${mCurrentUploadApiHost != url}," +
                    "mCurrentUploadApiHost=$mCurrentUploadApiHost,url=$url end",
                "luckyGold_host"
            )
        }
        return mUploadServiceApi!!
    }

    /**
     * Each read goes through the host check, so only callers that read this per request pick up a
     * host change.
     */
    val appServiceApi: ApiService
        get() = appServiceApi()

    val uploadServiceApi: ImageApiService
        get() = uploadServiceApi()

    /**
     * 创建应用服务API
     */
    fun createAppServiceApi(baseUrl: String): ApiService {
        val builder = createSecureHttpClientBuilder()
        // Added after the secure builder's interceptors, so it is the last application
        // interceptor: ConnectionCheck, ErrorReport and logging see the unencrypted request and
        // the decrypted response.
        builder.addInterceptor(EncryptionInterceptor())
        val client = builder.build()
        val retrofitBuilder = Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gsonClient))
        val retrofit = retrofitBuilder.build()
        mCurrentAppApiHost = baseUrl
        return retrofit.create(ApiService::class.java)
    }

    /**
     * 创建上传服务API
     */
    fun createUploadServiceApi(baseUrl: String): ImageApiService {
        // The upload client has no EncryptionInterceptor, so upload bodies and responses pass
        // through unchanged.
        val client = createSecureHttpClientBuilder().build()
        val retrofitBuilder = Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gsonClient))
        val retrofit = retrofitBuilder.build()
        mCurrentUploadApiHost = baseUrl
        return retrofit.create(ImageApiService::class.java)
    }

    /**
     * 创建Gson实例
     */
    fun createGson(): Gson {
        return newGsonBuilder().create()
    }

    /**
     * 获取Gson构建器
     */
    fun newGsonBuilder(): GsonBuilder {
        return GsonProvider.newGsonBuilder()
    }

    /**
     * 获取Gson实例
     */
    val gson: Gson
        get() = gsonLazy

    /**
     * 获取Gson客户端实例
     */
    val gsonClient: Gson
        get() = gsonClientLazy

    /**
     * 获取OkHttpClient构建器
     */
    val okHttpClientBuilder: OkHttpClient.Builder
        get() = okHttpBuilderLazy

    /**
     * 创建日志拦截器
     */
    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        // With level NONE nothing is logged, though the interceptor still sits in every chain
        // built here and in SslUtils.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

    /**
     * 创建HTTP客户端构建器
     */
    fun createHttpClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        // Connect waits up to 30 s, each read up to 60 s and each write up to 120 s.
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        builder.writeTimeout(120, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)
        // Keeps at most 5 idle connections, each evicted after 1 minute without use.
        builder.connectionPool(ConnectionPool(5, 1L, TimeUnit.MINUTES))
        // Only HTTP/1.1 is offered, so requests do not share one connection through HTTP/2
        // multiplexing.
        builder.protocols(listOf(Protocol.HTTP_1_1))
        return builder
    }

    /**
     * 创建带SSL配置的HTTP客户端构建器
     */
    fun createSecureHttpClientBuilder(): OkHttpClient.Builder {
        // A fresh builder is returned on each call, so interceptors added here and in
        // createAppServiceApi do not pile up across services.
        val builder = createHttpClientBuilder()
        builder.addInterceptor(ConnectionCheckInterceptor())
        builder.addInterceptor(ErrorReportInterceptor())
        builder.addInterceptor(createLoggingInterceptor())

        // 配置SSL
        val sslSocketFactory = SslUtils.getDefaultSocketFactory()
        // When SslUtils could not build a factory it returns null, and the builder keeps OkHttp's
        // platform TLS setup; the hostname verifier is set either way.
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, FallbackTrustManager())
        }
        builder.hostnameVerifier(SystemHostnameVerifier)

        return builder
    }

    // 懒加载的Gson实例
    private val gsonLazy by lazy { createGson() }

    // 懒加载的Gson客户端实例
    private val gsonClientLazy by lazy {
        val builder = newGsonBuilder()
        builder.serializeNulls()
        builder.create()
    }

    // 懒加载的OkHttp构建器
    private val okHttpBuilderLazy by lazy {
        // This is one shared builder: SslUtils.getOkHttpClient changes this same instance, so
        // other code that configures okHttpClientBuilder also affects that client.
        val builder = createHttpClientBuilder()
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1))
        builder
    }
}
