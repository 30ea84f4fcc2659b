/*
 * Shows the user's real-person and real-name verification states and sends each tap either to a
 * toast or to the matching verification screen. onCreate caches each user-info emission in
 * userBean and relabels both buttons from it. onResume requests user info again on every return,
 * so a state changed elsewhere shows up once this screen comes back. Both click handlers read only
 * the cached bean.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.viewmodel.CommViewModel

class RenzhengzhongxinActivity : BaseSimpleActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_renzhengzhongxin
    }

    private var viewModel: CommViewModel? = null
    /**
     * Null until the first user-info response, so early taps act as if the user is unverified.
     */
    private var userBean: NoResultBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarTitle?.text = "认证中心"
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.let {
            it.userinfoLiveData?.observe(this){
                userBean = it
                // State "1" gets the pending label and "2" the verified label; any other value, or
                // a null bean, gets the go-verify label.
                if (it?.zhenrenrenzhengState == "1"){
                    findViewById<ShapeTextView>(R.id.zhenrenbtn)?.text = "审核中"
                } else if (it?.zhenrenrenzhengState == "2"){
                    findViewById<ShapeTextView>(R.id.zhenrenbtn)?.text = "已认证"
                }else{
                    findViewById<ShapeTextView>(R.id.zhenrenbtn)?.text = "去认证"
                }

                // Real-name has no pending state: only "1" counts as verified.
                if (it?.isshiming == "1"){
                    findViewById<ShapeTextView>(R.id.shimingbtn)?.text = "已认证"
                }else{
                    findViewById<ShapeTextView>(R.id.shimingbtn)?.text = "去认证"
                }

            }
        }
        findViewById<ShapeConstraintLayout>(R.id.zhenrenrenzhenglay).let {
            it?.setOnClickListener {
                    // Uses the same codes as the labels, so a pending or verified user gets a
                    // toast and is not sent back into the flow.
                    if (userBean?.zhenrenrenzhengState == "1"){
                        ToastUtils.show("审核中")
                    }else if (userBean?.zhenrenrenzhengState == "2"){
                        ToastUtils.show("已认证")
                    }else {
                        JumpUtils.startZhenRenRengzhengActivity1(this)
                    }
            }
        }

        findViewById<ShapeConstraintLayout>(R.id.shimingrenzhenglay).let {
            it?.setOnClickListener {
                    if (userBean?.isshiming == "1"){
                        ToastUtils.show("已实名")
                    }else{
                        JumpUtils.startShimingRengzhengActivity(this)
                    }

            }
        }

        findViewById<TextView>(R.id.meirimainfei).let {
            // The configured value follows the "*"; it is empty when there is no current config.
            it?.text = "每日免费小纸条*${MainActivity.currentConfig?.zhenrenrenzheng_zhifeiji?: ""}"
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel?.apply {
            //请求数据
            val realUserId = MMKVUtils.getRealUserId()
            // An empty id is sent when no user id is stored.
            getuserinfonoloading(this@RenzhengzhongxinActivity, realUserId ?: "")
        }

    }


}
