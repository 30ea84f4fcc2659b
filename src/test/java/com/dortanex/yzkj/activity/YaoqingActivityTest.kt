/*
 * Opens the invite screen for a fresh user and checks three things. The header shows the user's
 * own invite code and the reward text. The copy button puts exactly that code on the clipboard and
 * shows a confirmation toast. The share button hands ShareSDK's WeChat platform a text built from
 * the nickname, plus a fixed title and link, which the test reads back through lastShareParams.
 */
package com.dortanex.yzkj.activity

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YaoqingActivityTest : AppTest() {
    @Test
    fun inviteShowsTheCodeAndRewardCopiesTheCodeAndSharesToWechat() {
        val me = login(mapOf("nickname" to "邀请人"))
        // The code is read from the backend's user record, so the screen is checked against stored
        // data rather than a literal.
        val code = user(me)["invitecode"] as String
        val screen = Robolectric.buildActivity(YaoqingActivity::class.java).setup().get()
        settle()
        assertEquals("专属邀请码：$code", screen.findViewById<TextView>(R.id.tvyaoqingma).text.toString())
        assertEquals("3天会员", screen.findViewById<TextView>(R.id.tvdanshu).text.toString())

        screen.findViewById<View>(R.id.yaoqingm).performClick()
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制到剪切板", toast())

        screen.findViewById<View>(R.id.fenxiangh).performClick()
        val shared = ShareSDK.getPlatform(Wechat.NAME).lastShareParams
        assertEquals("[邀请人]邀请你加入示例App", shared.text)
        assertEquals("从心动到惊喜，我在示例App等你", shared.title)
        assertEquals("https://app.example/web/#/", shared.url)
    }
}
