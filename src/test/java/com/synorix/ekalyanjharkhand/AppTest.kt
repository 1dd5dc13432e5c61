/*
 * Checks the home screen and the web screens under Robolectric, with no device. Every home test
 * starts from launch(), which opens whatever activity the manifest names as launcher, and then
 * drives views and callbacks by hand. Started screens are read one at a time from the activity
 * shadow's queue of started intents. idle() must run between a click and a check whenever the
 * start waits on a callback posted to the main looper, as it does behind the interstitial's close.
 */
package com.synorix.ekalyanjharkhand

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.android.gms.ads.AdView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppTest {

    // Each home button and the screen that it opens.
    private val screens = listOf(
        R.id.complaints_button to complaints::class.java,
        R.id.contact_button to contact::class.java,
        R.id.eligibility_button to eligibility::class.java,
        R.id.faq_button to faq::class.java,
        R.id.latest_News_button to latest_news::class.java,
        R.id.registration_button to registration::class.java,
        R.id.student_login_button to contact::class.java
    )

    /**
     * Ties an activity to the URL its WebView must load first, and to the ids of that WebView and
     * its progress bar.
     */
    class WebScreen(val screen: Class<out Activity>, val url: String, val web: Int, val bar: Int)

    /**
     * The student login button opens contact, so contact appears here once, with its Login.do
     * page.
     */
    private val webScreens = listOf(
        WebScreen(complaints::class.java, "https://ekalyan.cgg.gov.in/registerComplaint.do", R.id.complaints_webview, R.id.complaints_progress_Bar),
        WebScreen(contact::class.java, "https://ekalyan.cgg.gov.in/Login.do", R.id.contact_webview, R.id.contact_progress_Bar),
        WebScreen(eligibility::class.java, "https://ekalyan.cgg.gov.in/CollegesEligible.do", R.id.eligibility_webview, R.id.eligibility_progress_Bar),
        WebScreen(faq::class.java, "https://ekalyan.cgg.gov.in/Faqs.do", R.id.faq_webview, R.id.faq_progress_Bar),
        WebScreen(latest_news::class.java, "https://ekalyan.cgg.gov.in/", R.id.latest_News_webview, R.id.latest_News_progress_Bar),
        WebScreen(registration::class.java, "https://ekalyan.cgg.gov.in/studentLinks.do", R.id.registration_webview, R.id.registration_progress_Bar)
    )

    /**
     * Runs every task queued on the main looper, such as the posted onAdClosed, so that work done
     * inside those tasks becomes visible to the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next start, or
     * null once none is left.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    /**
     * A main-frame GET request, built so that the WebResourceRequest overloads of the client can
     * be called without a real page load.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun homeScreenStartsFromTheLauncher() {
        // The cast fails if the manifest's launcher is not MainActivity.
        val home = launch() as MainActivity
        assertEquals("e-Kalyan Jharkhand", home.title)
        screens.forEach { assertTrue(home.findViewById<View>(it.first).isShown) }
        assertTrue(home.findViewById<View>(R.id.adView) is AdView)
        // The interstitial must still be loaded here, because no button has been clicked yet to
        // use it up.
        assertTrue(home.mInterstitialAd.isLoaded)
    }

    @Test
    fun eachButtonOpensItsRegisteredScreen() {
        val home = launch()
        for ((button, screen) in screens) {
            home.findViewById<View>(button).performClick()
            idle()
            // peek leaves the intent queued, so started() can still take it on the next line.
            val intent = shadowOf(home).peekNextStartedActivity()
            assertEquals(screen.name, started(home))
            // A non-null result means the screen is declared in the manifest and can be resolved.
            assertNotNull(home.packageManager.resolveActivity(intent, 0))
        }
        // Every started intent has been taken, so each click started exactly one screen.
        assertNull(started(home))
    }

    @Test
    fun interstitialClosesBeforeTheFirstScreenOnly() {
        val home = launch()
        home.findViewById<View>(R.id.faq_button).performClick()
        // The first click shows the interstitial, and the screen waits for its close, which runs
        // only on idle().
        assertNull(started(home))
        idle()
        assertEquals(faq::class.java.name, started(home))
        home.findViewById<View>(R.id.registration_button).performClick()
        // No idle() is run here, so once the ad is used up the screen must start at once.
        assertEquals(registration::class.java.name, started(home))
    }

    @Test
    fun webScreensLoadTheirPagesWithProgress() {
        for (s in webScreens) {
            // setup() takes the activity through create, start and resume, so the page load from
            // its startup has already run.
            val activity = Robolectric.buildActivity(s.screen).setup().get()
            val web = activity.findViewById<WebView>(s.web)
            val bar = activity.findViewById<ProgressBar>(s.bar)
            assertEquals(s.url, shadowOf(web).lastLoadedUrl)
            with(web.settings) {
                assertTrue(javaScriptEnabled && supportZoom() && builtInZoomControls && displayZoomControls)
                assertTrue(loadsImagesAutomatically && !blockNetworkImage && useWideViewPort && loadWithOverviewMode)
                assertEquals(WebSettings.LOAD_DEFAULT, cacheMode)
            }
            // Each activity must expose a public getProgressBar that returns this same bar
            // instance.
            assertSame(bar, activity.javaClass.getMethod("getProgressBar").invoke(activity))
            web.webViewClient.onPageFinished(web, s.url)
            assertEquals(View.GONE, bar.visibility)
            // Run after onPageFinished, so the check proves the bar comes back rather than being
            // left visible from the start.
            web.webViewClient.onPageStarted(web, s.url, null)
            assertEquals(View.VISIBLE, bar.visibility)
        }
    }

    @Test
    fun linksLoadInTheSameWebView() {
        for (s in webScreens) {
            val web = Robolectric.buildActivity(s.screen).setup().get().findViewById<WebView>(s.web)
            // True means the client handled the link itself; the new lastLoadedUrl shows it was
            // loaded into this WebView. The distinct ?link=1 and ?link=2 keep the two overloads'
            // checks apart.
            assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, s.url + "?link=1"))
            assertEquals(s.url + "?link=1", shadowOf(web).lastLoadedUrl)
            assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, request(s.url + "?link=2")))
            assertEquals(s.url + "?link=2", shadowOf(web).lastLoadedUrl)
        }
    }

    @Test
    fun loadErrorsAreToasted() {
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        for (s in webScreens) {
            val web = Robolectric.buildActivity(s.screen).setup().get().findViewById<WebView>(s.web)
            web.webViewClient.onReceivedError(web, request(s.url), error)
            // $error uses the object's default toString, so the text matches only if the client
            // builds its message from this same error object.
            assertEquals("Got Error! $error", ShadowToast.getTextOfLatestToast())
            // Clears recorded toasts, so the next screen cannot pass on this screen's toast.
            ShadowToast.reset()
        }
    }

    @Test
    fun shareStartsAChooserAroundTheText() {
        val home = launch()
        // The PopupMenu only supplies an empty Menu for the activity to inflate into.
        val menu = PopupMenu(home, home.window.decorView).menu
        home.onCreateOptionsMenu(menu)
        assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.share)))
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The expected title starts with a space.
        assertEquals(" e-Kalyan Jharkhand", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("e-Kalyan Jharkhand", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.synorix.ekalyanjharkhand"))
    }

    @Test
    fun backAsksBeforeExit() {
        val home = launch()
        home.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Not cancelable, so the user must choose one of the two buttons.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals("Do you want to exit?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // The negative button dismisses the dialog and leaves the activity running.
        assertFalse(dialog.isShowing || home.isFinishing)
        home.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(home.isFinishing)
    }
}
