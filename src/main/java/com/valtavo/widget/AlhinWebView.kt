/*
 * A WebView that on construction turns on JavaScript, DOM storage, zoom, file access, multiple
 * windows and mixed content, and draws with a transparent background.
 */
package com.valtavo.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

class AlhinWebView : WebView {
    /**
     * Used for XML inflation; passes defStyleAttr 0 to the constructor where all setup happens.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.applyWebSettings(settings)
        this.setBackgroundColor(0)
        this.background?.alpha = 0
    }

    fun applyWebSettings(outWebSettings: WebSettings): WebSettings {
        outWebSettings.javaScriptEnabled = true
        outWebSettings.blockNetworkImage = false
        outWebSettings.domStorageEnabled = true
        outWebSettings.useWideViewPort = true
        outWebSettings.loadWithOverviewMode = true
        outWebSettings.setSupportZoom(true)
        outWebSettings.builtInZoomControls = true
        outWebSettings.displayZoomControls = false
        outWebSettings.cacheMode = WebSettings.LOAD_DEFAULT
        outWebSettings.allowFileAccess = true
        outWebSettings.javaScriptCanOpenWindowsAutomatically = true
        outWebSettings.loadsImagesAutomatically = true
        outWebSettings.defaultTextEncodingName = "utf-8"
        outWebSettings.setSupportMultipleWindows(true)
        // The mixed-content setting exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            outWebSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        // setWebContentsDebuggingEnabled is static, so this disables remote debugging for every
        // WebView in the process, not just this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWebContentsDebuggingEnabled(false)
        }

        return outWebSettings
    }

    /**
     * The View base constructor also calls this, so any Throwable is printed and swallowed instead
     * of propagating out of construction.
     */
    override fun setOverScrollMode(overScrollMode: Int) {
        try {
            super.setOverScrollMode(overScrollMode)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }
}
