/*
 * Binds recommended user cards: a rounded avatar, name, age, city, a sex icon on a colored badge,
 * a selected or unselected mark from item.isSelect, and an extra icon shown only when
 * zhenrenrenzhengState is "2".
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

class TuiJianListAdapter(layoutResId: Int) :
    BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        // The 15dp corner radius is converted to pixels for the current screen before loading.
        GlideLoaderHelper.loadCenterCopRoundedCornersUrl(
            context,
            item.headimg ?: "",
            helper.itemView.findViewById(R.id.ivtouxiang),
            PixelUtils.dip2px(context, 15f)
        )
        helper.setText(R.id.tvname, item.nickname ?: "")
        helper.setText(R.id.qianmin, item.age ?: "")
        helper.setText(R.id.dizhi, item.city ?: "")
        helper.setImageResource(
            R.id.sex,
            if (item.sex == "1") R.mipmap.ic_nan_bai else R.mipmap.ic_nv_bai
        )
        // Only the icon follows isSelect; the adapter never changes the flag.
        helper.setImageResource(
            R.id.yixuan,
            if (item.isSelect) R.mipmap.ic_yixuan  else R.mipmap.ic_weixuan
        )
        // Sex "1" gives #5EDCFF; any other value, null included, gives #FE6BA4.
        helper.itemView.findViewById<ShapeConstraintLayout>(R.id.sexbg)?.shapeBuilder?.setShapeSolidColor(
            Color.parseColor(
                if (item.sex == "1") {
                    "#5EDCFF"
                } else {
                    "#FE6BA4"
                }
            )
        )?.into(helper.itemView.findViewById(R.id.sexbg) )

        // Setting visibility in both branches keeps a reused holder from showing the icon for a
        // row whose state is not "2".
        if (item.zhenrenrenzhengState == "2") {
            helper.setGone(R.id.ivzhenren, false)
        } else{
            helper.setGone(R.id.ivzhenren, true)
        }
    }
}
