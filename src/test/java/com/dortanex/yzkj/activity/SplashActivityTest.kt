/*
 * Runs SplashActivity's privacy dialog: agreeing stores consent, finishes the splash and opens
 * LoginActivity, while disagreeing finishes it with consent left unset.
 */
package com.dortanex.yzkj.activity

import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.activity.login.LoginActivity
import com.dortanex.yzkj.utils.MMKVUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : AppTest() {
    @Test
    fun agreeingToPrivacyStoresConsentAndOpensLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The dialog is already shown by the end of setup, before any click.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(R.id.tvAgree).performClick()
        settle()
        assertTrue(MMKVUtils.isPrivacyready())
        assertTrue(splash.isFinishing)
        next(LoginActivity::class.java)
    }

    @Test
    fun disagreeingClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // No settle() is called here, because the refusal takes effect within the click itself.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvDisagree).performClick()
        assertFalse(MMKVUtils.isPrivacyready())
        assertTrue(splash.isFinishing)
    }
}
