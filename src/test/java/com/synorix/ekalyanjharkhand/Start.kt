/*
 * Boots the app the way Android does, by its launcher intent, and prints the title and every
 * button label. launch() and buttons() are top-level functions, and AppTest uses launch().
 */
package com.synorix.ekalyanjharkhand

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app as Android does, with Robolectric as its host: launches the activity that the
 * manifest names as MAIN/LAUNCHER and prints what its screen shows. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val activity = launch()
        println(activity.title)
        buttons(activity.window.decorView).forEach { println("[" + it.text + "]") }
    }
}

fun launch(): Activity {
    val app = RuntimeEnvironment.getApplication()
    // The !! fails if the manifest declares no MAIN/LAUNCHER activity.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // asSubclass throws if the named class is not an Activity.
    val launcher = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    return Robolectric.buildActivity(launcher, intent).setup().get()
}

/**
 * Searches the view tree depth first, so buttons are listed in layout order.
 */
fun buttons(view: View): List<Button> = when (view) {
    is Button -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
    else -> emptyList()
}
