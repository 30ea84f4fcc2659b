/*
 * Tests LiwuDialogFragment, the gift dialog opened from a profile's songlilay button. giftDialog
 * builds UserInfoActivity for the recipient and finds the dialog by tag. messagesTo reads the C2C
 * history and parses each custom element's data as JSON. One test sends a gift and checks the
 * charge, the recipient's ailizhi, the IM message and the effect playback. Another pages through
 * the gift list and checks which gift a send names when the selection changes mid-request. The
 * third refuses a gift the balance cannot pay.
 */
package com.dortanex.yzkj.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.activity.BuyAiDouActivity
import com.dortanex.yzkj.activity.UserInfoActivity
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.yy.yyeva.view.EvaAnimViewV3
import org.junit.Assert.assertEquals
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LiwuDialogFragmentTest : AppTest() {
    /** Her profile, with the gift dialog opened from its "送礼" button. */
    private fun giftDialog(her: String): Pair<UserInfoActivity, LiwuDialogFragment> {
        val a = Robolectric.buildActivity(UserInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), UserInfoActivity::class.java).putExtra("id", her)).setup().get()
        settle()
        a.findViewById<View>(R.id.songlilay).performClick()
        settle()
        // The cast fails the test if the songlilay tap did not show the dialog under this tag.
        return a to a.supportFragmentManager.findFragmentByTag("LiwuDialogFragment") as LiwuDialogFragment
    }

    private fun messagesTo(uid: String): List<Map<*, *>> {
        var list: List<V2TIMMessage> = emptyList()
        // list is read right after the call returns. Only a result delivered before then is seen;
        // otherwise the list stays empty.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(uid, 20, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { list = t }
            override fun onError(code: Int, desc: String?) {}
        })
        // Each message's custom data is parsed as a raw JSON map, so the assertions below compare
        // its string fields.
        return list.map { Gson().fromJson(String(it.customElem.data), Map::class.java) }
    }

    @Test
    fun aChosenGiftIsPaidForSentOverImAndPlayedOnTheProfile() {
        val me = newUser("送礼的人", "aidou" to "600")
        val her = newUser("收礼的人")
        logIn(me)
        val (a, dialog) = giftDialog(her)
        val v = dialog.requireView()
        assertEquals("爱豆余额：600", v.findViewById<TextView>(R.id.tvaidouyue).text.toString())
        assertEquals(listOf("玫瑰", "爱心", "钻戒", "城堡"), dialog.mDataList.map { it.name })

        v.findViewById<View>(R.id.zengsong).performClick()
        // Tapping zengsong with nothing chosen only shows a toast.
        assertEquals("请选择要赠送的礼物", ShadowToast.getTextOfLatestToast())

        // Row 1 is the second gift in the list checked above.
        clickRow(v.findViewById(R.id.recyclerView), 1)
        v.findViewById<View>(R.id.zengsong).performClick()
        settle()
        val sent = backend.table("gifts").single { it["from"] == me }
        // The price is 52 aidou. The sender drops from 600 to 548, and the recipient's ailizhi
        // rises by the same 52.
        assertEquals(listOf(her, "2", "52"), listOf(sent["to"], sent["giftId"], sent["aidou"]))
        assertEquals("548", backend.table("users").first { it["id"] == me }["aidou"])
        assertEquals("52", backend.table("users").first { it["id"] == her }["ailizhi"])
        val msg = messagesTo(her).single()
        // texiaoID carries the id of the stored gift record, linking the message to the payment.
        assertEquals(listOf("lixinPTLiWuMsg", "爱心", sent["id"]), listOf(msg["businessID"], msg["name"], msg["texiaoID"]))
        assertTrue((msg["texiao"] as String).endsWith("/static/gift-heart.mp4"))
        // After sending, the dialog is either being removed or already gone.
        assertTrue(dialog.isRemoving || !dialog.isAdded)

        // the effect was fetched into the "eva" cache, played by the YYEVA stand-in to its end, and the view hidden again
        val anim = a.findViewById<EvaAnimViewV3>(R.id.yyAnim)
        // This polls up to 300 times. Each pass idles the main looper and sleeps 10 ms so
        // background download work can finish. That gives about 3 s before the assertions read
        // whatever state was reached.
        for (i in 0 until 300) {
            if (anim.visibility == View.GONE && File(a.cacheDir, "eva").list()?.size == 1) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The cached file's text names the effect path it was fetched for.
        assertEquals("stand-in file /static/gift-heart.mp4", File(a.cacheDir, "eva").listFiles()!!.single().readText())
        assertEquals(3, anim.videoMode)
        assertEquals(View.GONE, anim.visibility)
    }

    @Test
    fun pullingUpLoadsTheNextGiftsAndASendNamesTheGiftPaidFor() {
        // 97 extra gifts plus the 4 defaults make 101 entries, one more than the first load holds.
        val more = (1..97).map { mapOf("id" to "x$it", "type" to "1", "name" to "小礼$it", "price" to "1", "img" to "", "texiao" to "") }
        // backend.gifts() is shared between tests, so the finally block removes exactly these
        // entries again.
        backend.gifts().addAll(more)
        try {
            logIn(newUser("翻礼物的人", "aidou" to "100"))
            val her = newUser("收礼的她三")
            val (_, dialog) = giftDialog(her)
            val v = dialog.requireView()
            assertEquals(100, dialog.mDataList.size)
            v.findViewById<SmartRefreshLayout>(R.id.smartLayout).autoLoadMore()
            // The main looper runs 2 s ahead so the load-more started by autoLoadMore can fire.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            settle()
            // The distinct count equals the total, so the second page added no duplicate of the
            // first.
            assertEquals(101, dialog.mDataList.map { it.id }.distinct().size)
            assertEquals(101, dialog.mDataList.size)

            // 玫瑰 is paid for; 爱心 is picked before that answer arrives
            clickRow(v.findViewById(R.id.recyclerView), 0)
            v.findViewById<View>(R.id.zengsong).performClick()
            awaitHttp()
            clickRow(v.findViewById(R.id.recyclerView), 1)
            settle()
            // single() requires exactly one message. It must name the gift selected when send was
            // tapped, not the later pick.
            assertEquals("玫瑰", messagesTo(her).single()["name"])
        } finally {
            // This runs even when an assertion fails, so later tests see only the default four
            // gifts.
            backend.gifts().removeAll(more)
        }
    }

    @Test
    fun tooFewAidouOffersRecharge() {
        // 20 aidou is less than the price of the gift in row 2.
        val me = newUser("囊中羞涩", "aidou" to "20")
        logIn(me)
        val (_, dialog) = giftDialog(newUser("收礼的她"))
        val v = dialog.requireView()
        clickRow(v.findViewById(R.id.recyclerView), 2)
        v.findViewById<View>(R.id.zengsong).performClick()
        settle()
        // The refused gift left no payment record.
        assertTrue(backend.table("gifts").none { it["from"] == me })
        val recharge = ShadowDialog.getLatestDialog()
        assertEquals("爱豆不足", recharge.findViewById<TextView>(R.id.tvContent).text.toString())
        recharge.findViewById<View>(R.id.tvAgree).performClick()
        assertEquals(BuyAiDouActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
        // No gift message appears in the history read under the sender's own id.
        assertTrue(messagesTo(me).isEmpty())
    }
}
