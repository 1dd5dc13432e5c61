/*
 * Presents the site's studentLinks.do page in a WebView that keeps followed links inside itself.
 * Settings are applied in onCreate after the load starts, and a progress-bar client subclass then
 * replaces the plain client. The nested client's callbacks reload links in place and show load
 * errors as toasts.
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

class registration : AppCompatActivity() {
    var progressBar: ProgressBar? = null
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)

        progressBar = findViewById(R.id.registration_progress_Bar)

        // This client is only in place until the assignment at the end of onCreate. The page
        // callbacks for the load below run after onCreate returns and so reach the later client.
        findViewById<WebView>(R.id.registration_webview).setWebViewClient(MyWebViewClient(this))
        findViewById<WebView>(R.id.registration_webview).loadUrl("https://ekalyan.cgg.gov.in/studentLinks.do")
        findViewById<WebView>(R.id.registration_webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.registration_webview).settings.setAppCacheEnabled(true)
        findViewById<WebView>(R.id.registration_webview).settings.cacheMode= WebSettings.LOAD_DEFAULT;
        findViewById<WebView>(R.id.registration_webview).settings.setAppCachePath(getCacheDir().getPath());

        findViewById<WebView>(R.id.registration_webview).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.registration_webview).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.registration_webview).settings.displayZoomControls = true
        findViewById<WebView>(R.id.registration_webview).settings.blockNetworkImage = false
        findViewById<WebView>(R.id.registration_webview).settings.loadsImagesAutomatically = true
        findViewById<WebView>(R.id.registration_webview).settings.useWideViewPort=true
        findViewById<WebView>(R.id.registration_webview).settings.loadWithOverviewMode=true

        // Extends the client set above: it also shows the progress bar while a page loads
        findViewById<WebView>(R.id.registration_webview).webViewClient = object : MyWebViewClient(this) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Each start shows the bar and each finish hides it; no count of loads in progress
                // is kept.
                findViewById<ProgressBar>(R.id.registration_progress_Bar).visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {

                findViewById<ProgressBar>(R.id.registration_progress_Bar).visibility = View.GONE
            }
        }
    }

    /**
     * The activity is held only as the context for the error toast. The class is open so onCreate
     * can extend it.
     */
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
         * likewise loads the link into this view and returns true to claim the navigation.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            webView.loadUrl(url)
            return true
        }

        /**
         * This form is called for failures of any resource on the page, not only the main
         * document, so one page can raise several toasts.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            Toast.makeText(activity, "Got Error! $error", Toast.LENGTH_SHORT).show()
        }
    }
}
