/*
 * Binds one tag chip per CommonBean, showing its name and taking the chip's fill and text colours
 * from isSelect, so a row is restyled each time it is rebound.
 */
package com.dortanex.yzkj.adapter

import android.graphics.Color
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean

class XingquBiaoqianAdapter(layoutResId:Int): BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        // A null name is shown as empty text.
        holder.setText(R.id.yonhhubiaoqian, item.name ?: "")
        // When isSelect is true, the first colour of each pair is used for both fill and text;
        // otherwise the second.
        holder.itemView.findViewById<ShapeTextView>(R.id.yonhhubiaoqian)?.shapeBuilder
            ?.setShapeSolidColor(Color.parseColor(if (item.isSelect) "#F5E6FF" else "#F7F7F7"))
            ?.into(holder.itemView.findViewById<ShapeTextView>(R.id.yonhhubiaoqian))
        holder.setTextColor(R.id.yonhhubiaoqian, Color.parseColor(if (item.isSelect) "#A935F6" else "#333333"))
    }
}
