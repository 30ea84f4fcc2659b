/*
 * Shows a bottom dialog listing the given strings, one row each, and reports the tapped row's
 * position to callBack before closing. The dialog, its RecyclerView and the adapter are built on
 * the first show and reused afterwards. A null context makes show do nothing.
 */
package com.dortanex.yzkj.holder

import android.app.Dialog
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.widge.LiXinBottomDialog
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager

/**
 *@desc : 文本cell 在底部显示数据
 */
class BottomDialogHolder(private val activity: Context?, private val contentList: ArrayList<String>) {
    private var dialog: Dialog? = null
    private var adapter: BottomDialogAdapter? = null
    /**
     * Read when a row is tapped, so it may be set before or after show.
     */
    @JvmField var callBack:BottomDialogClickCallBack? = null
    fun setCallBack(callBack: BottomDialogClickCallBack?) { this.callBack = callBack }
    fun show(){
        activity?:return
        if (dialog == null) {
            val mView = View.inflate(activity, R.layout.bottom_dialog_layout, null)
            dialog = LiXinBottomDialog(activity, mView)
            mView.findViewById<View>(R.id.tvCancel).setOnClickListener {
                dialog?.dismiss()
            }
            val rvContent = mView.findViewById<RecyclerView>(R.id.rvContent)
            rvContent.layoutManager = WrapContentLinearLayoutManager(activity)
            setContent(rvContent)
        }
        dialog?.show()
    }
    private fun setContent(recyclerView: RecyclerView) {
        // setContent runs only when the dialog is first built, so the adapter is created and given
        // contentList once.
        if (adapter == null) {
            adapter = BottomDialogAdapter(R.layout.item_bottom_dialog_layout)
            recyclerView.adapter = adapter
            adapter?.setList(contentList)
        }
        adapter?.setOnItemClickListener { adapter, view, position ->
            callBack?.clickItem(position)
            dialog?.dismiss()
        }
    }
    inner class BottomDialogAdapter(layoutId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutId) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tvContent, item)
        }

    }
    interface BottomDialogClickCallBack{
        fun clickItem(position:Int)
    }

}
