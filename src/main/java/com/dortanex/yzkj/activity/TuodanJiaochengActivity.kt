package com.dortanex.yzkj.activity

import android.os.Bundle

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.TuodanTieziAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class TuodanJiaochengActivity : BaseSimpleActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_tuodanjiaocheng
    }

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }


    override fun transparentStatus(): Boolean {
        return true
    }

    private var mAdapter: TuodanTieziAdapter? = null
    private val mDataList =
        arrayListOf<CommonDataListBean.CommonBean>()
    private var viewModel: CommViewModel? = null
    private var pageNo = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<AppCompatImageView>(R.id.fanhui)?.setOnClickListener {
            finish()
        }


        viewModel = ViewModelProvider(this)[CommViewModel::class.java]
        viewModel?.tuodanListLiveData?.observe(this) {
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()
            if (it.dataList != null) {
                if (it.dataList!!.isNotEmpty()) {
                    pageNo++
                }
                mDataList.addAll(it.dataList!!)
                mAdapter?.setList(mDataList)
                if (mDataList.isEmpty()) {
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }
                if (mDataList.size >= (it.totalCount ?: "0").toInt()) {
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
                }
            }
        }
        // 创建Adapter

        mAdapter = TuodanTieziAdapter(R.layout.item_tuodan_tiezi_layout)

        // 获取RecyclerView
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        recyclerView?.apply {
            // 创建GridLayoutManager
            layoutManager = GridLayoutManager(context, 2)

            // 设置Adapter
            adapter = mAdapter
        }


        mAdapter?.setOnItemClickListener { _, _, position ->
            if (mDataList.isEmpty()) return@setOnItemClickListener
            if (mDataList[position].type == "3") {
                JumpUtils.startVideoListActivity(this, mDataList[position].id ?: "")
            } else {
                JumpUtils.startTieZiXiangQingActivity(this, mDataList[position].id ?: "")
            }
        }

        // 设置数据
        mAdapter?.setList(mDataList)


        findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                mDataList.clear()
                request()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request()
            }
        })


        request()

    }

    private fun request() {
        viewModel?.tuodanList(
            this,
            pageNo.toString(),
            MainActivity.currentConfig?.tuidanjiaochengId ?: ""
        )
    }

}
