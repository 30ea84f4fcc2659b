/*
 * Runs the last profile step for a user who has just logged in by phone. The extras carry
 * everything steps 1 and 2 collected, plus the invite code of user 10002. A declaration that is
 * too short after trimming is refused. A valid one must complete the profile on the backend, store
 * the tokens in MMKV, log in to the IM SDK with the nickname and avatar set, and open
 * RuQuanXuzhiActivity with the sex passed on.
 */
package com.dortanex.yzkj.activity.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.MMKVUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ImproveInfoActivity3Test : AppTest() {
    @Test
    fun declarationCompletesTheProfileAndLogsIn() {
        // Logs in with the SMS code the backend recorded, which yields a real uid, rytoken and
        // apptoken to pass as extras.
        backend.call(null, "/sendSms", mapOf("phone" to "13911110007"))
        val login = backend.call(null, "/phonelogin", mapOf("phone" to "13911110007", "code" to backend.smsCode("13911110007")))
        val uid = login["uid"] as String
        // The invite code comes from an existing user, so the finished profile must name that user
        // as inviter.
        val inviter = backend.table("users").first { it["id"] == "10002" }
        val face = backend.url() + "/static/face7.png"
        val extras = mapOf("userId" to uid, "userSign" to login["rytoken"], "sex" to "2", "appToken" to login["apptoken"],
            "touxiang" to face, "nicheng" to "晚风轻拂", "nian" to "1998", "yue" to "03", "ri" to "07",
            "sheng" to "浙江省", "shi" to "杭州市", "yaoqingma" to inviter["invitecode"])
        val intent = Intent(RuntimeEnvironment.getApplication(), ImproveInfoActivity3::class.java)
        // Each value is cast to String so it goes in as a String extra that getStringExtra can
        // read back.
        extras.forEach { (k, v) -> intent.putExtra(k, v as String) }
        val screen = Robolectric.buildActivity(ImproveInfoActivity3::class.java, intent).setup().get()

        // Untrimmed, this text has 14 characters; trimmed, only 7, so the "at least 10" toast
        // shows that trimming happens before counting.
        screen.findViewById<EditText>(R.id.edtxuanyan).setText("   想认识你呀朋友    ")
        screen.findViewById<View>(R.id.tvPhoneLogin).performClick()
        assertEquals("请输入至少10个字", ShadowToast.getTextOfLatestToast())
        settle()
        assertNull(shadowOf(screen).nextStartedActivity)

        // Trimmed, this has 15 characters, enough to pass, and it is saved without the spaces.
        screen.findViewById<EditText>(R.id.edtxuanyan).setText(" 喜欢旅行和摄影，想认识有趣的你 ")
        screen.findViewById<View>(R.id.tvPhoneLogin).performClick()
        settle()
        val user = backend.table("users").first { it["id"] == uid }
        // The saved birthday is assembled from nian, yue and ri: "1998", "03" and "07" become
        // 1998-03-07.
        assertEquals(listOf("晚风轻拂", face, "2", "1998-03-07", "浙江省", "杭州市", "喜欢旅行和摄影，想认识有趣的你", "1", "10002"),
            listOf("nickname", "headimg", "sex", "birthday", "province", "city", "xuanyan", "perfect", "inviter").map { user[it] })
        // getUserId holds the apptoken while getRealUserId holds the uid, so the two are checked
        // against different login fields.
        assertEquals(login["apptoken"], MMKVUtils.getUserId())
        assertEquals(uid, MMKVUtils.getRealUserId())
        assertEquals(login["rytoken"], MMKVUtils.getTxUserSign())
        assertEquals(uid, V2TIMManager.getInstance().loginUser)
        var self: V2TIMUserFullInfo? = null
        // self is read right after this call, so the check relies on onSuccess having already run.
        V2TIMManager.getInstance().getUsersInfo(listOf(uid), object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
            override fun onSuccess(t: List<V2TIMUserFullInfo>) { self = t[0] }
            override fun onError(code: Int, desc: String?) {}
        })
        assertEquals("晚风轻拂" to face, self!!.nickname to self!!.faceUrl)
        val rules = shadowOf(screen).nextStartedActivity
        assertEquals(RuQuanXuzhiActivity::class.java.name, rules.component!!.className)
        assertEquals("2", rules.getStringExtra("sex"))
        assertTrue(screen.isFinishing)
    }
}
