package com.dortanex.yzkj.fragment

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.HomeUserAdapter
import com.dortanex.yzkj.base.BaseLazyFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class TuiJianFragment : BaseLazyFragment() {

    private var mAdapter: HomeUserAdapter? = null

    private var viewModel: CommViewModel? = null
    private val mDataList = ArrayList<CommonDataListBean.CommonBean>()
    private var pageNo = 1
    private var iszhenren = ""
    private var sex = ""
    override fun loadData() {
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.tuijianListLiveData?.observe(this){
            requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()
            it.dataList?.let { dataList->
                if(dataList.isNotEmpty()){
                    pageNo++
                }
                this.mDataList.addAll(dataList)
                mAdapter?.setList(this.mDataList)

                if (this.mDataList.isEmpty()) {
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }

                if (this.mDataList.size >= (it.totalCount ?: "0").toInt()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
                }
            }
        }

        requireView().findViewById<FrameLayout>(R.id.aidoubangdan)?.setOnClickListener {
            JumpUtils.startRankActivity(context)
        }
        requireView().findViewById<FrameLayout>(R.id.tuodanjiaocheng)?.setOnClickListener {
            JumpUtils.startTuodanJiaochengActivity(context)
        }

        mAdapter = HomeUserAdapter(R.layout.item_home_user_layout)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = WrapContentLinearLayoutManager(context)
            adapter = mAdapter
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) return@setOnItemClickListener
            JumpUtils.startUserInfoActivity(context, mDataList[position].id ?: "")
        }

        mAdapter?.setList(mDataList)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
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
    fun shaixuan(zhenren: String,isex:String){
        iszhenren = zhenren
        sex = isex
        pageNo = 1
        mDataList.clear()
        request()
    }
    private fun request() {
        viewModel?.tuijianFujinList(context, pageNo.toString(),"2","","",sex,iszhenren)//2是推荐
    }

    override fun getLayoutId(): Int {
        return R.layout.fragmnet_tuijian
    }

    companion object {
        fun getInstances(): Fragment {
            return TuiJianFragment()
        }
    }
}
