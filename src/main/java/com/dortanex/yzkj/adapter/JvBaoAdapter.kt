/*
 * Binds one selectable option row: item.name as text, purple text on a light purple fill when
 * item.isSelect is true, dark gray text on a light gray fill otherwise.
 */
package com.dortanex.yzkj.adapter

import android.graphics.Color
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean

class JvBaoAdapter(layoutResId: Int) :
    BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        helper.setText(R.id.tvjvabo, item.name ?: "")
        // Text and background colors are both set on every bind, in either state, so a reused
        // holder shows the current item's selection and not an earlier one's.
        helper.setTextColor(
            R.id.tvjvabo,
            Color.parseColor(
                if (item.isSelect) {
                    "#A935F6"
                } else {
                    "#333333"
                }
            )
        )
        helper.itemView.findViewById<ShapeTextView>(R.id.juvbaoneoironmg)?.shapeBuilder?.setShapeSolidColor(
            Color.parseColor(
                if (item.isSelect) {
                    "#F5E6FF"
                } else {
                    "#F7F7F7"
                }
            )
        )?.into(helper.itemView.findViewById(R.id.juvbaoneoironmg) )
    }
}
