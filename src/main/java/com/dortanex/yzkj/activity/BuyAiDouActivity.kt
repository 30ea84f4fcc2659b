/*
 * Sells in-app currency tiers. The view model's price list fills a three-column grid, and tapping
 * a cell records its index in pos and marks only that entry as selected. The recharge button opens
 * a payment-method dialog, stores the chosen payType, then sends the purchase request. The
 * purchase response goes to WeChat or Alipay according to payType. Success comes back either
 * through aliPayHandler or as a WxPaySusEvent on the EventBus registered in onCreate, and both
 * paths post UpdateUserInfo and close the screen.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.AidouJiaAdapter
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

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuyAiDouActivity: BaseSimpleActivity() {

    private var mAdapter : AidouJiaAdapter ?=  null

    var viewModel: CommViewModel ?= null
    var mDataList = ArrayList<CommonDataListBean.CommonBean>()
    /**
     * Index into mDataList of the chosen tier. It stays -1 until the user taps one, and the
     * recharge button stops with a toast while it is -1.
     */
    var pos = -1
    /**
     * Alipay results arrive here as message 1 on the main looper. Only status "9000" counts as
     * success and "6001" as a user cancel; any other status is only logged.
     */
    private val aliPayHandler = object :Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what==1){ //支付结果
                // The unchecked cast relies on obj being the result map that the Alipay call sends
                // back.
                val payResult = PayResult(msg.`obj` as Map<String, String>)
                //获取resultStatus 9000为成功
                AppUtil.debug("支付宝",payResult.result)
                val resultStatus = payResult.resultStatus
                AppUtil.debug("支付宝resultStatus:",resultStatus)
                if (resultStatus=="9000"){
                    ToastUtils.show("购买成功")
                    EventBus.getDefault()?.post(UpdateUserInfo())
                    finish()
                }else if (resultStatus=="6001"){ //取消支付
                    AppUtil.showToast(this@BuyAiDouActivity, "取消支付")
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =  ViewModelProvider(this).get(CommViewModel::class.java)
        // Each emission is the whole price list, so it replaces mDataList; a re-delivered and a
        // fresh list after rotation show the tiers once.
        viewModel?.aidoujiaLiveData?.observe(this@BuyAiDouActivity,{
            if (it.dataList!=null){
                mDataList.clear()
                mDataList.addAll(it.dataList!!)
                mAdapter?.setList(mDataList)
            }
        })

        // payType must already be set when this fires, because it decides which payment SDK gets
        // the order. With "1" only wxinfo is used and with "2" only aliinfo; if the block for the
        // chosen type is null, nothing happens.
        viewModel?.goumaiLiveData?.observe(this@BuyAiDouActivity,{
            if (payType=="1"){
                it.wxinfo?.let { wxinfo -> WXPayUtil.wxPay(this@BuyAiDouActivity,wxinfo) }
            }else if (payType=="2"){
                it.aliinfo?.let { aliinfo -> AliPayUtil.aliPay(this@BuyAiDouActivity,aliinfo,aliPayHandler) }
            }
        })

        findViewById<TextView>(R.id.shengyuaidou)?.let {
            // Shows the cached login user's balance, or empty text when there is no logged-in
            // user.
            it.text = MainActivity.getCurrentLoginUser()?.aidou ?: ""
        }

        mAdapter =  AidouJiaAdapter(R.layout.item_aidoujia_layout)
        findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.layoutManager = GridLayoutManager(this,3)
            it.adapter = mAdapter
        }
        // Rewrites isSelect on every entry so exactly one tier is highlighted. For example,
        // tapping position 2 of four tiers leaves the flags false, false, true, false.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isNullOrEmpty()){
                return@setOnItemClickListener
            }
            pos = position
            mDataList.forEachIndexed { index, commonBean ->
                mDataList[index].isSelect = index == position
            }
            mAdapter?.setList(mDataList)
        }
        // Binds the still-empty list so the grid exists before the price request "1" returns.
        mAdapter?.setList(mDataList)
        viewModel?.aidoujiageList(this,"1")

        findViewById<AppCompatImageView>(R.id.fanhui)?.setOnClickListener {
            finish()
        }
        findViewById<ShapeTextView>(R.id.chakanzhangdan)?.setOnClickListener {
            JumpUtils.startWodeZhangdanActivity(this@BuyAiDouActivity)
        }
        findViewById<TextView>(R.id.aidouxiyi)?.setOnClickListener {
            JumpUtils.startH5Activity(this,"http://203.0.113.10/app/display/agreementHtml?id=5","爱豆充值服务条款")
        }
        findViewById<ShapeTextView>(R.id.chongzhi)?.setOnClickListener {
            if (pos==-1){
                ToastUtils.show("请选择价格档")
                return@setOnClickListener
            }
            // The dialog reports the chosen method through buyType, and the stored payType is read
            // later when goumaiLiveData emits. A null tier id is sent as an empty string.
            val frag = BugHuiyuanDialogFragment()
            frag.buyType = (object :BugHuiyuanDialogFragment.BuyType{
                override fun buyType(payType: String) {
                    this@BuyAiDouActivity.payType = payType
                    viewModel?.maiaidou(this@BuyAiDouActivity,mDataList[pos].id ?: "",payType)
                }
            })
            frag.show(supportFragmentManager,BugHuiyuanDialogFragment::class.java.simpleName)
        }

        // Paired with the unregister in onDestroy; without it onMsgReceive never receives the
        // WeChat success event.
        EventBus.getDefault()?.register(this)
    }

    override fun transparentStatus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceive(event: WxPaySusEvent){
        ToastUtils.show("购买成功")
        EventBus.getDefault().post(UpdateUserInfo())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault()?.unregister(this)

    }

    override fun showOrHideTitleLayout(): Boolean {
        return false;
    }

    /**
     * Empty until the dialog sets it; the purchase observer treats "1" as WeChat and "2" as
     * Alipay.
     */
    private var payType: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_aidou
    }
}
