/*
 * Shows a paged list of follow or fan entries for the current user, with the kind chosen by the
 * "id" argument given to getInstances. request asks CommViewModel for page pageNo, and results
 * arrive through guanzhufensiLiveData, where they are appended to mDataList for the adapter.
 * onResume and pull-to-refresh reset pageNo and the list before requesting, while load-more just
 * requests the next page. Tapping one of three row buttons records curpos and calls guanzhu; when
 * errorLiveData later reports "guanzhusuc", the flag at curpos is flipped and an EventBus event is
 * posted.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.GuanZhuFansiAdapter
import com.dortanex.yzkj.base.BaseLazyFragment
import com.dortanex.yzkj.bean.CommEvent
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus

class GuanZhuFensiFragment : BaseLazyFragment() {
    /**
     * Set in loadData, so until then the safe calls in request do nothing.
     */
    private var viewModel: CommViewModel? = null
    private var mAdapter: GuanZhuFansiAdapter? = null
    /**
     * Accumulates every page fetched since the last reset. It is handed to the adapter after each
     * change and indexed by click positions and curpos.
     */
    private val mDataList = arrayListOf<CommonDataListBean.CommonBean>()
    /**
     * Next page to request. It starts at 1, is reset to 1 on resume and refresh, and is advanced
     * only by the observer when a page comes back non-empty.
     */
    private var pageNo = 1

    /**
     * Read from the "id" argument in onCreate. It picks the list type in request and is also
     * passed to the adapter.
     */
    private var fromPage = ""
    companion object {
        /**
         * Stores id under the "id" key, which onCreate reads back from the fragment arguments.
         */
        fun getInstances(id: String): Fragment {
            val fragment = GuanZhuFensiFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromPage = arguments?.getString("id") ?: ""
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_guanzhu_fensi_layout
    }

    override fun loadData() {
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.guanzhufensiLiveData?.observe(this, Observer { bean ->
            requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()
            val dataList = bean.dataList
            // The counter moves only when the page had rows, so after an empty reply the next
            // load-more asks for the same page again.
            if (!dataList.isNullOrEmpty()) {
                pageNo++
            }
            dataList?.let { list ->
                mDataList.addAll(list)
                mAdapter?.setList(mDataList)
                // The empty view is set only when nothing has been accumulated at all, which means
                // the first page came back empty.
                if (mDataList.isNullOrEmpty()) {
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }
                // Load-more stays on until the accumulated count reaches totalCount, and a null
                // total counts as 0. For example, totalCount "25" with 20 rows held keeps it on,
                // and a further page bringing the count to 30 turns it off.
                if (mDataList.size >= (bean.totalCount ?: "0").toInt()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)
                        ?.setEnableLoadMore(false)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)
                        ?.setEnableLoadMore(true)
                }
            }


        })
        // Only type "guanzhusuc" is handled here. The row it changes is curpos, as set by the
        // child click that issued the guanzhu call.
        viewModel?.errorLiveData?.observe(this, Observer {
            if (it.type == "guanzhusuc") {
                // A flag of "1" becomes "0", and any other value, including null, becomes "1".
                if (mDataList[curpos].isguanzhu == "1") {
                    mDataList[curpos].isguanzhu = "0"
                } else {
                    mDataList[curpos].isguanzhu = "1"
                }
                mAdapter?.setList(mDataList)

                // Posts "shuaxinguanzhushu" so EventBus subscribers can refresh follow counts.
                EventBus.getDefault().post(CommEvent("shuaxinguanzhushu"))
            }
        })


        mAdapter = GuanZhuFansiAdapter(R.layout.item_guanzhu_fensi_layout, fromPage)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = WrapContentLinearLayoutManager(context)
            adapter = mAdapter
        }
        // Registers the three buttons so that the child-click listener below receives their taps.
        mAdapter?.addChildClickViewIds(
            R.id.yiguanzhu,
            R.id.jiaguanzhu,
            R.id.quxiaoguanzhu
        )
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (mDataList.isNullOrEmpty()) {
                return@setOnItemChildClickListener
            }
            // Remembered for the errorLiveData observer, which applies the follow result to this
            // row.
            curpos = position
            // All three buttons make the same guanzhu call with the row's uid, or an empty string
            // when uid is null. The local flag changes only in the errorLiveData observer.
            when (view.id) {
                R.id.jiaguanzhu -> {
                    viewModel?.guanzhu(context, mDataList[position].uid ?: "")
                }
                R.id.yiguanzhu -> {
                    viewModel?.guanzhu(context, mDataList[position].uid ?: "")
                }
                R.id.quxiaoguanzhu -> {
                    viewModel?.guanzhu(context, mDataList[position].uid ?: "")
                }
            }


        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isNullOrEmpty()) {
                return@setOnItemClickListener
            }
            // Opens the tapped user's info screen by uid.
            JumpUtils.startUserInfoActivity(context, mDataList[position].uid ?: "")
        }
        mAdapter?.setList(mDataList)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)
            ?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Refresh starts over from page 1 with an empty list, so the observer's append
                    // rebuilds the list instead of adding duplicate rows.
                    pageNo = 1
                    mDataList.clear()
                    request()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Load-more keeps the current rows and asks for pageNo, which the last
                    // non-empty result already advanced.
                    request()
                }

            })

    }

    override fun onResume() {
        super.onResume()
        // Each time the fragment resumes it reloads from page 1 and discards rows from earlier
        // pages.
        pageNo = 1
        mDataList.clear()
        request()

    }

    /**
     * Sends the page number, the list type and the current user id, using an empty string when
     * getRealUserId returns null.
     */
    private fun request() {
        // fromPage "guanzhu" maps to type "1", "fensi" to "2", and anything else, including empty, to
        // "3".
        viewModel?.guanzhufensiList(
            context,
            pageNo.toString(),
            if (fromPage == "guanzhu") "1" else if (fromPage == "fensi") "2" else "3"
            , MMKVUtils.getRealUserId() ?: ""
        )
    }

    /**
     * Row index of the last child-button tap. It is 0 until a tap happens.
     */
    private var curpos = 0
}
