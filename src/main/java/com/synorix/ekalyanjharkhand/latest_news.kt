/*
 * Loads the site's home page into a WebView and keeps link navigation inside it. onCreate points
 * the view at the page and sets JavaScript, cache, zoom and layout options. It finally swaps in a
 * client subclass whose page start and finish callbacks show and hide the progress bar.
 */
package com.synorix.ekalyanjharkhand

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity

class latest_news : AppCompatActivity() {
    var progressBar: ProgressBar? = null
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_latest_news)

        progressBar = findViewById(R.id.latest_News_progress_Bar)

        findViewById<WebView>(R.id.latest_News_webview).setWebViewClient(MyWebViewClient(this))
        // The page is requested before the settings below are set. Its callbacks reach the client
        // assigned at the end of this method, since they run only after onCreate returns.
        findViewById<WebView>(R.id.latest_News_webview).loadUrl("https://ekalyan.cgg.gov.in/")
        findViewById<WebView>(R.id.latest_News_webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.latest_News_webview).settings.setAppCacheEnabled(true)
        // LOAD_DEFAULT serves a cached copy while it is still valid and otherwise fetches from the
        // network.
        findViewById<WebView>(R.id.latest_News_webview).settings.cacheMode= WebSettings.LOAD_DEFAULT;
        findViewById<WebView>(R.id.latest_News_webview).settings.setAppCachePath(getCacheDir().getPath());

        findViewById<WebView>(R.id.latest_News_webview).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.latest_News_webview).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.latest_News_webview).settings.displayZoomControls = true
        findViewById<WebView>(R.id.latest_News_webview).settings.blockNetworkImage = false
        findViewById<WebView>(R.id.latest_News_webview).settings.loadsImagesAutomatically = true
        // With overview mode below, the page is laid out at its viewport width and first shown
        // zoomed out to fit the screen.
        findViewById<WebView>(R.id.latest_News_webview).settings.useWideViewPort=true
        findViewById<WebView>(R.id.latest_News_webview).settings.loadWithOverviewMode=true

        // Extends the client set above: it also shows the progress bar while a page loads
        findViewById<WebView>(R.id.latest_News_webview).webViewClient = object : MyWebViewClient(this) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Each start shows the bar and each finish hides it; no count of loads in progress
                // is kept.
                findViewById<ProgressBar>(R.id.latest_News_progress_Bar).visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {

                findViewById<ProgressBar>(R.id.latest_News_progress_Bar).visibility = View.GONE
            }
        }
    }

    open class MyWebViewClient(private val activity: Activity) : WebViewClient() {

        /**
         * Newer WebView versions call this form. The requested URL is loaded into the same view
         * and true is returned, so the link is not handed to another app.
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            view?.let {
                view.loadUrl(url)
            }
            return true
        }

        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            webView.loadUrl(url)
            return true
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            Toast.makeText(activity, "Got Error! $error", Toast.LENGTH_SHORT).show()
        }
    }
}
