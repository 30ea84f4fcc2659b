/*
 * Lists FAQ entries page by page. request() asks the view model for page pageNo, but onCreate only
 * requests the first page. Each non-empty response is appended to mDataList and advances pageNo,
 * while an empty page leaves the counter unchanged. Tapping an entry opens its url in the in-app
 * web page, titled with the entry's title.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.ChangjianAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager

class ChangjianwentiActivity : BaseSimpleActivity() {

    private var mAdapter : ChangjianAdapter ?= null
    private var viewModel: CommViewModel?=null
    private val mDataList = arrayListOf<CommonDataListBean.CommonBean>()
    private var pageNo = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarTitle?.text = "常见问题"
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)

        // Results accumulate rather than replace. For example, two pages of 10 give 20 rows and
        // leave pageNo at 3.
        viewModel?.changjianLiveData?.observe(this@ChangjianwentiActivity,{
            if (it.dataList!=null){
                if (it.dataList!!.isNotEmpty()){
                    pageNo++
                }
                mDataList.addAll(it.dataList!!)
                mAdapter?.setList(mDataList)
            }
        })

        mAdapter = ChangjianAdapter(R.layout.item_changjian_layout)
        findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.layoutManager = WrapContentLinearLayoutManager(it.context)
            it.adapter = mAdapter
        }

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isNullOrEmpty()){
                return@setOnItemClickListener
            }
            // A null url or title is passed as an empty string.
            JumpUtils.startH5Activity(this@ChangjianwentiActivity,mDataList[position].url ?: "",mDataList[position].title ?: "")
        }

        mAdapter?.setList(mDataList)
        request()
    }

    private fun request() {
        viewModel?.changjainwentiList(this, pageNo.toString())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_changjian
    }
}
