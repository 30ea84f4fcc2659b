/*
 * Builds the settings screen: on creation it shows the Glide cache size and the app version, and
 * it links each row to a page jump, cache clearing, a version check or logout. The version check
 * takes two steps. Tapping the update row calls checkVersion, and the reply arrives later through
 * banbenLiveData, where it is compared with the installed version code. Logout runs only after the
 * confirm dialog reports a positive choice.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.holder.UpdateHoder
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.GlideCatchUtil
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel

/*设置*/
class SettingActivity : BaseSimpleActivity() {
    private var viewModel: CommViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarTitle()?.text = "设置"
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)

        // 获取版本信息
        viewModel?.banbenLiveData?.observe(this, { bean: NoResultBean ->
            try {
                // The server number is parsed as an Int and defaults to "1" when null. For
                // example, installed code 5 with number "6" leads to the update dialog. A
                // non-numeric number throws and is only logged by the catch, so no toast appears.
                if (AppUtil.getVersionCode(this) < (bean.number ?: "1").toInt()) {
                    if (!bean.url.isNullOrEmpty()) {
                        UpdateHoder(this).show(bean)
                        // Returning here skips the "latest version" toast. When url is null or
                        // empty, the toast is shown even though the server number is higher.
                        return@observe
                    }
                }
                ToastUtils.show("已经是最新版本了")
            } catch (e: Exception) {
                AppUtil.debug("版本解析异常", e.toString())
            }
        })


        // 设置缓存大小
        var cache = GlideCatchUtil.getInstance()?.cacheSize
        AppUtil.debug("缓存", "--> $cache")
        // cacheSize is interpolated as it is, so a null GlideCatchUtil instance makes the label
        // read "null".
        findViewById<TextView>(R.id.tvhuancunshu)?.text = "$cache"

        // 设置版本名称
        findViewById<TextView>(R.id.banben)?.text = AppUtil.getVersion(this)

        findViewById<FrameLayout>(R.id.zhanghaoanquan)?.setOnClickListener {
            JumpUtils.startZhangHaoanquanActivity(this)
        }
        findViewById<FrameLayout>(R.id.xiaoxishezhi)?.setOnClickListener {
            JumpUtils.startXiaoxiSetActivity(this)
        }
        // 清除缓存
        findViewById<FrameLayout>(R.id.qingchuhuancun)?.setOnClickListener {
            showLoading()

            // The cleanup is posted 1500 ms later on the same row, so the loading indicator stays
            // visible until then. The label is then set to "0M" without reading the cache size
            // again.
            findViewById<FrameLayout>(R.id.qingchuhuancun)?.postDelayed({
                GlideCatchUtil.getInstance()?.cleanCatchDisk()
                dismissLoading()
                findViewById<TextView>(R.id.tvhuancunshu)?.text = "0M"
            }, 1500)
        }
        findViewById<FrameLayout>(R.id.banbengengxin)?.setOnClickListener {
            // Empty strings fill both trailing arguments. The result comes back through the
            // banbenLiveData observer above, not from this call.
            viewModel?.checkVersion(this, "", "")
        }
        findViewById<FrameLayout>(R.id.guanyuwoemn)?.setOnClickListener {
            JumpUtils.startAboutUsActivity(this)
        }
        findViewById<ShapeTextView>(R.id.tuichu)?.setOnClickListener {
            var dialog = CommanConfimHolder(this, "温馨提示", "确定退出登录吗？")
            dialog.setCallBack(object : CommanConfimHolder.OnConfimCallBack {
                override fun onClickConfim(isConfim: Boolean) {
                    // AppUtil.exit runs only when the dialog reports confirm, and a cancel leaves
                    // the screen as it is.
                    if (isConfim) {
                        AppUtil.exit(this@SettingActivity)
                    }
                }
            })
            dialog.show()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }
}
