/*
 * Shows a paged list of earned 爱力值 records with two totals, and opens an exchange dialog. request
 * asks CommViewModel for page pageNo, and results arrive in ailizhiLiveData. That observer appends
 * them to mDataList, advances pageNo and turns load-more off once totalCount is reached.
 * Pull-to-refresh and a duihuanaidousuc event on errorLiveData both reset pageNo to 1 and clear
 * the list before requesting again. All these callbacks share mAdapter, pageNo and mDataList.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.HuodeAilizhiAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.fragment.DuihuanDialogFragment
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class WodeAilizhiActivity : BaseSimpleActivity() {
    var viewModel: CommViewModel?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CommViewModel::class.java]
        // A recreated screen starts again from page 1 below, so the page the retained view model
        // still holds is dropped rather than shown again.
        if (savedInstanceState != null) viewModel?.ailizhiLiveData = MutableLiveData()
        viewModel?.ailizhiLiveData?.observe(this){ bean ->
            val smartLayout = findViewById<SmartRefreshLayout>(R.id.smartLayout)
            // Both are finished, so whichever spinner started the request stops.
            smartLayout?.finishRefresh()
            smartLayout?.finishLoadMore()
            // A null dataList skips the list and load-more updates, but the two totals below are
            // still set.
            bean.dataList?.let {
                if (it.isNotEmpty()) {
                    // pageNo only advances on a non-empty page, so after an empty page load-more
                    // asks for the same page again.
                    ++pageNo
                }
                // Appends to earlier pages. Refresh and exchange success clear the list first, so
                // page 1 starts fresh.
                mDataList?.addAll(it)
                mAdapter?.setList(mDataList)
                if (mDataList?.isEmpty() == true) {
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }


                // Example: with 10 items held and totalCount "10", 10 >= 10 and load-more is
                // turned off. With totalCount "25" it stays on. A null totalCount counts as "0",
                // which turns it off.
                if ((mDataList?.size ?: 0) >= (bean.totalCount ?: "0").toInt()) {
                    smartLayout?.setEnableLoadMore(false)
                } else {
                    smartLayout?.setEnableLoadMore(true)
                }
            }
            findViewById<TextView>(R.id.leijihuode)?.text = bean.ailizhiSum ?: "0"
            findViewById<TextView>(R.id.keduohuan)?.text = bean.ailizhi ?: "0"
        }
        viewModel?.errorLiveData?.observe(this){
            // Only this event type reloads the list, and any other event on this stream is ignored
            // here.
            if (it.type == "duihuanaidousuc") {
                pageNo = 1
                mDataList?.clear()
                request()
            }
        }

        mAdapter = HuodeAilizhiAdapter(R.layout.item_huodeailizhi_layout)


        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.layoutManager = WrapContentLinearLayoutManager(this)
        recyclerView?.adapter = mAdapter
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList?.isEmpty() == true) {
                return@setOnItemClickListener
            }
        }
        // Binds the still-empty list before the first page arrives.
        mAdapter?.setList(mDataList)

        findViewById<AppCompatImageView>(R.id.fanhui)?.setOnClickListener {
            finish()
        }
        findViewById<AppCompatImageView>(R.id.shuoming)?.setOnClickListener {
            JumpUtils.startH5Activity(this, "http://203.0.113.10/app/display/agreementHtml?id=6", "爱力值")
        }
        findViewById<ShapeTextView>(R.id.chongzhi)?.setOnClickListener {
            val duihuanDialogFragment = DuihuanDialogFragment()
            // The dialog reports the chosen item and the two entered strings. They are sent with
            // the item's id, or empty text when the id is null. The later success comes back
            // through errorLiveData.
            duihuanDialogFragment.buyType = object : DuihuanDialogFragment.BuyType {
                override fun buyType(dataBean: CommonDataListBean.CommonBean, aliname: String, alinumber: String) {
                    viewModel?.duihuanaidou(this@WodeAilizhiActivity, dataBean.id ?: "", aliname, alinumber)
                }
            }
            duihuanDialogFragment.show(supportFragmentManager, "DuihuanDialogFragment")
        }

        val smartLayout = findViewById<SmartRefreshLayout>(R.id.smartLayout)
        smartLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                mDataList?.clear()
                request()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Asks for pageNo, which the observer has already moved past the last non-empty
                // page.
                request()
            }
        })
        request()
    }

    private fun request() {
        viewModel?.huodeailizhiList(this, pageNo.toString())
    }

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }

    override fun transparentStatus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wodeailizhi
    }

    private var mAdapter: HuodeAilizhiAdapter? = null
    /**
     * The next page to fetch. It starts at 1 and is reset to 1 on refresh or exchange.
     */
    private var pageNo = 1
    /**
     * Holds every page loaded so far, and the adapter is given this same list.
     */
    private var mDataList: ArrayList<CommonDataListBean.CommonBean>? = ArrayList()
}
