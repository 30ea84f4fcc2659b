/*
 * Shows a paged list of safety notices from CommViewModel in a RecyclerView inside a
 * SmartRefreshLayout. request() asks for page pageNo. The anquanLiveData observer appends each
 * page, advances pageNo and switches load-more by comparing the loaded count with totalCount.
 * Tapping an item marks it read and routes by its type. Types 7 and 8 only navigate once
 * dongtaixiangqingLiveData emits its detail. Pull-to-refresh resets paging and clears the list
 * before requesting again.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.AnQuanAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/*
* 安全通知
* */
class AnQuantongzhiActivity : BaseSimpleActivity() {

    private var viewModel: CommViewModel?=null

    private val mDataList = ArrayList<CommonDataListBean.CommonBean>()
    private var mAdapter:AnQuanAdapter? = null

    /**
     * One-based page. It advances only when a page returns items, so after an empty page the next
     * load-more asks for the same page again.
     */
    private var pageNo:Int = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_zhoushouxiaox
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbarTitle?.text = "安全通知"

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.anquanLiveData?.observe(this,{
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()

            // A null dataList leaves the list and the load-more state unchanged; only the refresh
            // and load-more spinners are stopped.
            it.dataList?.let { jsonList ->
                if (jsonList.isNotEmpty()){
                    pageNo++
                }
                mDataList.addAll(jsonList)
                mAdapter?.setList(mDataList)

                if (mDataList.isEmpty()){
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }

                //数据加载完成 设置没有更多数据
                if (mDataList.size >= (it.totalCount ?:"0").toInt()){
                    // Example: 30 loaded items against totalCount "30" turn load-more off, while
                    // 20 keep it on. A null totalCount counts as 0, which turns it off; a
                    // non-numeric value makes toInt throw.
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                }else{
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
                }

            }

        })

        viewModel?.dongtaixiangqingLiveData?.observe(this,{

            // Type "3" opens the video list and any other type opens post detail; a null id is
            // passed as an empty string.
            if (it.type == "3"){
                JumpUtils.startVideoListActivity(this,it.id ?: "")
            }else{
                JumpUtils.startTieZiXiangQingActivity(
                    this,
                    it.id ?: ""
                )
            }


        })

        mAdapter = AnQuanAdapter(R.layout.item_anquan_layout)
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {

            layoutManager = WrapContentLinearLayoutManager(context)
            adapter = mAdapter
        }

        // The early return keeps the handler from indexing into an empty list.
        mAdapter?.setOnItemClickListener { _, _, position ->
            if (mDataList.isEmpty()){
                return@setOnItemClickListener
            }
            // The server is told the notice was read, and the local copy is set to state "1" and
            // rebound, so the row shows as read without a refetch.
            viewModel?.yiduanquan(this, mDataList[position].id ?:"")
            mDataList[position].state = "1"
            mAdapter?.setList(mDataList)
            when(mDataList[position].type){
                "2" -> {
                    // For type 2, a state of "1" or "2" only shows a toast. Any other state,
                    // including a null user, starts the verification flow.
                    if (MainActivity.currentLoginUser?.zhenrenrenzhengState == "1"){
                        ToastUtils.show("审核中")
                        return@setOnItemClickListener
                    }
                    if (MainActivity.currentLoginUser?.zhenrenrenzhengState == "2"){
                        ToastUtils.show("已认证")
                        return@setOnItemClickListener
                    }
                    JumpUtils.startZhenRenRengzhengActivity1(this)
                }

                "5","6" -> {
                    JumpUtils.startWodeXiangceActivity(this)
                }
                "7","8" -> {
                    // These types send fid, not id. Navigation waits for the
                    // dongtaixiangqingLiveData observer, and any type not listed here does nothing
                    // beyond marking the item read.
                    viewModel?.dongtaixiangqing(this, mDataList[position].fid ?:"")
                }

            }


        }

        // Binds the still-empty list before the first response arrives.
        mAdapter?.setList(mDataList)


        findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Paging restarts and the list is cleared first, so the response replaces the old
                // rows instead of adding to them.
                pageNo = 1
                mDataList.clear()
                request()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request()
            }
        })

        // Loads the first page when the screen opens.
        request()



    }


    private fun request(){
        viewModel?.anquantongzhi(this, pageNo.toString())
    }
}
