/*
 * Shows the home screen: a grid of buttons, a banner ad and one shared interstitial ad, with each
 * button routed to its own screen. onCreate starts the ads library, loads the banner, and loads
 * the interstitial once into mInterstitialAd. Each button click then either shows that
 * interstitial or, if it isn't ready, opens its screen at once. Every click installs a fresh close
 * listener on the same interstitial, so the screen opened when the ad closes belongs to the button
 * clicked last. The options menu offers a share action, and the back key asks for confirmation
 * before closing.
 */
package com.synorix.ekalyanjharkhand

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    // The single interstitial shared by all buttons; lateinit, so onCreate must assign it before
    // any click handler reads it.
    lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Runs before the banner and interstitial requests below, so the library is set up when
        // they are made.
        MobileAds.initialize(this, "ADMOB_APP_ID_PLACEHOLDER")

        // The banner is loaded once here with a default request and needs no further handling in
        // this activity.
        val mAdView : AdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ADMOB_AD_UNIT_ID_PLACEHOLDER"
        // Loaded only here; the click handlers below just check isLoaded and call show.
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        complaints_button.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // When the ad is ready, the screen opens only after the user closes the ad,
                // through the listener set below; otherwise the screen opens straight away and no
                // ad is shown.
                if(mInterstitialAd.isLoaded)
                {
                    mInterstitialAd.show()
                }
                else
                {
                    val intent = Intent(this@MainActivity, complaints::class.java)
                    startActivity(intent)
                }

                // Assigning after show() still works because onAdClosed fires later, when the user
                // dismisses the ad. The assignment replaces whatever listener an earlier click
                // left, so only this button's screen opens on close.
                mInterstitialAd.adListener = object: AdListener()
                {
                    override fun onAdClosed() {

                        val intent = Intent(this@MainActivity, complaints::class.java)
                        startActivity(intent)

                    }
                }
            }
        })

        // Same ad-then-screen rule as the complaints button, leading to the contact screen.
        contact_button.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(mInterstitialAd.isLoaded)
                {
                    mInterstitialAd.show()
                }
                else
                {
                    val intent = Intent(this@MainActivity, contact::class.java)
                    startActivity(intent)
                }

                mInterstitialAd.adListener = object: AdListener()
                {
                    override fun onAdClosed() {
                        val intent = Intent(this@MainActivity, contact::class.java)
                        startActivity(intent)
                    }
                }

            }
        })

        // Same rule, leading to the eligibility screen.
        eligibility_button.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                if(mInterstitialAd.isLoaded)
                {
                    mInterstitialAd.show()
                }
                else
                {
                    val intent = Intent(this@MainActivity, eligibility::class.java)
                    startActivity(intent)
                }

                mInterstitialAd.adListener = object: AdListener()
                {
                    override fun onAdClosed() {

                        val intent = Intent(this@MainActivity, eligibility::class.java)
                        startActivity(intent)

                    }
                }

            }
        })

        // Same rule, leading to the faq screen.
        faq_button.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                if(mInterstitialAd.isLoaded)
                {
                    mInterstitialAd.show()
                }
                else
                {
                    val intent = Intent(this@MainActivity, faq::class.java)
                    startActivity(intent)
                }

                mInterstitialAd.adListener = object: AdListener()
                {
                    override fun onAdClosed() {

                        val intent = Intent(this@MainActivity, faq::class.java)
                        startActivity(intent)

                    }
                }

            }
        })

        // Same rule, leading to the latest_news screen.
        latest_News_button.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                if(mInterstitialAd.isLoaded)
                {
                    mInterstitialAd.show()
                }
                else
                {
                    val intent = Intent(this@MainActivity, latest_news::class.java)
                    startActivity(intent)
                }

                mInterstitialAd.adListener = object: AdListener()
                {
                    override fun onAdClosed() {

                        val intent = Intent(this@MainActivity, latest_news::class.java)
                        startActivity(intent)

                    }
                }

            }
        })

        // Same rule, leading to the registration screen.
        registration_button.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                if(mInterstitialAd.isLoaded)
                {
                    mInterstitialAd.show()
                }
                else
                {
                    val intent = Intent(this@MainActivity, registration::class.java)
                    startActivity(intent)
                }

                mInterstitialAd.adListener = object: AdListener()
                {
                    override fun onAdClosed() {
                        val intent = Intent(this@MainActivity, registration::class.java)
                        startActivity(intent)

                    }
                }

            }
        })

        // Same ad-then-screen rule, opening the student login page, which contact shows.
        student_login_button.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                if(mInterstitialAd.isLoaded)
                {
                    mInterstitialAd.show()
                }
                else
                {
                    val intent = Intent(this@MainActivity, contact::class.java)
                    startActivity(intent)
                }

                mInterstitialAd.adListener = object: AdListener()
                {
                    override fun onAdClosed() {

                        val intent = Intent(this@MainActivity, contact::class.java)
                        startActivity(intent)

                    }
                }

            }
        })
    }

    // Returning true makes the inflated menu, which holds the share item, appear.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        return when (item.itemId) {
            // Builds a plain-text send intent and lets the user pick the app that shares it.
            R.id.share -> {
                val i = Intent(Intent.ACTION_SEND)
                i.setType("text/plain")
                i.putExtra(Intent.EXTRA_SUBJECT, "e-Kalyan Jharkhand")
                i.putExtra(Intent.EXTRA_TEXT, "Download the App From Google Play Store")
                // The shared text is the app name followed by the store page link, separated by
                // blank lines.
                val shareBody = "e-Kalyan Jharkhand\n" + "\n" + "Download The App From Google Play Store\n" + "\n" + "https://play.google.com/store/apps/details?id=com.synorix.ekalyanjharkhand"
                i.putExtra(Intent.EXTRA_TEXT, shareBody)
                // createChooser shows the system picker with the given title each time, rather
                // than using a default app.
                startActivity(Intent.createChooser(i, " e-Kalyan Jharkhand"))
                // Returning true marks the share click as handled, so it is not passed on to the
                // superclass.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Replaces the default back action; super is not called, so the activity closes only if the
    // user picks Yes.
    override fun onBackPressed()
    {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.app_name)
        builder.setIcon(R.mipmap.ic_launcher)
        // setCancelable(false) stops the back key or an outside touch from dismissing the dialog.
        // The user must choose Yes, which finishes the activity, or No, which only closes the
        // dialog.
        builder.setMessage("Do you want to exit?")
            .setCancelable(false)
            .setPositiveButton("Yes",
                DialogInterface.OnClickListener { dialog, id -> finish() } )
            .setNegativeButton("No", DialogInterface.OnClickListener { dialog, id ->
                // Action for 'NO' Button
                dialog.cancel()
            })
        //Creating dialog box
        val alert = builder.create()
        alert.show()
    }
}
