/*
 * Shows one web page under a titled toolbar, with a progress bar that tracks loading. launch packs
 * the title, URL and local flag into an intent; onCreate reads them back and attaches the two
 * nested clients. It then either loads the page or finishes when a remote page has no network.
 * Both clients reach the activity only through weak references, and ProgressChromeClient feeds
 * each progress value into showProgress. Back presses step through the WebView history before
 * leaving the screen.
 */
package com.valtavo.web

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import app.util.context
import app.util.startActivity2
import com.solbeza.core.NetworkUtils
import com.solbeza.core.SimpleWebViewClient
import com.solbeza.core.BaseAnimActivity
import com.valtavo.widget.AlhinWebView
import com.valtavo.widget.ToolbarLayout
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import java.lang.ref.WeakReference

class SimpleWebActivity : BaseAnimActivity() {

    /**
     * Filled in onCreate from the intent data URI or the URL extra; stays null when neither is
     * present.
     */
    private var url: String? = null

    companion object {
        /**
         * Launch the simple web view from a lifecycle owner.
         *
         * @param lifecycleOwner the lifecycle owner hosting the current UI.
         * @param title the header title shown in the toolbar.
         * @param url the page URL to load.
         * @param isLocalHtml whether the page is local, which skips the network check.
         */
        fun launch(
            lifecycleOwner: LifecycleOwner,
            title: String,
            url: String,
            isLocalHtml: Boolean,
        ) {
            // Nothing is launched when the owner yields no context.
            val context = lifecycleOwner.context ?: return
            val intent = Intent(context, SimpleWebActivity::class.java).apply {
                // These extra keys must match the ones onCreate reads, or the screen opens with an
                // empty title and no URL.
                putExtra("KEY_TITLE_NAME", title)
                putExtra("KEY_WEB_URL", url)
                putExtra("KEY_IS_LOCAL", isLocalHtml)
            }
            lifecycleOwner.startActivity2(intent)
        }
    }

    /**
     * Show or hide the progress bar based on the current load progress.
     *
     * @param progress the current WebView load progress value.
     */
    private fun showProgress(progress: Int) {
        val progressView = findViewById<ProgressBar>(R.id.web_progress_view)
        // A safe call, so a layout without this view makes progress updates a no-op.
        progressView?.apply {
            this.progress = progress
            // The bar stays visible below 100 and hides once loading completes; for example, 40
            // shows it and 100 hides it.
            visibility = if (progress < 100) View.VISIBLE else View.GONE
        }
    }

    override fun onBackPressed() {
        val webView = findViewById<AlhinWebView>(R.id.simpleWebview)
        // Back navigates within the page history first and only closes the activity when there is
        // nothing left to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cash_activity_simple_web_layout)

        val title = intent.getStringExtra("KEY_TITLE_NAME").orEmpty()
        findViewById<ToolbarLayout>(R.id.title_web_layout)?.apply {
            setTitle(title)
            // The toolbar back button goes through onBackPressed, so it also steps back through
            // page history first.
            backButton?.setOnClickListener { onBackPressed() }
        }

        // A data URI on the intent takes precedence, and the URL extra is only a fallback when
        // that is null or empty.
        url = intent?.data?.toString()
        if (TextUtils.isEmpty(url)) {
            url = intent?.getStringExtra("KEY_WEB_URL")
        }
        // A missing flag counts as false, so the network check then applies.
        val isLocalHtml = intent?.getBooleanExtra("KEY_IS_LOCAL", false) ?: false

        val webView = findViewById<WebView>(R.id.simpleWebview)
        webView.apply {
            webViewClient = UrlWebViewClient(this@SimpleWebActivity)
            webChromeClient = ProgressChromeClient(this@SimpleWebActivity)
        }

        // Local pages skip the connectivity check; a remote page with no network closes the screen
        // without loading.
        if (!isLocalHtml && !NetworkUtils.isNetworkAvailable(this)) {
            // The message is looked up but not shown
            getString(R.string.network_error)
            finish()
        } else {
            webView.loadUrl(url)
        }
    }

    /**
     * Handles link clicks by loading them in the same view; its error and page callbacks only
     * delegate to SimpleWebViewClient.
     */
    class UrlWebViewClient(
        ac: SimpleWebActivity,
    ) : SimpleWebViewClient() {

        private val activityRef = WeakReference(ac)

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url)
            // Returning false lets this WebView handle the navigation itself instead of passing it
            // to another app.
            return false
        }

        /**
         * The request-based overload exists from API 21, and it is the one the platform calls on
         * those versions.
         */
        @TargetApi(21)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view?.loadUrl(request?.url.toString())
            return false
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }

    /**
     * Bridges WebView load progress to the activity's progress bar.
     */
    class ProgressChromeClient(
        ac: SimpleWebActivity,
    ) : WebChromeClient() {

        /**
         * Held weakly so a pending callback does not keep a finished activity alive.
         */
        private val activityRef = WeakReference(ac)

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Once the activity has been collected, the progress update is silently dropped.
            activityRef.get()?.showProgress(newProgress)
        }
    }
}
