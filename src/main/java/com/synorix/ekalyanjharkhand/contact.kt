/*
 * Shows the ekalyan.cgg.gov.in login page in a WebView and keeps the links the user follows inside
 * that view. onCreate starts the load, applies the web settings, then installs a client that shows
 * the progress bar during each page load. The nested client reports load errors as toasts.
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

class contact : AppCompatActivity() {
    var progressBar: ProgressBar? = null
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)

        progressBar = findViewById(R.id.contact_progress_Bar)

        findViewById<WebView>(R.id.contact_webview).setWebViewClient(MyWebViewClient(this))
        // Loading starts before the settings below are applied. Page callbacks run only after
        // onCreate returns, and by then the client assigned at the end of this method has replaced
        // the one set just above.
        findViewById<WebView>(R.id.contact_webview).loadUrl("https://ekalyan.cgg.gov.in/Login.do")
        findViewById<WebView>(R.id.contact_webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.contact_webview).settings.setAppCacheEnabled(true)
        findViewById<WebView>(R.id.contact_webview).settings.cacheMode= WebSettings.LOAD_DEFAULT;
        findViewById<WebView>(R.id.contact_webview).settings.setAppCachePath(getCacheDir().getPath());

        findViewById<WebView>(R.id.contact_webview).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.contact_webview).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.contact_webview).settings.displayZoomControls = true
        findViewById<WebView>(R.id.contact_webview).settings.blockNetworkImage = false
        findViewById<WebView>(R.id.contact_webview).settings.loadsImagesAutomatically = true
        // With overview mode below, the page is laid out at its viewport width and first shown
        // zoomed out to fit the screen.
        findViewById<WebView>(R.id.contact_webview).settings.useWideViewPort=true
        findViewById<WebView>(R.id.contact_webview).settings.loadWithOverviewMode=true

        // Extends the client set above: it also shows the progress bar while a page loads
        findViewById<WebView>(R.id.contact_webview).webViewClient = object : MyWebViewClient(this) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                findViewById<ProgressBar>(R.id.contact_progress_Bar).visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {

                findViewById<ProgressBar>(R.id.contact_progress_Bar).visibility = View.GONE
            }
        }
    }

    open class MyWebViewClient(private val activity: Activity) : WebViewClient() {

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            // With a null view nothing loads, yet true is still returned, so the navigation is
            // cancelled either way.
            view?.let {
                view.loadUrl(url)
            }
            // Returning true tells WebView the client handled the navigation, so the URL is not
            // passed to another app. The loadUrl above shows it in this view instead.
            return true
        }

        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            webView.loadUrl(url)
            return true
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            Toast.makeText(activity, "Got Error! $error", Toast.LENGTH_SHORT).show()
        }
    }}
