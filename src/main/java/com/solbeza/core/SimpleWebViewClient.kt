/*
 * Open WebViewClient base whose onPageFinished just calls the default.
 */
package com.solbeza.core

import android.webkit.WebView
import android.webkit.WebViewClient

open class SimpleWebViewClient: WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }
}
