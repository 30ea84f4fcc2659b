/*
 * Binds rows the same way as AidouJiaAdapter, with the same selected and unselected color pairs.
 * It shows the item's ailizhi field with a "爱力值" suffix and its money field, not price, with a "元"
 * suffix.
 */
package com.dortanex.yzkj.adapter

import android.graphics.Color
import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean

class AidouJiaAdapter2(layoutResId: Int) : BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        // If itemlay is absent from the layout, the chain stops at the first ?. and the row keeps
        // the shape defined in its layout.
        holder.itemView.findViewById<ShapeConstraintLayout>(R.id.itemlay)?.shapeBuilder
            ?.setShapeSolidColor(Color.parseColor(if (item.isSelect) "#F9EBFC" else "#FFFFFF"))
            ?.setShapeStrokeColor(Color.parseColor(if (item.isSelect) "#A935F6" else "#EAEAEA"))
            ?.into(holder.itemView.findViewById<ShapeConstraintLayout>(R.id.itemlay))
        // Null fields print only the suffix, so a row with ailizhi null and money 6 reads "爱力值"
        // and "6元".
        holder.setText(R.id.tvjiagetitle, "${item.ailizhi ?: ""}爱力值")
        holder.setText(R.id.tbjiage, "${item.money ?: ""}元")
    }
}
