/*
 * Binds one membership price option: its name, its price, the per-day price followed by "元/日", and
 * a discount label. Two shape views take their colors from item.isSelect. Those colors are applied
 * only inside convert, so a change to isSelect shows on screen only after the row is bound again.
 */
package com.dortanex.yzkj.adapter

import android.graphics.Color
import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean.CommonBean

class HuiyuanJiaAdapter(layoutResId: Int) :
    BaseQuickAdapter<CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CommonBean) {
        holder.setText(R.id.tvjiagetitle,item.name?:"")
        holder.setText(R.id.tbjiage,item.price?:"")
        holder.setText(R.id.danjia,(item.riprice?:"")+"元/日")
        holder.setText(R.id.zhekou,item.zhekou?:"")
        // The discount label is hidden for any value other than "1", including null.
        holder.setGone(R.id.zhekou,item.iszhekou!="1")
        //item背景色
        holder.getViewOrNull<ShapeConstraintLayout>(R.id.itemlay)?.let {
            // The chain is null-safe. If shapeBuilder is null, no colors are applied, and a
            // recycled row keeps whatever colors it last had.
            it.shapeBuilder?.setShapeSolidColor(
                Color.parseColor(
                    if (item.isSelect) "#FDF6F0" else "#FFFFFF"
                )
            )?.setShapeStrokeColor(
                Color.parseColor(
                    if (item.isSelect) "#EEA772" else "#EAEAEA"
                )
            )?.into(holder.getView<ShapeConstraintLayout>(R.id.itemlay))
        }
        //子按钮背景色
        holder.getViewOrNull<ShapeTextView>(R.id.meitianhua)?.let {
            // The sub-button fill follows the same selection flag as the row.
            it.shapeBuilder?.setShapeSolidColor(
                Color.parseColor(
                    if (item.isSelect) "#E5B090" else "#FAF3EB"
                )
            )?.into(holder.getView<ShapeTextView>(R.id.meitianhua))
        }
    }
}
