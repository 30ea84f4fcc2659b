/*
 * Shows a paged list of records fetched through CommViewModel, with pull-to-refresh and load-more
 * driven by a SmartRefreshLayout. Each request sends the current pageNo. The LiveData observer
 * appends the returned rows to mDataList, advances the page, and turns load-more off once the list
 * reaches the reported total. Refresh resets the page and clears the list before requesting again.
 * A button's visibility depends on the logged-in user's isvip flag, and the button is hidden again
 * when an UpdateUserInfo event arrives over EventBus, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.FangKeAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.UpdateUserInfo
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FangkeActivity : BaseSimpleActivity() {
    /**
     * Accumulates rows across pages; it is the list handed to the adapter and indexed by item
     * clicks, and it is cleared only on refresh.
     */
    private val mDataList: MutableList<CommonDataListBean.CommonBean> = mutableListOf()
    private var mAdapter: FangKeAdapter? = null
    /**
     * Next page to request, starting at 1; the observer advances it only after a non-empty page.
     */
    private var pageNo: Int = 1
    private var viewModel: CommViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarTitle?.text = "访客记录"

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.fangkeLiveData?.observe(this, {
            // Both finish calls run on every response, so whichever spinner is active, refresh or
            // load-more, stops; a null dataList then leaves the list and the load-more state
            // unchanged.
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()
            val list = it.dataList
            if (list != null) {
                if (list.isNotEmpty()) {
                    // An empty page does not advance pageNo, so the next load-more asks for the
                    // same page again.
                    pageNo++
                }
                mDataList.addAll(list)
                mAdapter?.setList(mDataList)
                if (mDataList.isEmpty()) {
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }
                val size = mDataList.size
                val num = it.totalCount
                val smartView = findViewById<SmartRefreshLayout>(R.id.smartLayout)
                // Example: after two pages of 10 with totalCount 25, size 20 < 25 keeps load-more
                // on; a third page of 5 gives 25 >= 25 and turns it off. A null totalCount counts
                // as 0, which always disables it.
                if (size >= num?.toInt() ?: 0) {
                    smartView?.setEnableLoadMore(false)
                } else {
                    smartView?.setEnableLoadMore(true)
                }
            }
        })

        mAdapter = FangKeAdapter(R.layout.item_fangke_layout)
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager =
                WrapContentLinearLayoutManager(context)
            adapter = mAdapter
        }

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) return@setOnItemClickListener
            val currentUser = MainActivity.currentLoginUser
            // Only users whose isvip is exactly "1" can open a row's user page; for others the
            // click does nothing. A null uid is passed on as an empty string.
            if (currentUser?.isvip == "1") {
                JumpUtils.startUserInfoActivity(this, mDataList[position].uid ?: "")
            }
        }
        mAdapter?.setList(mDataList)

        findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                mDataList.clear()
                request()
            }

        })
        findViewById<ShapeTextView>(R.id.chongzhi)?.apply {
            visibility= if (MainActivity.currentLoginUser?.isvip == "1") {
                android.view.View.GONE
            } else {
                android.view.View.VISIBLE
            }
        }

        findViewById<ShapeTextView>(R.id.chongzhi)?.setOnClickListener {
            JumpUtils.startHuiYuanZhongxinActivity(this)
        }


        // The first page is requested once the observer and the listeners are in place.
        request()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceive(event: UpdateUserInfo) {
        // Any UpdateUserInfo event hides the button without rechecking isvip.
        findViewById<ShapeTextView>(R.id.chongzhi)?.visibility=View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun request() {
        viewModel?.fangkeList(this, pageNo.toString())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fangke
    }
}
