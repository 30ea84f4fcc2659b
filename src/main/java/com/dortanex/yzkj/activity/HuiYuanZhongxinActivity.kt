/*
 * Shows the membership purchase screen: a horizontal list of price tiers, a vertical list of
 * benefits, and a payment flow through WeChat Pay or Alipay. Both lists are filled from
 * CommViewModel's huiyuanjiaLiveData after huiyuanjiageList is called at the end of setup. Tapping
 * a tier stores its index in pos, and kaitong checks the agreement box and pos, then opens a
 * dialog that picks the pay channel. The chosen type is kept in payType before the order request,
 * so the goumaiLiveData observer knows which channel's info to launch. Success comes back as a
 * WxPaySusEvent over EventBus or through aliPayHandler; either way it posts UpdateUserInfo and
 * closes.
 */
package com.dortanex.yzkj.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.HuiyuanJiaAdapter
import com.dortanex.yzkj.adapter.HuiyuanJiaAdapter2
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.PayResult
import com.dortanex.yzkj.bean.UpdateUserInfo
import com.dortanex.yzkj.bean.WxPaySusEvent
import com.dortanex.yzkj.fragment.BugHuiyuanDialogFragment
import com.dortanex.yzkj.utils.AliPayUtil
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.WXPayUtil
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HuiYuanZhongxinActivity : BaseSimpleActivity() {

    /**
     * Adapter for the price tiers; its list is mDataList, and the tier selection lives in each
     * item's isSelect flag.
     */
    private var mAdapter: HuiyuanJiaAdapter? = null
    private var mAdapter2: HuiyuanJiaAdapter2? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tv=findViewById<TextView>(R.id.tvhuiyuanshit)
        // With a non-empty vipendtime, the string is turned into a timestamp and back into a
        // formatted date followed by "到期"; otherwise a fixed line is shown.
        tv?.text=if (MainActivity.currentLoginUser!=null && !MainActivity.currentLoginUser?.vipendtime.isNullOrEmpty()) "${com.dortanex.yzkj.utils.TimeUtils.stampToDate1(
                com.dortanex.yzkj.utils.TimeUtils.dateToStamp(MainActivity.currentLoginUser?.vipendtime ?: "")
        )}到期" else "4i交友快人一步"

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.huiyuanjiaLiveData?.observe(this) {
            if (it.dataList!=null) {
                // Items are appended to what is already in the list, and the whole list is then
                // handed back to the adapter.
                mDataList.addAll(it.dataList!!)
                mAdapter?.setList(mDataList)
            }
            if (it.tequanList!=null){
                mDataList2.addAll(it.tequanList!!)
                mAdapter2?.setList(mDataList2)
            }
        }

        // This observer reads payType, which kaitong's dialog callback sets just before it sends
        // the order request, so "1" goes to WXPayUtil and "2" to AliPayUtil.
        viewModel?.goumaiLiveData?.observe(this) {
            if (payType == "1") {
                if (it.wxinfo != null) {
                    WXPayUtil.wxPay(this, it.wxinfo!!)
                }
            }else if (payType == "2") { //支付宝支付
                if (it.aliinfo != null) {
                    AliPayUtil.aliPay(this, it.aliinfo!!, aliPayHandler)
                }
            }
        }

        mAdapter = HuiyuanJiaAdapter(R.layout.item_huiyuanjia_layout)
        findViewById<RecyclerView>(R.id.recyclerView)?.run {
            layoutManager = WrapContentLinearLayoutManager(this@HuiYuanZhongxinActivity,RecyclerView.HORIZONTAL,false)
            adapter = mAdapter
        }
        // Marks only the tapped tier as selected. For example, tapping position 2 of three tiers
        // gives flags false, false, true and sets pos to 2, which kaitong later uses to index
        // mDataList.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isNullOrEmpty()) return@setOnItemClickListener
            pos=position
            mDataList.forEachIndexed { index,it->
                 it.isSelect = index == position
            }

            mAdapter?.setList(mDataList)

        }

        // The list is still empty at this point; the tiers arrive later through
        // huiyuanjiaLiveData.
        mAdapter?.setList(mDataList)

        mAdapter2 = HuiyuanJiaAdapter2(R.layout.item_huiyuanjia_layout2)
        findViewById<RecyclerView>(R.id.recyclerView2)?.run {
            layoutManager = WrapContentLinearLayoutManager(this@HuiYuanZhongxinActivity)
            adapter = mAdapter2
        }
        // The benefit list takes taps but does nothing with them.
        mAdapter2?.setOnItemClickListener { _, _, _ ->
            if (mDataList2.isNullOrEmpty()) return@setOnItemClickListener
        }

        viewModel?.huiyuanjiageList(this,"1")


        findViewById<AppCompatImageView>(R.id.fanhui)?.setOnClickListener {
            finish()
        }
        findViewById<ShapeTextView>(R.id.kaitonghuiyuan)?.setOnClickListener {
            kaitong()
        }
        findViewById<ShapeTextView>(R.id.kaitongxiyi)?.setOnClickListener {
            kaitong()
        }
        // The button reads as renewal when isvip is "1" and as first opening otherwise.
        findViewById<ShapeTextView>(R.id.kaitongxiyi)?.text = if (MainActivity.currentLoginUser?.isvip == "1") "同意协议并立即续费" else "同意协议并立即开通"
        findViewById<TextView>(R.id.tvXiyi2)?.setOnClickListener {
            JumpUtils.startH5Activity(this, "http://203.0.113.10/app/display/agreementHtml?id=7","4i星球会员协议")
        }
        findViewById<TextView>(R.id.tvYinSi)?.setOnClickListener {
            JumpUtils.startH5Activity(this, "http://203.0.113.10/app/display/agreementHtml?id=8","连续订阅会员服务协议")
        }

        // Registration is needed for onMsgReceive to get WeChat Pay results; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on the main thread, so it can show a toast and finish the activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceive(event: WxPaySusEvent) {

        EventBus.getDefault().post(UpdateUserInfo())
        ToastUtils.show("开通成功")
        finish()
    }

    private lateinit var viewModel: CommViewModel

    /**
     * Created on first use; it backs both the tier adapter and the id lookup in kaitong.
     */
    private val mDataList by lazy {
        arrayListOf<CommonDataListBean.CommonBean>()
    }
    private val mDataList2 by lazy {
        arrayListOf<CommonDataListBean.CommonBean>()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_huiyuanzhongxin
    }

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }

    override fun useStatusBarDarkFont(): Boolean {
        return false
    }

    override fun transparentStatus(): Boolean {
        return true
    }

    /**
     * Index of the selected tier; -1 means nothing has been chosen yet, and kaitong then refuses
     * to go on.
     */
    private var pos = -1

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Starts a purchase only when the agreement box is checked and a tier is selected, then asks
     * the dialog for the pay type.
     */
    private fun kaitong() {
        if (findViewById<CheckBox>(R.id.agree)?.isChecked == false) {
            ToastUtils.show("请阅读并开通协议")
            return
        }
        if (pos==-1) {
            ToastUtils.show("请选择价格档")
            return
        }
        val dia = BugHuiyuanDialogFragment()
        dia.buyType = (object : BugHuiyuanDialogFragment.BuyType {
            override fun buyType(type: String) {
                payType = type
                // Sends the selected tier's id, or an empty string if it has none, together with
                // the chosen type; the reply arrives through goumaiLiveData.
                viewModel?.kaitonghuiyuan(this@HuiYuanZhongxinActivity,mDataList[pos].id?:"",type)
            }

        })
        dia.show(supportFragmentManager, "BugHuiyuanDialogFragment")
    }

    //支付宝支付成功或者失败返回数据
    private val aliPayHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so the result that AliPayUtil reports is handled on the UI
        // thread.
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                // The message object is cast to a string map and wrapped in PayResult to read its
                // status and detail.
                val payResult = PayResult(msg.obj as Map<String, String>)
                // 判断resultStatus 为9000则代表支付成功
                val resultInfo = payResult.result  //支付交易结果详细信息

                AppUtil.debug("支付宝", resultInfo)
                val resultStatus = payResult.resultStatus
                AppUtil.debug("支付宝resultStatus:", resultStatus)
                if (TextUtils.equals(resultStatus, "9000")) {
                    //支付成功 刷新用户信息
                    EventBus.getDefault().post(UpdateUserInfo())
                    ToastUtils.show("开通成功")
                    finish()
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    //用户中途取消支付操作
                    AppUtil.showToast(this@HuiYuanZhongxinActivity, "取消支付")
                }
            }
        }
    }

    /**
     * Empty until the dialog returns a type, and overwritten on each new purchase attempt.
     */
    private var payType = ""
}
