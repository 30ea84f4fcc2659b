/*
 * Shows a dialog that fetches an option list from a request path chosen by `type`, lays the
 * options out in a four-column grid, and tracks which ones are selected. When the confirm view is
 * tapped, it reports the selected names to `yixuanLitsner` and then dismisses. The names come
 * joined by "、", sent with either one id or a Gson JSON of all selected ids. `type` and
 * `yixuanLitsner` are only read inside `onViewCreated` and its click handlers, so the caller must
 * set both before the view is created.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.JiaoyouleiixngAdapter
import com.dortanex.yzkj.base.BaseDiaogFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.Xiugaibiaoqian
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.google.gson.Gson

class XuanzeJiaoyouDialogFragment : BaseDiaogFragment() {
    private var viewModel: CommViewModel? = null
    var yixuanLitsner: YixuanLitsner? = null
    /**
     * Only "qingganzhjuangtai" and "rengeleixing" make selection single-choice. Any other value
     * toggles items freely. An unrecognised value sets no title, shows no toast, fetches
     * "/jiaoyoumudiList" and calls no listener on confirm, though the dialog still dismisses.
     */
    var type = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(activity, R.layout.xuanze_jiaoyou_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        // Each emission is appended to `mDataList` without clearing it first, then the whole list
        // is handed back to the adapter.
        viewModel?.jiaoyoumudiLiveData?.observe(this) {
            val commonBeans = it.dataList
            commonBeans?.also {
                mDataList.addAll(commonBeans)
                mAdapter?.setList(mDataList)
            }
        }

        // Types not listed here keep whatever title the layout defines.
        when (type) {
            "qingganzhjuangtai" -> requireView().findViewById<TextView?>(R.id.xuanzetitle)?.text =
                "请选择你的情感状态"
            "jiaoyoumudi" -> requireView().findViewById<TextView?>(R.id.xuanzetitle)?.text =
                "选择交友目的"
            "rengeleixing" -> requireView().findViewById<TextView?>(R.id.xuanzetitle)?.text =
                "选择人格类型"
        }
        mAdapter = JiaoyouleiixngAdapter(R.layout.item_jiaoyouleixing_layout)
        requireView().findViewById<RecyclerView?>(R.id.recyclerView)?.apply {
            layoutManager = GridLayoutManager(this.context, 4)
            adapter = mAdapter
        }
        // In single-choice modes every item's `isSelect` is rewritten: tapping position 2 of five
        // leaves only index 2 true. Otherwise only the tapped item flips.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) return@setOnItemClickListener
            if (type == "rengeleixing") {
                mDataList.forEachIndexed { index, commonBean -> commonBean.isSelect = index == position }
                // The description view is only revealed in this mode, and a null `content` shows
                // as empty text.
                requireView().findViewById<ShapeTextView?>(R.id.miaoshu)?.visibility = View.VISIBLE
                requireView().findViewById<ShapeTextView?>(R.id.miaoshu)?.text = mDataList[position].content ?: ""
            } else if (type == "qingganzhjuangtai") {
                mDataList.forEachIndexed { index, commonBean -> commonBean.isSelect = index == position }
            } else {
                mDataList[position].isSelect = !mDataList[position].isSelect
            }
            // The same list instance is passed again so the adapter redraws the changed `isSelect`
            // flags.
            mAdapter?.setList(mDataList)
        }
        mAdapter?.setList(mDataList)
        requireView().findViewById<ShapeTextView?>(R.id.wancheng)?.setOnClickListener {
            // Every selected name is followed by "、". For example, A and B give "A、B、", which is
            // trimmed below to "A、B". A null name still adds the separator.
            val stringBuilder = StringBuilder()
            mDataList.forEach {
                if (it.isSelect) {
                    stringBuilder.append((it.name ?: "") + "、")
                }
            }
            // The builder is empty only when no item is selected, so this blocks confirming with
            // nothing chosen.
            if (stringBuilder.isEmpty()) {
                if (type == "qingganzhjuangtai") {
                    ToastUtils.show("请选择你的情感状态")
                } else if (type == "jiaoyoumudi") {
                    ToastUtils.show("请选择交友目的")
                } else if (type == "rengeleixing") {
                    ToastUtils.show("请选择人格类型")
                }
                return@setOnClickListener
            }
            if (type == "qingganzhjuangtai") {
                // This keeps the id of the last selected item. Single-choice clicks leave at most
                // one selected, and a null id becomes "".
                var id = ""
                mDataList.forEach {
                    if (it.isSelect) {
                        id = it.id ?: ""
                    }
                }
                // Every append ends with "、", so a non-empty builder always takes this trimming
                // branch.
                if (stringBuilder.endsWith("、")) {
                    yixuanLitsner?.xuanzeFinish(stringBuilder.toString().substring(0, stringBuilder.length - 1), id)
                } else {
                    yixuanLitsner?.xuanzeFinish(stringBuilder.toString(), id)
                }

            } else if (type == "jiaoyoumudi") {
                // The second callback argument is this object serialised by Gson, with `infos`
                // holding one `Biaoqian` per selected item, in list order.
                val xiugaibiaoqian = Xiugaibiaoqian()
                val data = ArrayList<Xiugaibiaoqian.Biaoqian>()
                mDataList.forEach {
                    if (it.isSelect) {
                        val biaoqian = Xiugaibiaoqian.Biaoqian()
                        biaoqian.id = it.id ?: ""
                        data.add(biaoqian)
                    }
                }
                xiugaibiaoqian.infos = data
                if (stringBuilder.endsWith("、")) {
                    yixuanLitsner?.xuanzeFinish(
                        stringBuilder.toString().substring(0, stringBuilder.length - 1),
                        Gson().toJson(xiugaibiaoqian)
                    )
                } else {
                    yixuanLitsner?.xuanzeFinish(stringBuilder.toString(), Gson().toJson(xiugaibiaoqian))
                }
            } else if (type == "rengeleixing") {
                var id = ""
                mDataList.forEachIndexed { index, commonBean ->
                    if (commonBean.isSelect) {
                        id = commonBean.id ?: ""
                    }
                }
                if (stringBuilder.endsWith("、")) {
                    yixuanLitsner?.xuanzeFinish(stringBuilder.toString().substring(0, stringBuilder.length - 1), id)
                } else {
                    yixuanLitsner?.xuanzeFinish(stringBuilder.toString(), id)
                }
            }
            // The dialog dismisses after any callback, even when `yixuanLitsner` is null.
            this.dismiss()
        }
        // The request path depends on `type`, and any value other than the two named cases falls
        // back to "/jiaoyoumudiList".
        val uri = when (type) {
            "qingganzhjuangtai" -> {
                "/qingganzhuangtaiList"
            }
            "rengeleixing" -> {
                "/rengeleixingList"
            }
            else -> {
                "/jiaoyoumudiList"
            }
        }
        // `pageNo` is never changed in this class, so the first page is requested once per view
        // creation. The loading view is handed to the view model along with the request.
        viewModel?.jiaoyouleixingList(
            this@XuanzeJiaoyouDialogFragment.context,
            uri,
            pageNo.toString(),
            requireView().findViewById(R.id.mloadingView)
        )
    }

    private var mAdapter: JiaoyouleiixngAdapter? = null
    /**
     * This list is shared by the observer, the item-click handler and the confirm handler.
     * Selection is stored by mutating `isSelect` on these items in place.
     */
    private var mDataList: ArrayList<CommonDataListBean.CommonBean> = ArrayList()
    private var pageNo = 1

    /**
     * The first argument is the display text. The second is an id or a JSON string, depending on
     * `type`.
     */
    interface YixuanLitsner {
        fun xuanzeFinish(yixuan: String, json: String)
    }

}
