/*
 * Shows a paged, pull-to-refresh list of CommonDataListBean.CommonBean entries loaded with
 * CommViewModel.wodeheimingdanList by page number. Each result from heimingdanLiveData is appended
 * to mDataList, the adapter's source list, and that list is cleared on refresh or after a
 * jiechulahei success. Tapping a row asks for confirmation and calls jiechulahei with the row's
 * uid when the logged-in user's isvip is "1". Other users are offered
 * JumpUtils.startHuiYuanZhongxinActivity instead. The success signal comes back through
 * errorLiveData with type "jiechulaheisuc".
 */
package com.dortanex.yzkj.activity

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.HeimingdanAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class WodeheimingdanActivity : BaseSimpleActivity() {

    private var mAdapter: HeimingdanAdapter? = null
    internal var viewModel: CommViewModel? = null
    internal var mDataList: ArrayList<CommonDataListBean.CommonBean> = ArrayList()
    /**
     * This is the next page to request, starting at 1, and it advances only when a page returns
     * entries.
     */
    private var pageNo = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getToolbarTitle()?.text = "我的黑名单"

        viewModel = ViewModelProvider(this@WodeheimingdanActivity).get(CommViewModel::class.java)
        viewModel?.heimingdanLiveData?.observe(this, Observer { bean ->

            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            // Both finish calls run on every result, so whichever spinner is active stops.
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()
            // A null dataList leaves the list and the load-more state untouched.
            bean.dataList?.let {
                if (it.isNotEmpty()) {
                    // An empty page does not advance pageNo, so the next load-more asks for the
                    // same page again.
                    pageNo++
                }

                // Results are appended; refresh paths clear the list first, so page 1 replaces the
                // list rather than duplicating it.
                mDataList.addAll(it)
                mAdapter?.setList(mDataList)
                if (mDataList.isEmpty()){
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }

                // A null totalCount counts as 0. For example, with totalCount 25 and pages of 20
                // then 5, size 20 keeps load-more enabled and size 25 disables it.
                if (mDataList.size >= (bean.totalCount?:"0").toInt()){
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                }else  findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
            }
        })

        viewModel?.errorLiveData?.observe(this){
            // This success result arrives on errorLiveData; the list restarts at page 1 so the
            // removed entry drops out.
            if (it.type == "jiechulaheisuc"){
                pageNo = 1
                mDataList.clear()
                request()
            }
        }


        mAdapter = HeimingdanAdapter(R.layout.item_heimingdan_layout)
        findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.layoutManager = WrapContentLinearLayoutManager(it.context)
            it.adapter = mAdapter
        }

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()){
                return@setOnItemClickListener
            }

            // A null login user, or any isvip other than "1", takes the non-VIP branch.
            if (MainActivity.getCurrentLoginUser()?.isvip == "1"){
                var mCommonConfimHolder = CommanConfimHolder(this, "温馨提示", "确定要移出黑名单吗？")
                mCommonConfimHolder.setCallBack(object : CommanConfimHolder.OnConfimCallBack{
                    override fun onClickConfim(isConfim: Boolean) {
                        if (isConfim){
                            // position indexes mDataList, the same list handed to the adapter, so
                            // it names the tapped row.
                            viewModel?.jiechulahei(this@WodeheimingdanActivity , mDataList[position].uid?:"")
                        }
                    }
                })
                mCommonConfimHolder.show()

            }else {
                var mCommonConfimHolder = CommanConfimHolder( this,"开通会员" , "需要开通会员后，才能享有此功能","立即开通" ,"取消")
                mCommonConfimHolder.setCallBack(object : CommanConfimHolder.OnConfimCallBack{
                    override fun onClickConfim(isConfim: Boolean) {
                        if (isConfim){
                            JumpUtils.startHuiYuanZhongxinActivity(this@WodeheimingdanActivity)
                        }
                    }
                })
                mCommonConfimHolder.show()
            }



        }

        // Binds the still-empty list before the first request arrives.
        mAdapter?.setList(mDataList)

        findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh resets to page 1 and clears the list before requesting; load-more reuses
                // the current pageNo.
                pageNo = 1
                mDataList.clear()
                request()
            }

        })

        request()



    }

    private fun request(){
        // Sends the current pageNo; load-more depends on the last non-empty result having advanced
        // it.
        viewModel?.wodeheimingdanList(this , pageNo.toString())
    }

    override fun getLayoutId(): Int {
        // Reuses the activity_wodedngtai layout; the smartLayout and recyclerView lookups use ?.
        // so a missing id is skipped.
        return R.layout.activity_wodedngtai
    }
}
