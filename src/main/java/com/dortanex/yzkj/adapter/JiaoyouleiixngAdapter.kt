/*
 * Shows a selectable tag row: the name text, with the ShapeTextView background and the text color
 * both chosen from item.isSelect. The adapter only reads isSelect and never changes it.
 */
package com.dortanex.yzkj.adapter

import android.graphics.Color
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean

class JiaoyouleiixngAdapter(layoutResId: Int) :
    BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        helper.setText(R.id.tvname, item.name ?: "")
        // Both branches set a color, so a reused holder never keeps a previous row's selected
        // fill; the ?. chain skips styling if the view is not found.
        helper.itemView.findViewById<ShapeTextView>(R.id.yonhhubiaoqian)?.shapeBuilder?.setShapeSolidColor(
            Color.parseColor(
                if (item.isSelect) {
                    "#F5E6FF"
                } else {
                    "#F7F7F7"
                }
            )
        )?.into(helper.itemView.findViewById(R.id.yonhhubiaoqian) )
        helper.setTextColor(
            R.id.tvname,
            Color.parseColor(
                if (item.isSelect) {
                    "#A935F6"
                } else {
                    "#333333"
                }
            )
        )
    }
}
