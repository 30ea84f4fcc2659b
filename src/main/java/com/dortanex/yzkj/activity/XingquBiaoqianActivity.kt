/*
 * Shows three grids of selectable tags, requested by type "1", "2" and "3" through CommViewModel,
 * with each grid fed by its own LiveData, list and adapter. Each result is appended to its list.
 * Items are pre-selected when their id matches an entry in the matching list of the passed-in
 * userbean (xinggeList, aihaoList, taoyanList), and the list is then pushed to its adapter. Taps
 * toggle isSelect, with at most 4 selections per grid. The finish button gathers the selected ids
 * from all three lists into one Xiugaibiaoqian, sends it as Gson JSON through wanchengbiaoqian,
 * and closes the screen when errorLiveData reports "wanchengbiaoqianSus".
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.XingquBiaoqianAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.bean.Xiugaibiaoqian
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.google.gson.Gson

class XingquBiaoqianActivity : BaseSimpleActivity() {

    /**
     * Backing lists for the three grids; each item's isSelect flag is the only selection state,
     * and it is read back when the tags are submitted.
     */
    private val mDataList: MutableList<CommonDataListBean.CommonBean> = arrayListOf()
    private val mDataList2: MutableList<CommonDataListBean.CommonBean> = arrayListOf()
    private val mDataList3: MutableList<CommonDataListBean.CommonBean> = arrayListOf()

    private var mAdapter: XingquBiaoqianAdapter? = null
    private var mAdapter2: XingquBiaoqianAdapter? = null
    private var mAdapter3: XingquBiaoqianAdapter? = null

    private val gson = Gson()
    private var viewModel: CommViewModel? = null
    private var userbean: NoResultBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_xingqu_haoyou
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarTitle?.text = "兴趣标签"
        // With no "userbean" extra this stays null, so no item starts selected.
        userbean = intent?.getSerializableExtra("userbean") as NoResultBean?
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        // Only the "wanchengbiaoqianSus" type is handled here, so any other type reported on this
        // LiveData leaves the screen open.
        viewModel?.errorLiveData?.observe(this) {
            when (it.type) {
                "wanchengbiaoqianSus" -> {
                    finish()
                }
            }
        }
        // A null dataList changes nothing; otherwise every item is compared by id against every
        // xinggeList entry, e.g. an item whose id equals one entry's id becomes selected.
        viewModel?.xingquLiveData?.observe(this) { it ->
            val list = it.dataList
            if (list != null) {
                mDataList.addAll(list)
                for (item in mDataList) {
                    userbean?.xinggeList?.let {
                        for (bean in it) {
                            if (item.id == bean.id) {
                                item.isSelect = true
                            }
                        }
                    }
                }
                mAdapter?.setList(mDataList)
            }
        }
        // Same pre-selection as the first grid, but matched against aihaoList.
        viewModel?.xingquLiveData2?.observe(this) { it ->
            val list = it.dataList
            if (list != null) {
                mDataList2.addAll(list)
                for (item in mDataList2) {
                    userbean?.aihaoList?.let {
                        for (bean in it) {
                            if (item.id == bean.id) {
                                item.isSelect = true
                            }
                        }
                    }
                }
                mAdapter2?.setList(mDataList2)
            }
        }
        // Same pre-selection again, matched against taoyanList.
        viewModel?.xingquLiveData3?.observe(this) { it ->
            val list = it.dataList
            if (list != null) {
                mDataList3.addAll(list)
                for (item in mDataList3) {
                    userbean?.taoyanList?.let {
                        for (bean in it) {
                            if (item.id == bean.id) {
                                item.isSelect = true
                            }
                        }
                    }
                }
                mAdapter3?.setList(mDataList3)
            }
        }

        mAdapter = XingquBiaoqianAdapter(R.layout.item_xingqubiaoqian_layout)
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            // Three tags per row.
            layoutManager = GridLayoutManager(this@XingquBiaoqianActivity, 3)
            adapter = mAdapter
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) return@setOnItemClickListener
            // The cap only blocks turning an item on: with 4 already selected, tapping a fifth
            // shows the toast and changes nothing, while tapping one of the 4 drops the count to
            // 3.
            if (!mDataList[position].isSelect && yixuanList(mDataList).size >= 4) {
                ToastUtils.show("我的性格（最多选4个）")
                return@setOnItemClickListener
            }

            mDataList[position].isSelect = !mDataList[position].isSelect
            // Re-submits the whole list so the toggled item redraws.
            mAdapter?.setList(mDataList)
        }
        // Binds the still-empty list, so the grid stays blank until its LiveData delivers.
        mAdapter?.setList(mDataList)


        mAdapter2 = XingquBiaoqianAdapter(R.layout.item_xingqubiaoqian_layout)
        findViewById<RecyclerView>(R.id.recyclerView2)?.apply {
            layoutManager = GridLayoutManager(this@XingquBiaoqianActivity, 3)
            adapter = mAdapter2
        }
        mAdapter2?.setOnItemClickListener { adapter, view, position ->
            if (mDataList2.isEmpty()) return@setOnItemClickListener
            if (!mDataList2[position].isSelect && yixuanList(mDataList2).size >= 4) {
                ToastUtils.show("我的爱好（最多选4个）")
                return@setOnItemClickListener
            }

            mDataList2[position].isSelect = !mDataList2[position].isSelect
            mAdapter2?.setList(mDataList2)
        }
        mAdapter2?.setList(mDataList2)

        mAdapter3 = XingquBiaoqianAdapter(R.layout.item_xingqubiaoqian_layout)
        findViewById<RecyclerView>(R.id.recyclerView3)?.apply {
            layoutManager = GridLayoutManager(this@XingquBiaoqianActivity, 3)
            adapter = mAdapter3
        }
        mAdapter3?.setOnItemClickListener { adapter, view, position ->
            if (mDataList3.isEmpty()) return@setOnItemClickListener
            if (!mDataList3[position].isSelect && yixuanList(mDataList3).size >= 4) {
                ToastUtils.show("我的爱好（最多选4个）")
                return@setOnItemClickListener
            }

            mDataList3[position].isSelect = !mDataList3[position].isSelect
            mAdapter3?.setList(mDataList3)
        }
        mAdapter3?.setList(mDataList3)

        // Requests are sent only after the observers and adapters exist, so each result has a
        // ready adapter; the string selects the tag type.
        viewModel?.xingqubiaoqianList(this, "1")
        viewModel?.xingqubiaoqianList2(this, "2")
        viewModel?.xingqubiaoqianList3(this, "3")


        findViewById<com.base.commonlibrary.shapeview.shape.ShapeTextView>(R.id.wancheng)?.apply {
            this.setOnClickListener {
                // Ids are collected grid by grid in list order, and a null id is sent as an empty
                // string.
                val info = Xiugaibiaoqian()
                val biaoqianlist = arrayListOf<Xiugaibiaoqian.Biaoqian>()
                for (item in mDataList) {
                    if (item.isSelect) {
                        val biaoqian = Xiugaibiaoqian.Biaoqian()
                        biaoqian.id = item.id ?: ""
                        biaoqianlist.add(biaoqian)
                    }
                }

                for (item in mDataList2) {
                    if (item.isSelect) {
                        val biaoqian = Xiugaibiaoqian.Biaoqian()
                        biaoqian.id = item.id ?: ""
                        biaoqianlist.add(biaoqian)
                    }
                }

                for (item in mDataList3) {
                    if (item.isSelect) {
                        val biaoqian = Xiugaibiaoqian.Biaoqian()
                        biaoqian.id = item.id ?: ""
                        biaoqianlist.add(biaoqian)
                    }
                }

                info.infos = biaoqianlist

                // Runs before any request, so nothing is sent when no tag is selected in any of
                // the three grids.
                if (biaoqianlist.isEmpty()) {
                    ToastUtils.show("请选择标签")
                    return@setOnClickListener
                }

                // The screen is closed by the errorLiveData observer, not here.
                viewModel?.wanchengbiaoqian(this@XingquBiaoqianActivity, gson.toJson(info))
            }
        }
    }

    /**
     * Builds a fresh list of the selected items; callers use only its size, to enforce the 4-item
     * cap.
     */
    private fun yixuanList(dataList: MutableList<CommonDataListBean.CommonBean>): MutableList<CommonDataListBean.CommonBean> {
        val yixuanList = arrayListOf<CommonDataListBean.CommonBean>()
        for (item in dataList) {
            if (item.isSelect) {
                yixuanList.add(item)
            }
        }
        return yixuanList
    }
}
