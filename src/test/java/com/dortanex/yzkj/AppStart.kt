/*
 * Robolectric walk-through of the app's start-up screens. start builds SplashActivity, then prints
 * the current screen and any dialog still showing, and builds the next activity the app asked for.
 * After each step it settles main-looper work and HTTP calls through AppTest.settle, and it stops
 * when a screen starts no other activity.
 */
package com.dortanex.yzkj

import android.app.Activity
import android.app.Dialog
import com.dortanex.yzkj.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start, as Android does it (README): LiXinApp, then the launcher SplashActivity, with the backend
 * stand-in on 127.0.0.1. Follows the screens the app opens by itself and prints each one and its visible texts.
 * Run with `mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart : AppTest() {
    @Test
    fun start() {
        // setup takes the activity through create, start and resume, so the splash screen's
        // start-up code runs here.
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle()
        while (true) {
            println("== screen: ${activity.javaClass.simpleName}")
            println(texts(activity.window.decorView).joinToString(" | "))
            // The latest dialog may belong to an earlier screen; the isShowing check leaves out
            // dialogs already dismissed.
            val dialog: Dialog? = ShadowDialog.getLatestDialog()
            if (dialog != null && dialog.isShowing) {
                println("== dialog: ${dialog.javaClass.simpleName}")
                println(texts(dialog.window!!.decorView).joinToString(" | "))
            }
            // Takes the intent of the most recently started activity; the loop ends when the
            // current screen started none.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // Built from the app's own intent, so the new screen receives its extras; the class
            // comes from the intent's component name.
            activity = Robolectric.buildActivity(type, intent).setup().get()
            settle()
        }
    }
}
