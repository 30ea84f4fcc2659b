package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.TongzhiXioxiAdapter
import com.dortanex.yzkj.base.BaseLazyFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class TongzhixiaoxiFragment : BaseLazyFragment(){

    private var mAdapter: TongzhiXioxiAdapter? = null
    private var viewModel: CommViewModel? = null
    private var fromPage = ""
    private val mDataList = ArrayList<CommonDataListBean.CommonBean>()
    private var pageNo = 1
    private var mmessagenum1 = 0
    //点赞
    private var mmessagenum2 = 0
    private var  mmessagenum3 = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromPage = arguments?.getString("id") ?:""
    }
    override fun loadData() {
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.tongzhixiaoxiLiveData?.observe(this){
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
            pinglunshu?.visibility = if (it.messagenum1 > 0) View.VISIBLE else View.GONE

            if (it.messagenum1 > 99) pinglunshu?.text = "99+" else pinglunshu?.text = it.messagenum1.toString()
            mmessagenum1=it.messagenum1
            tvdianshu?.visibility = if (it.messagenum2 > 0) View.VISIBLE else View.GONE

            if (it.messagenum2 > 99) tvdianshu?.text = "99+" else tvdianshu?.text = it.messagenum2.toString()
            mmessagenum2=it.messagenum2
            tvaitshu?.visibility = if (it.messagenum3 > 0) View.VISIBLE else View.GONE

            if (it.messagenum3 > 99) tvaitshu?.text = "99+" else tvaitshu?.text = it.messagenum3.toString()
            mmessagenum3=it.messagenum3
        }
        mAdapter = TongzhiXioxiAdapter(R.layout.item_fenxiang_user_layout ,fromPage)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = WrapContentLinearLayoutManager(context)
            adapter = mAdapter
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) return@setOnItemClickListener
            if (mDataList[position].dynamicType == "3") {
                JumpUtils.startVideoListActivity(context, mDataList[position].dynamicId?:"")
            } else {
                JumpUtils.startTieZiXiangQingActivity(context, mDataList[position].dynamicId?:"")
            }
            if (mDataList[position].state!="1"){
                when (fromPage) {
                    "1"->{
                        mmessagenum1--
                        pinglunshu?.visibility = if (mmessagenum1 > 0) View.VISIBLE else View.GONE

                        if (mmessagenum1 > 99) pinglunshu?.text = "99+" else pinglunshu?.text = mmessagenum1.toString()
                    }
                    "2"->{
                        mmessagenum2--
                        tvdianshu?.visibility = if (mmessagenum2 > 0) View.VISIBLE else View.GONE

                        if (mmessagenum2 > 99) tvdianshu?.text = "99+" else tvdianshu?.text = mmessagenum2.toString()
                    }
                    "3"->{
                        mmessagenum3--
                        tvaitshu?.visibility = if (mmessagenum3 > 0) View.VISIBLE else View.GONE

                        if (mmessagenum3 > 99) tvaitshu?.text = "99+" else tvaitshu?.text = mmessagenum3.toString()
                    }
                }
            }
            mDataList[position].state="1"
            mAdapter?.setList(mDataList)
            viewModel?.yidu(context, mDataList[position].id ?: "")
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

    private fun request() {
        viewModel?.tongzhixaoxiList(context, pageNo.toString(),fromPage)
    }

    var pinglunshu : TextView? = null
    var tvdianshu : TextView? = null
    var tvaitshu : TextView? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_tonngzhixoaoxi_layout
    }
    companion object{
        fun getInstances(id: String): Fragment{
            val fragment = TongzhixiaoxiFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
