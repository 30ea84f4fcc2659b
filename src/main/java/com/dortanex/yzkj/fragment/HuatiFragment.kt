/*
 * Shows a two-column grid of topics from dataList and opens a topic detail screen on tap. dataList
 * and huati1id are public fields that the caller fills before loadData. The list reaches the
 * adapter only inside loadData, so this code does not display a later assignment.
 */
package com.dortanex.yzkj.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.HuaTiAdapter
import com.dortanex.yzkj.base.BaseLazyFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.JumpUtils

class HuatiFragment : BaseLazyFragment() {
    /**
     * Passed unchanged as the third argument to startHuatiXiangQingActivity for every tapped
     * topic.
     */
    var huati1id = ""
    companion object {
        fun getInstances(): HuatiFragment {
            return HuatiFragment()
        }
    }

    private var mAdapter: HuaTiAdapter? = null
    /**
     * Set by the caller. If it is null when loadData runs, the grid stays empty.
     */
    var dataList: List<CommonDataListBean.CommonBean>? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_huati_layout
    }

    override fun loadData() {
        mAdapter = HuaTiAdapter(R.layout.item_home_huati_layout)

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = mAdapter
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (dataList.isNullOrEmpty()) {
                return@setOnItemClickListener
            }

            // Opens the detail screen for the topic at the tapped position, using an empty id when
            // id is null.
            JumpUtils.startHuatiXiangQingActivity(context, dataList!![position].id ?: "",huati1id)

        }

        if (dataList != null) {
            mAdapter?.setList(dataList)
        }
    }
}
