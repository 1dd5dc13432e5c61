/*
 * Opens the site's Faqs.do page in an embedded WebView configured for JavaScript, caching, zoom
 * and fit-to-screen layout. Navigation stays inside the view because the nested client reloads
 * each requested URL itself. An anonymous subclass of that client toggles the progress bar at the
 * start and end of each page.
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

class faq : AppCompatActivity() {
    var progressBar: ProgressBar? = null
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)

        progressBar = findViewById(R.id.faq_progress_Bar)

        // This client is replaced by the progress-bar client assigned at the end of onCreate.
        // Callbacks for the first load arrive only after onCreate returns, so they reach that
        // later client.
        findViewById<WebView>(R.id.faq_webview).setWebViewClient(MyWebViewClient(this))
        findViewById<WebView>(R.id.faq_webview).loadUrl("https://ekalyan.cgg.gov.in/Faqs.do")
        findViewById<WebView>(R.id.faq_webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.faq_webview).settings.setAppCacheEnabled(true)
        findViewById<WebView>(R.id.faq_webview).settings.cacheMode= WebSettings.LOAD_DEFAULT;
        findViewById<WebView>(R.id.faq_webview).settings.setAppCachePath(getCacheDir().getPath());

        findViewById<WebView>(R.id.faq_webview).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.faq_webview).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.faq_webview).settings.displayZoomControls = true
        findViewById<WebView>(R.id.faq_webview).settings.blockNetworkImage = false
        // Together with the line above, images from the network are fetched and shown as the page
        // loads.
        findViewById<WebView>(R.id.faq_webview).settings.loadsImagesAutomatically = true
        findViewById<WebView>(R.id.faq_webview).settings.useWideViewPort=true
        findViewById<WebView>(R.id.faq_webview).settings.loadWithOverviewMode=true

        // Extends the client set above: it also shows the progress bar while a page loads
        findViewById<WebView>(R.id.faq_webview).webViewClient = object : MyWebViewClient(this) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                findViewById<ProgressBar>(R.id.faq_progress_Bar).visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {

                findViewById<ProgressBar>(R.id.faq_progress_Bar).visibility = View.GONE
            }
        }
    }

    /**
     * The class is open so onCreate can subclass it with progress-bar callbacks. The activity is
     * kept only as the context for the error toast.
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

        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            webView.loadUrl(url)
            return true
        }

        /**
         * This form is called for failures of any resource on the page, not only the main
         * document, so one page can raise several toasts. The toast text is the error object's
         * toString.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            Toast.makeText(activity, "Got Error! $error", Toast.LENGTH_SHORT).show()
        }
    }}
