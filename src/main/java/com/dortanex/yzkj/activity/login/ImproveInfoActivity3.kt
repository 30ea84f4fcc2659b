/*
 * Last step of filling in a profile. It reads the earlier profile values from Intent extras,
 * requires a declaration of at least ten trimmed characters, and submits everything through
 * CommViewModel.wanshan. The result arrives on errorLiveData with type "wanshangsuc". Any open
 * MainActivity is then closed and its stored ids cleared, and the new token, sign and user id are
 * saved through MMKVUtils. Finally AppUtil.imLogin starts with the sex, touxiang and nicheng
 * values. The "1" defaults on the fields are replaced in onCreate, so a missing extra ends up as
 * an empty string, not "1".
 */
package com.dortanex.yzkj.activity.login

import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.Constant
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.viewmodel.CommViewModel

class ImproveInfoActivity3 : BaseSimpleActivity() {
    private var viewModel: CommViewModel? = null
    private var userId = ""
    private var userSign = ""
    private var sex = "1"
    private var appToken = ""
    private var touxiang = "1"
    private var nicheng = "1"
    private var nian = "1"
    private var yue = "1"
    private var ri = "1"
    private var sheng = "1"
    private var shi = "1"
    private var yaoqingma = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appToken = intent?.getStringExtra("appToken") ?: ""
        userId = intent?.getStringExtra("userId") ?: ""
        userSign = intent?.getStringExtra("userSign") ?: ""
        sex = intent?.getStringExtra("sex") ?: ""
        touxiang = intent?.getStringExtra("touxiang") ?: ""
        nicheng = intent?.getStringExtra("nicheng") ?: ""
        nian = intent?.getStringExtra("nian") ?: ""
        yue = intent?.getStringExtra("yue") ?: ""
        ri = intent?.getStringExtra("ri") ?: ""
        sheng = intent?.getStringExtra("sheng") ?: ""
        shi = intent?.getStringExtra("shi") ?: ""
        yaoqingma = intent?.getStringExtra("yaoqingma") ?: ""

        viewModel = ViewModelProvider(this)[CommViewModel::class.java]
        // This observer reacts only to the "wanshangsuc" type. Any other bean arriving on
        // errorLiveData is ignored here.
        viewModel?.errorLiveData?.observe(this) { bean ->
            if (bean.type == "wanshangsuc") {
                // The clears run only when a MainActivity is in the list, once for each such
                // instance, and always before the saves below.
                for (activity in AppUtil.activityList) {
                    if (activity is MainActivity) {
                        Constant.userId = null
                        MMKVUtils.clearUserId()
                        MMKVUtils.clearRealUserId()
                        MMKVUtils.clearUserPhone()
                        activity.finish()
                    }
                }
                // The app token is the value stored through saveUserId. The sign and real user id
                // are written only when non-empty.
                MMKVUtils.saveUserId(appToken)
                if (userSign.isNotEmpty()) {
                    MMKVUtils.saveTxUserSign(userSign)
                }
                if (userId.isNotEmpty()) {
                    MMKVUtils.saveRealUserId(userId)
                }
                AppUtil.imLogin(this, false, sex, touxiang, nicheng)
            }
        }
        getToolbarTitle()?.text = "交友宣言"



        findViewById<ShapeTextView>(R.id.tvPhoneLogin)?.setOnClickListener {
            // The trimmed length must reach 10, so nine characters padded with spaces are still
            // rejected.
            if (findViewById<EditText>(R.id.edtxuanyan).text.toString().trim().length < 10) {
                ToastUtils.show("请输入至少10个字")
                return@setOnClickListener
            }
            // The birth date is built by joining nian, yue and ri with hyphens and no zero
            // padding. For example, 1990, 5 and 3 become "1990-5-3".
            viewModel?.wanshan(this,
                nicheng, touxiang, sex, "$nian-$yue-$ri", sheng, shi, findViewById<EditText>(R.id.edtxuanyan).text.toString().trim(), yaoqingma, userId
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_wanshan3


}
