/*
 * Sets up the app-wide Glide instance, which Glide builds itself using this module. applyOptions
 * sets the caches, log level and default request options, and registerComponents routes every
 * GlideUrl load to an InputStream through OkHttp.
 */
package com.valtavo.glide

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.valtavo.net.SslUtils
import com.valtavo.support.AppHelper
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import java.io.File
import java.io.InputStream

class MyAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        val okHttpClient = SslUtils.getOkHttpClient()
        if (okHttpClient == null) {
            // When SslUtils gives no client, the factory creates its own default OkHttp client.
            registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory())
        } else {
            registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
        }
    }

    /**
     * Returning false stops Glide from also reading modules listed in the manifest, so only this
     * module applies.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }


    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        val file: File = AppHelper.getMinivpnDir(context)
        builder.setLogLevel(Log.DEBUG)
        // The disk cache goes in a glide folder under that directory and is capped at 400 × 1024 ×
        // 1024 = 419,430,400 bytes.
        builder.setDiskCache(DiskLruCacheFactory(file.path, "glide", 400 * 1024 * 1024))
        builder.setMemoryCache(LruResourceCache((100 * 1024 * 1024).toLong()))
        // These are the defaults for every request: cache both source and transformed data on
        // disk, show shape_placeholder while loading, on error and for a null model, and skip
        // animation. Options set on a single request override them.
        builder.setDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                .apply(RequestOptions.placeholderOf(R.drawable.shape_placeholder))
                .apply(RequestOptions.errorOf(R.drawable.shape_placeholder))
                .fallback(R.drawable.shape_placeholder)
                .apply(RequestOptions.skipMemoryCacheOf(false))
                .apply(RequestOptions.noAnimation()))
    }
}
