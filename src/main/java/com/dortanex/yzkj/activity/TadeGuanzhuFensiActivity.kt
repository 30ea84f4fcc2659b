/*
 * Shows a paged list of another user's followers or followings, chosen by the "fromPage" extra,
 * for the user id in the "id" extra. Pull-to-refresh resets pageNo and the list, then calls
 * request, while load-more calls request with the current page. Each reply on guanzhufensiLiveData
 * stops the refresh and load animations and appends its items. It advances pageNo when the page
 * had items, and keeps load-more on only while fewer items are held than totalCount. Tapping an
 * item opens that user's profile.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.GuanZhuFansiAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/*Ta的关注/粉丝*/
class TadeGuanzhuFensiActivity : BaseSimpleActivity() {
    private var viewModel: CommViewModel? = null
    /**
     * Read from the "fromPage" extra. The title checks it against "fensi", and request checks it
     * against "guanzhu".
     */
    private var fromPage: String = ""//fensi  guanzhu

    private var userId = ""
    private var mDataList: ArrayList<CommonDataListBean.CommonBean> =
        arrayListOf()
    /**
     * The page to ask for next. It starts at 1 and is increased only when a reply brings items.
     */
    private var pageNo = 1
    private var mAdapter: GuanZhuFansiAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_guanzhu_fensi_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromPage = intent?.getStringExtra("fromPage") ?: ""//fensi  guanzhu

        userId = intent?.getStringExtra("id") ?: ""
        getToolbarTitle()?.text = if (fromPage == "fensi") "TA的粉丝" else "TA的关注"
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        // 关注和粉丝
        viewModel?.guanzhufensiLiveData?.observe(this, { bean: CommonDataListBean ->
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()
            // A null dataList is ignored entirely. The refresh animations are stopped, but the
            // list and the load-more setting stay unchanged.
            bean.dataList?.let {
                if (it.isNotEmpty()) {
                    // Because pageNo grows only on a non-empty page, an empty reply makes the next
                    // load-more ask for the same page again.
                    pageNo++
                }
                mDataList.addAll(it)
                mAdapter?.setList(mDataList)
                if (mDataList.isEmpty()) {
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }
                // For example, with totalCount "45", holding 45 items turns load-more off, while
                // holding 40 keeps it on. A null totalCount counts as 0 and turns load-more off,
                // and a non-numeric value throws.
                if (mDataList.size >= (bean.totalCount ?: "0").toInt()) {
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
                }
            }
        })

        mAdapter = GuanZhuFansiAdapter(
            R.layout.item_guanzhu_fensi_layout, fromPage, "1"
        )
        findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.layoutManager = WrapContentLinearLayoutManager(it.context)
            it.adapter = mAdapter
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) {
                return@setOnItemClickListener
            }

            JumpUtils.startUserInfoActivity(
                this,
                mDataList[position].uid ?: ""
            )
        }
        // Gives the adapter the shared list before the first reply, so the adapter and mDataList
        // start out matching.
        mAdapter?.setList(mDataList)

        findViewById<SmartRefreshLayout>(R.id.smartLayout)?.let {
            it.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Clearing here before the request means the next reply replaces the list
                    // instead of extending it.
                    pageNo = 1
                    mDataList.clear()
                    request()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    request()
                }
            })
        }

        // The first load asks for page 1.
        request()
    }

    // 关注和粉丝：guanzhu 传 1，其余传 2
    private fun request() {
        // The page is sent as a string, followed by the type and the target user id.
        viewModel?.guanzhufensiList(
            this, pageNo.toString(), (if (fromPage == "guanzhu") "1" else "2"), userId
        )
    }

}
