/*
 * Shows the signed-in user's profile screen and sends each row or button to another screen.
 * loadData attaches a click listener to each view, and each listener hands off to one JumpUtils
 * navigation call. onViewCreated creates a CommViewModel and observes its userinfoLiveData to fill
 * the header, counters and membership hint. onResume asks that view model for the user's info
 * again on every return to the foreground, using the id stored in MMKVUtils. The observer is bound
 * to viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
 */
package com.dortanex.yzkj.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseLazyFragment
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.utils.TimeUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.tencent.qcloud.tuikit.timcommon.component.UnreadCountTextView

class MineFragment : BaseLazyFragment() {

    companion object {

        /**
         * The getter builds a new MineFragment on every access, so callers never share one
         * instance.
         */
        val instances: Fragment
            get() = MineFragment()
    }

    /**
     * Stays null until onViewCreated assigns it, which is why onResume reaches it through a safe
     * call.
     */
    private var viewModel: CommViewModel? = null
    override fun getLayoutId(): Int {
        return R.layout.fragmnet_mine
    }

    /**
     * Each lookup goes through requireView(), so this must run only while the view exists or it
     * throws IllegalStateException. The ?. on every lookup skips the listener when a layout lacks
     * that id.
     */
    override fun loadData() {
        requireView().findViewById<ImageView>(R.id.ivtouxiang)?.setOnClickListener {
            // The avatar and the profile row at gerenxinxi open the same user-info screen for the
            // stored user id, falling back to an empty string when none is stored.
            JumpUtils.startUserInfoActivity(context, MMKVUtils.getRealUserId() ?: "")
        }
        requireView().findViewById<FrameLayout>(R.id.wanshanlayout)?.setOnClickListener {
            JumpUtils.startBianjiActivity(context)
        }
        requireView().findViewById<ConstraintLayout>(R.id.gerenxinxi)?.setOnClickListener {
            JumpUtils.startUserInfoActivity(context, MMKVUtils.getRealUserId() ?: "")
        }
        requireView().findViewById<AppCompatImageView>(R.id.bianji)?.setOnClickListener {
            JumpUtils.startBianjiActivity(context)
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.wodedongtailay)?.setOnClickListener {
            JumpUtils.startWodeDongtaiActivity(context)
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.wodeguanzhulay)?.setOnClickListener {
            // The following and fans rows open the same screen and differ only in the key passed,
            // "wodeguanzhu" versus "wodefensi".
            JumpUtils.startWodeGuanzhuFensiActivity(context, "wodeguanzhu")
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.wodegfensilay)?.setOnClickListener {
            JumpUtils.startWodeGuanzhuFensiActivity(context, "wodefensi")
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.wofangkeilay)?.setOnClickListener {
            JumpUtils.startFangkeActivity(context)
        }
        requireView().findViewById<ConstraintLayout>(R.id.huiyuanlay)?.setOnClickListener {
            JumpUtils.startHuiYuanZhongxinActivity(context)
        }
        requireView().findViewById<ConstraintLayout>(R.id.yaoqinglay)?.setOnClickListener {
            JumpUtils.startYaoqingActivity(context)
        }
        //我的相册
        requireView().findViewById<FrameLayout>(R.id.wodexiangce)?.setOnClickListener {
            JumpUtils.startWodeXiangceActivity(context)
        }
        //我的爱豆
        requireView().findViewById<FrameLayout>(R.id.wodeaidou)?.setOnClickListener {
            JumpUtils.startBuyAiDouActivity(context)
        }
        requireView().findViewById<FrameLayout>(R.id.wodetiezi)?.setOnClickListener {
            JumpUtils.startWoDianZanTieziActivity(context)
        }
        requireView().findViewById<FrameLayout>(R.id.wodeailizhi)?.setOnClickListener {
            JumpUtils.startWodeAilizhiActivity(context)
        }
        requireView().findViewById<FrameLayout>(R.id.renzhengzhongxin)?.setOnClickListener {
            JumpUtils.startRenzhengzhongxinActivity(context)
        }
        requireView().findViewById<FrameLayout>(R.id.yinsishezhi)?.setOnClickListener {
            JumpUtils.startYinsishezhiActivity(context)
        }
        requireView().findViewById<FrameLayout>(R.id.bangzhu)?.setOnClickListener {
            JumpUtils.startHelpActivity(context)
        }
        requireView().findViewById<FrameLayout>(R.id.shezhi)?.setOnClickListener {
            JumpUtils.startSettingActivity(context)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is scoped to the fragment rather than its view, so the same view model
        // outlives a view recreation.
        viewModel = ViewModelProvider(this@MineFragment).get(CommViewModel::class.java)
        viewModel?.userinfoLiveData?.observe(viewLifecycleOwner) {
            // INVISIBLE keeps the banner's space in the layout. Any value other than "1",
            // including null, hides it.
            requireView().findViewById<FrameLayout>(R.id.wanshanlayout)?.visibility = if (it.isshowwanshan == "1") View.VISIBLE else View.INVISIBLE

            // The 1dp border width is converted to pixels for the current screen density before it
            // is passed to the loader.
            GlideLoaderHelper.loadCircleWithBorderUrl(
                context, it.headimg ?: "",
                requireView().findViewById<ImageView>(R.id.ivtouxiang), PixelUtils.dip2px(context, 1f), Color.parseColor("#9C33FD")
            )
            requireView().findViewById<TextView>(R.id.tvname)?.text = it.nickname ?: ""
            requireView().findViewById<AppCompatImageView>(R.id.ivzhenren)?.visibility =
                if (it.zhenrenrenzhengState == "2") View.VISIBLE else View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.ivvip)?.visibility =
                if (it.isvip == "1") View.VISIBLE else View.GONE
            // For age "25", sex "1" and city "X" this gives "25岁 I 男 I X". Any sex other than "1",
            // including null, shows 女.
            requireView().findViewById<TextView>(R.id.xingzuo)?.text =
                "${it.age ?: ""}岁 I ${if (it.sex == "1") "男" else "女"} I ${it.city ?: ""}"

            requireView().findViewById<TextView>(R.id.tvdongtaishu)?.text = it.dynamicnum ?: "0"
            requireView().findViewById<TextView>(R.id.tvguanzhushu)?.text = it.guanzhunum ?: "0"
            requireView().findViewById<TextView>(R.id.tvfensishu)?.text = it.fensinum ?: "0"
            requireView().findViewById<UnreadCountTextView>(R.id.tvfangkeshu)?.text = it.fangkenum ?: "0"

            // The visitor badge shows only for a positive count. "3" shows it, while "0", null or
            // an empty string hide it. Non-empty text must parse as a number here.
            if (it.fangkenum.isNullOrEmpty()) {
                requireView().findViewById<UnreadCountTextView>(R.id.tvfangkeshu)?.visibility = View.GONE
            } else {
                requireView().findViewById<UnreadCountTextView>(R.id.tvfangkeshu)?.visibility = if (it.fangkenum!!.toFloat() > 0) View.VISIBLE else View.GONE
            }

            requireView().findViewById<TextView>(R.id.tvxiangceshu)?.text = it.xiangcenum ?: "0"
            requireView().findViewById<TextView>(R.id.tvaidoushu)?.text = it.aidou ?: "0"
            // The suffix is appended to the number, so "120" gives "120爱力值", and a missing value
            // gives "0爱力值".
            requireView().findViewById<TextView>(R.id.tvailizhihu)?.text = (it.ailizhi ?: "0") + "爱力值"

            // With no VIP end time, the slogan is shown instead. Otherwise the time text goes
            // through dateToStamp to a timestamp, is reformatted by stampToDate1, and has 到期
            // appended.
            requireView().findViewById<TextView>(R.id.huiyuantishi)?.text =
                if (it.vipendtime.isNullOrEmpty())
                    "4i交友快人一步"
                else
                    TimeUtils.stampToDate1(TimeUtils.dateToStamp(it.vipendtime ?: "")) + "到期"
        }
    }

    override fun onResume() {
        super.onResume()
        // The info is requested again on every resume, so edits made on the screens opened above
        // can reach this screen through the observer.
        viewModel?.getuserinfo(context, MMKVUtils.getRealUserId() ?: "")
    }

}
