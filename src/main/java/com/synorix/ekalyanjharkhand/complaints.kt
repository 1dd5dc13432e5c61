/*
 * Shows the complaint registration web page in a WebView that keeps followed links inside the app,
 * shows a toast when a load fails, and shows a progress bar while each page loads. The nested
 * MyWebViewClient supplies the link and error handling. onCreate ends by installing an anonymous
 * subclass of that client, which adds the progress bar and replaces the plain client set earlier.
 */
package com.synorix.ekalyanjharkhand

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

class complaints : AppCompatActivity() {

    var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_complaints)

        progressBar = findViewById(R.id.complaints_progress_Bar)

        val web = findViewById<WebView>(R.id.complaints_webview)
        web.webViewClient = MyWebViewClient(this)

        web.loadUrl("https://ekalyan.cgg.gov.in/registerComplaint.do")

        web.settings.javaScriptEnabled = true
        web.settings.setAppCacheEnabled(true)
        web.settings.cacheMode = WebSettings.LOAD_DEFAULT
        web.settings.setAppCachePath(cacheDir.path)

        web.settings.setSupportZoom(true)
        web.settings.setBuiltInZoomControls(true)
        web.settings.setDisplayZoomControls(true)

        web.settings.blockNetworkImage = false
        web.settings.loadsImagesAutomatically = true

        web.settings.useWideViewPort = true
        web.settings.loadWithOverviewMode = true

        // This client replaces the one set above. As a subclass of MyWebViewClient it keeps the
        // in-view link loading and the error toast, and adds the progress bar, looked up by id on
        // each page event.
        web.webViewClient = object : MyWebViewClient(this) {
            // Show the progress bar while a page is loading
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                findViewById<ProgressBar>(R.id.complaints_progress_Bar).visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                findViewById<ProgressBar>(R.id.complaints_progress_Bar).visibility = View.GONE
            }
        }
    }

    // Loads every clicked link inside the WebView and reports load errors
    open class MyWebViewClient(private val activity: Activity) : WebViewClient() {
        /**
         * Returning true tells the WebView the app has handled the link itself, having loaded it
         * into the same view.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // If request is null, the safe call yields null and toString turns it into the text
            // "null", which is then loaded.
            val url = request?.url.toString()
            view?.loadUrl(url)
            return true
        }
        /**
         * Older-API form of the same callback, with the same behaviour.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            // The message embeds the error object's string form, so its wording depends on
            // WebResourceError's toString.
            val errorMessage = "Got Error! $error"
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }
}
