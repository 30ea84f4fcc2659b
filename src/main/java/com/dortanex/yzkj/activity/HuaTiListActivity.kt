/*
 * Lets the user pick a topic from a list and returns the choice through EventBus. onCreate
 * observes huatiListLiveData, builds the adapter and RecyclerView, configures the
 * SmartRefreshLayout and makes the first request. Each response is appended to mDataList and the
 * whole list is handed to the adapter again. Tapping an item posts a HuatiEvent carrying that item
 * and closes the screen.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.HuatiListAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.HuatiEvent
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus

class HuaTiListActivity : BaseSimpleActivity() {

    private var viewModel: CommViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarTitle?.text = "选择话题"

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.huatiListLiveData?.observe(this) {
            // Both finish calls run on every response, so whichever gesture started the request
            // has its indicator stopped.
            findViewById<SmartRefreshLayout?>(R.id.smartLayout)?.finishRefresh()
            findViewById<SmartRefreshLayout?>(R.id.smartLayout)?.finishLoadMore()
            // A null dataList skips the whole block, leaving the list and pageNo unchanged.
            it.dataList?.run {
                if (isNotEmpty()) {
                    // pageNo advances only when a response has items, e.g. from 1 to 2 after the
                    // first non-empty one.
                    pageNo++
                }
                mDataList.addAll(this)
                mAdapter?.setList(mDataList)
                // The empty view is set only when nothing has accumulated across all responses,
                // not when a single page is empty.
                if (mDataList.isEmpty()) {
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }
            }
        }
        mAdapter = HuatiListAdapter(R.layout.item_huati_list_layout)
        findViewById<RecyclerView?>(R.id.recyclerView)?.run {
            layoutManager = WrapContentLinearLayoutManager(context)
            adapter = mAdapter
        }
        mAdapter?.run {
            setOnItemClickListener { _, _, position ->
                if (mDataList.isEmpty()) return@setOnItemClickListener
                // position indexes mDataList directly, which matches the adapter because the
                // adapter is always given this same list.
                EventBus.getDefault()?.post(HuatiEvent(mDataList[position]))
                finish()
            }
        }
        mAdapter?.setList(mDataList)

        findViewById<SmartRefreshLayout?>(R.id.smartLayout)?.run {
            // Both gestures are disabled, so the list comes only from the request at the end of
            // onCreate.
            setEnableLoadMore(false)
            setEnableRefresh(false)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting pageNo and clearing the list first makes the next response replace
                    // the list instead of appending to it.
                    pageNo = 1
                    mDataList.clear()
                    request()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    request()
                }
            })
        }
        request()
    }

    private fun request() {
        viewModel?.huatiList(this, "")
    }

    private var pageNo: Int = 1
    /**
     * Holds every item received so far; each response adds to it and the adapter is given the
     * whole list again.
     */
    private val mDataList = arrayListOf<CommonDataListBean.CommonBean>()

    private var mAdapter: HuatiListAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_huatilist
}
