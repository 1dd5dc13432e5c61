/*
 * Displays the site's CollegesEligible.do page in a WebView, showing a progress bar while pages
 * load and a toast when a load fails. onCreate installs the nested client twice: first plainly,
 * then as a subclass that also drives the progress bar. Only the second stays in effect.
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

class eligibility : AppCompatActivity() {
    var progressBar: ProgressBar? = null
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_eligibility)

        progressBar = findViewById(R.id.eligibility_progress_Bar)

        // This client is replaced by the assignment at the end of onCreate before any page
        // callback runs.
        findViewById<WebView>(R.id.eligibility_webview).setWebViewClient(MyWebViewClient(this))
        findViewById<WebView>(R.id.eligibility_webview).loadUrl("https://ekalyan.cgg.gov.in/CollegesEligible.do")
        findViewById<WebView>(R.id.eligibility_webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.eligibility_webview).settings.setAppCacheEnabled(true)
        // LOAD_DEFAULT serves a cached copy while it is still valid and otherwise fetches from the
        // network.
        findViewById<WebView>(R.id.eligibility_webview).settings.cacheMode= WebSettings.LOAD_DEFAULT;
        // The application cache is stored in this app's private cache directory.
        findViewById<WebView>(R.id.eligibility_webview).settings.setAppCachePath(getCacheDir().getPath());

        findViewById<WebView>(R.id.eligibility_webview).settings.setSupportZoom(true)
        // Built-in zoom enables pinch-to-zoom, and the next setting also shows on-screen zoom
        // buttons.
        findViewById<WebView>(R.id.eligibility_webview).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.eligibility_webview).settings.displayZoomControls = true
        findViewById<WebView>(R.id.eligibility_webview).settings.blockNetworkImage = false
        findViewById<WebView>(R.id.eligibility_webview).settings.loadsImagesAutomatically = true
        findViewById<WebView>(R.id.eligibility_webview).settings.useWideViewPort=true
        findViewById<WebView>(R.id.eligibility_webview).settings.loadWithOverviewMode=true

        // Extends the client set above: it also shows the progress bar while a page loads
        findViewById<WebView>(R.id.eligibility_webview).webViewClient = object : MyWebViewClient(this) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Shown on every page start, including each link the client reloads into this
                // view.
                findViewById<ProgressBar>(R.id.eligibility_progress_Bar).visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {

                // GONE also frees the space the bar took in the layout.
                findViewById<ProgressBar>(R.id.eligibility_progress_Bar).visibility = View.GONE
            }
        }
    }

    open class MyWebViewClient(private val activity: Activity) : WebViewClient() {

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            view?.let {
                view.loadUrl(url)
            }
            return true
        }

        /**
         * Older WebView versions call this String form instead of the request form above. It
         * likewise keeps the link inside this view and returns true.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            webView.loadUrl(url)
            return true
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            Toast.makeText(activity, "Got Error! $error", Toast.LENGTH_SHORT).show()
        }
    }}
