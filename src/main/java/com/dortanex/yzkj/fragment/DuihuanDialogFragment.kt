/*
 * Shows a three-column grid of price tiers fetched through CommViewModel, lets the user pick one,
 * and then checks two text fields before passing the choice to buyType and dismissing. The tiers
 * arrive asynchronously through duihuanjiaLiveData into mDataList, which the adapter, the item
 * click handler and the confirm button all read. pos links the grid selection to the confirm step.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.AidouJiaAdapter2
import com.dortanex.yzkj.base.BaseDiaogFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.viewmodel.CommViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

class DuihuanDialogFragment : BaseDiaogFragment() {
    private var viewModel: CommViewModel? = null

    private val mDataList = ArrayList<CommonDataListBean.CommonBean>()
    private var mAdapter: AidouJiaAdapter2? = null

    /**
     * Index into mDataList of the chosen tier; -1 means nothing is chosen yet, and the confirm
     * button then refuses to proceed.
     */
    private var pos = -1

    interface BuyType {
        fun buyType(dataBean: CommonDataListBean.CommonBean, aliname: String, alinumber: String)
    }

    /**
     * Receives the selected bean and both trimmed inputs on confirm; if it is null the dialog
     * still dismisses without reporting anything.
     */
    var buyType: BuyType? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return View.inflate(activity, R.layout.duihuan_aidou_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)

        viewModel?.duihuanjiaLiveData?.observe(this, Observer {

            // Items are appended, not replaced, so each emission adds to whatever the list already
            // holds.
            if (it.dataList != null) {
                mDataList.addAll(it.dataList!!)
                mAdapter?.setList(mDataList)
            }
        })

        mAdapter = AidouJiaAdapter2(R.layout.item_aduihuan_layout)

        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            ?.also { recyclerview ->
                recyclerview.layoutManager = GridLayoutManager(recyclerview.context, 3)
                recyclerview.adapter = mAdapter
            }

        mAdapter?.setOnItemClickListener { adapter, view, position ->

            if (mDataList.isEmpty()) {
                return@setOnItemClickListener
            }

            pos = position

            // Only the tapped bean ends up selected. For example, tapping position 2 of five
            // leaves isSelect true for index 2 and false for 0, 1, 3 and 4, and setList then
            // redraws the highlight.
            mDataList.forEachIndexed { index, bean ->

                bean.isSelect = index == position

            }

            mAdapter?.setList(mDataList)

        }

        // Binds the still-empty list so the grid exists before the request below fills it.
        mAdapter?.setList(mDataList)

        viewModel?.duihuanjiageList(
            context,
            "1",
            requireView().findViewById<FrameLayout>(R.id.mloadingView)
        )


        requireView().findViewById<ShapeTextView>(R.id.wancheng)?.setOnClickListener {

            // Checks run in order: tier, then name field, then account field; the first one that
            // fails shows a toast and stops.
            if (pos == -1) {
                ToastUtils.show("请选择价格档")
                return@setOnClickListener
            }

            val mingchegn = requireView().findViewById<EditText>(R.id.edtmingcheng)?.text?.toString()?.trim()

            if (mingchegn.isNullOrEmpty()) {
                ToastUtils.show("请输入支付宝名称")
                return@setOnClickListener
            }

            val zhanghu = requireView().findViewById<EditText>(R.id.edtzhanghu)?.text?.toString()?.trim()

            if (zhanghu.isNullOrEmpty()) {
                ToastUtils.show("请输入支付宝账户")
                return@setOnClickListener
            }

            // Both fields are read again here instead of reusing the checked values, and both were
            // already confirmed non-empty.
            buyType?.buyType(
                mDataList[pos],
                requireView().findViewById<EditText>(R.id.edtmingcheng)?.text?.toString()?.trim() ?: "",
                requireView().findViewById<EditText>(R.id.edtzhanghu)?.text?.toString()?.trim() ?: "",
            )
            this.dismiss()

        }

    }


}
