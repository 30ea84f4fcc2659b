/*
 * Shows a paged list, loaded through `CommViewModel.zhangdanList`, for the `id` passed in its
 * arguments. `loadData` wires the response observer, the adapter and the refresh layout, then
 * issues the first request. Each response is appended to `mDataList` and advances `pageNo` only if
 * it returned items. Load-more stays enabled only while fewer items are held than `totalCount`.
 * Pull-to-refresh resets the page to 1 and clears the list before requesting again.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.ZhangdanAdapter
import com.dortanex.yzkj.base.BaseLazyFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class ZhangdanFragment : BaseLazyFragment() {
    private var viewModel: CommViewModel? = null
    private var id: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no arguments or no "id" key, requests are sent with an empty string.
        id = arguments?.getString("id") ?: ""
    }

    companion object {
        /**
         * This sets the "id" argument that `onCreate` reads back.
         */
        fun getInstances(id: String): Fragment {
            val bundle = Bundle()
            bundle.putString("id", id)
            val fragment = ZhangdanFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * `requireView` is used throughout, so this must run only after the fragment's view exists.
     */
    override fun loadData() {
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        // Both finish calls are made because either a refresh or a load-more may be in progress.
        viewModel?.zhangdanLiveData?.observe(this) { bean ->
            requireView().findViewById<SmartRefreshLayout?>(R.id.smartLayout)?.finishRefresh()
            requireView().findViewById<SmartRefreshLayout?>(R.id.smartLayout)?.finishLoadMore()
            val commonBeans = bean.dataList
            commonBeans?.also {
                // An empty page leaves `pageNo` unchanged, so the next load-more asks for the same
                // page again.
                if (commonBeans.isNotEmpty()) {
                    pageNo++
                }
                mDataList.addAll(commonBeans)
                mAdapter?.setList(mDataList)
                // The empty view is only set when the accumulated list is still empty after a
                // response.
                if (mDataList.isEmpty()) {
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }
                // For example, a `totalCount` of "25" with 20 items keeps load-more on, and it
                // turns off once 25 are held. A null `totalCount` counts as 0 and disables
                // load-more, while a non-numeric value makes `toInt` throw.
                if (mDataList.size >= (bean.totalCount ?: "0").toInt()) {
                    requireView().findViewById<SmartRefreshLayout?>(R.id.smartLayout)?.setEnableLoadMore(false)
                } else {
                    requireView().findViewById<SmartRefreshLayout?>(R.id.smartLayout)?.setEnableLoadMore(true)
                }
            }
        }

        mAdapter = ZhangdanAdapter(R.layout.item_zhangdan_layout)
        requireView().findViewById<RecyclerView?>(R.id.recyclerView)?.apply {
            layoutManager = WrapContentLinearLayoutManager(this.context)
            adapter = mAdapter
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) return@setOnItemClickListener
        }
        mAdapter?.setList(mDataList)

        requireView().findViewById<SmartRefreshLayout?>(R.id.smartLayout)?.apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // The list is cleared before the request, but the adapter is only refreshed
                    // when the response arrives.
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

    /**
     * This sends the current `pageNo` and `id`, and the view model's LiveData delivers the result
     * to the observer above.
     */
    private fun request() {
        viewModel?.zhangdanList(
            this@ZhangdanFragment.context,
            pageNo.toString(),
            id
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_guanzhu_fensi_layout
    }

    private var mAdapter: ZhangdanAdapter? = null
    private var mDataList: ArrayList<CommonDataListBean.CommonBean> = ArrayList()
    /**
     * `pageNo` holds the next page to request, and it starts at 1.
     */
    private var pageNo = 1

}
