// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: it shows no ad and asks no
// server. Only the members that MainActivity calls are present.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

object MobileAds {
    fun initialize(context: Context, appId: String) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

// A plain view in the banner's place, inflated from the layout.
class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) {}
}

abstract class AdListener {
    open fun onAdClosed() {}
}

// Always has an ad once loaded. show() uses it up and, as nothing is displayed, the ad closes
// right after the caller returns: the listener set by then is told on the main looper.
class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        // Loads at once here, unlike the Mobile Ads SDK, where loading is asynchronous and can
        // fail.
        isLoaded = true
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        Handler(Looper.getMainLooper()).post { adListener?.onAdClosed() }
    }
}
