/*
 * Draws one item tile per CommonBean: a shape background that reflects item.isSelect, the price
 * with its unit, the name, and an image loaded by URL.
 */
package com.dortanex.yzkj.adapter

import android.graphics.Color
import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.PixelUtils

class LiwuAdapter(layoutResId: Int) :
    BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        // Unselected tiles use #1ACCCCCC, an ARGB value whose 0x1A alpha leaves the fill mostly
        // transparent; selected tiles get opaque white and a 1dp stroke converted to pixels, while
        // 0f gives a zero-width stroke.
        helper.itemView.findViewById<ShapeConstraintLayout>(R.id.itemlay)?.shapeBuilder
            ?.setShapeSolidColor(
                Color.parseColor(
                    if (item.isSelect) {
                        "#FFFFFF"
                    } else {
                        "#1ACCCCCC"
                    }
                )
            )
            ?.setShapeStrokeWidth(PixelUtils.dip2px(context, if(item.isSelect)1f else 0f))
            ?.into(helper.itemView.findViewById(R.id.itemlay) )
        helper.setText(R.id.tvjiage, "${item.price ?: ""}爱豆")
        // The price color follows the same isSelect flag as the background.
        helper.setTextColor(R.id.tvjiage, Color.parseColor(if(item.isSelect)"#CE3AE1" else "#666666"))
        helper.setText(R.id.tvliwu, item.name ?: "")
        GlideLoaderHelper.loadUrl(context, item.img ?: "", helper.itemView.findViewById(R.id.ivliwu))
    }
}
