/*
 * Checks that only an errcode 0 answer through WXPayEntryActivity ends an open BuyAiDouActivity
 * purchase with the 购买成功 toast. An errcode of -2 must close the entry page and nothing more.
 */
package com.dortanex.yzkj.wxapi

import android.content.Intent
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.activity.BuyAiDouActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WXPayEntryActivityTest : AppTest() {
    /**
     * Each call starts a fresh WXPayEntryActivity with _wxapi_command_type 5 and the given
     * _wxapi_baseresp_errcode, and settles before handing it back.
     */
    private fun weChatAnswers(errCode: Int) = Robolectric.buildActivity(WXPayEntryActivity::class.java,
        Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode)).setup().get().also { settle() }

    @Test
    fun onlyASuccessfulWeChatPayClosesThePurchase() {
        login()
        val buy = Robolectric.buildActivity(BuyAiDouActivity::class.java).setup().get().also { settle() }
        // The -2 answer closes only the entry page; the purchase page stays open until the 0
        // answer.
        assertTrue(weChatAnswers(-2).isFinishing)
        assertFalse(buy.isFinishing)
        weChatAnswers(0)
        assertEquals("购买成功", toast())
        assertTrue(buy.isFinishing)
    }
}
