/*
 * Shows a paged list of messages loaded through CommViewModel and lets the user open each one.
 * Each request() call asks the view model for the current pageNo. The observer on
 * xiaoxizhoushouLiveData appends the returned page to mDataList, advances pageNo and decides
 * whether load-more stays enabled. Pull-to-refresh resets pageNo and the list before requesting,
 * while load-more just requests again. Tapping an item reports it through yiduzhoushou, marks it
 * locally and opens a screen chosen by its type fields.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.XiaoxizhushouAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_zhoushouxiaox.*

class ZhouXiaoxiActivity : BaseSimpleActivity() {
    private var mAdapter: XiaoxizhushouAdapter? = null
    override fun getLayoutId(): Int = R.layout.activity_zhoushouxiaox

    private var viewModel: CommViewModel? = null
    // Holds every page loaded so far. Each setList call gives the adapter this same list, so it is
    // cleared only on refresh.
    private var mDataList = ArrayList<CommonDataListBean.CommonBean>()
    // Next page to request, starting at 1. It only moves forward after a non-empty page arrives.
    private var pageNo = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarTitle()?.text = "4i小助手"

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)

        viewModel?.xiaoxizhoushouLiveData?.observe(this) {
            // Both the refresh and load-more indicators are stopped on every response, whichever
            // gesture started it.
            smartLayout?.finishRefresh()
            smartLayout?.finishLoadMore()
            val list = it.dataList
            if (list != null) {
                if (!list.isNullOrEmpty()) {
                    // An empty page leaves pageNo unchanged, so the next load-more asks for the
                    // same page again.
                    pageNo++
                }
                mDataList.addAll(list)
                mAdapter?.setList(mDataList)
                if (mDataList.isEmpty()) {
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)

                }
                // A missing total counts as "0", which turns load-more off. For example, 20 loaded
                // items against a total of "45" keep it on, and 45 items against "45" turn it off.
                if (mDataList.size >= (it.totalCount ?: "0").toInt()) {
                    smartLayout?.setEnableLoadMore(false)
                } else {
                    smartLayout?.setEnableLoadMore(true)
                }
            }
        }

        mAdapter = XiaoxizhushouAdapter(R.layout.item_zhoushou_xiaoxi_layout)
        recyclerView?.layoutManager = WrapContentLinearLayoutManager(recyclerView.context)
        recyclerView?.adapter = mAdapter

        // The item is set to state "1" before navigating, so the list redraws it right away.
        // Routing then follows type: "1" calls startHuatiXiangQingActivity with huatiId, "2" opens
        // the post by dynamicId, and "3" opens h5url. Any other type is only marked.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) {
                return@setOnItemClickListener
            }
            viewModel?.yiduzhoushou(this, mDataList[position].id ?: "")

            mDataList[position].state = "1"
            mAdapter?.setList(mDataList)

            when (mDataList[position].type) {
                "1" -> {
                    JumpUtils.startHuatiXiangQingActivity(
                        this,
                        mDataList[position].huatiId ?: "",
                        ""
                    )
                }
                "2" -> {
                    // A post with dynamicDelflag "1" only shows a toast. Otherwise dynamicType "3"
                    // goes to startVideoListActivity, and any other value goes to
                    // startTieZiXiangQingActivity.
                    if (mDataList[position].dynamicDelflag == "1") {
                        ToastUtils.show("该帖子已被删除")
                    }else {
                        if (mDataList[position].dynamicType == "3") {
                            JumpUtils.startVideoListActivity(
                                this,
                                mDataList[position].dynamicId ?: ""
                            )
                        }else {
                            JumpUtils.startTieZiXiangQingActivity(this,
                                mDataList[position].dynamicId ?: "")
                        }
                    }

                }
                "3" -> {
                    JumpUtils.startH5Activity(this,
                        mDataList[position].h5url ?: "")
                }
            }
        }
        mAdapter?.setList(mDataList)

        smartLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting pageNo and clearing the list before the request makes the reply
                // replace what is shown instead of extending it.
                pageNo = 1
                mDataList.clear()
                request()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request()
            }
        })

        // Loads page 1 when the screen opens.
        request()
    }

    private fun request() {
        viewModel?.xiaoxizhoushou(this, pageNo.toString())
    }

}
