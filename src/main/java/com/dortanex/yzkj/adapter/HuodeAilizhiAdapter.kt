/*
 * Fills one list row per CommonBean record with an avatar, a name, a line chosen by item.type, a
 * signed ailizhi amount, the age and a sex icon on a colored badge. BaseQuickAdapter calls convert
 * each time a row is bound, including for reused holders, so values that only some types change
 * are reset first and then overridden.
 */
package com.dortanex.yzkj.adapter

import android.graphics.Color
import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.GlideLoaderHelper

class HuodeAilizhiAdapter(layoutResId: Int) :
    BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        GlideLoaderHelper.loadCircleUrl(
            context,
            item.headimg ?: "",
            helper.itemView.findViewById(R.id.ivtouxiang)
        )
        helper.setText(R.id.tvname, item.nickname ?: "")

        // Makes duihui visible before the switch; because holders are reused, a row that was last
        // bound as type "2" or "3" would otherwise keep it hidden.
        helper.setGone(R.id.duihui, false)
        // Types "2" and "3" hide duihui and replace the nickname set above with a fixed label; any
        // other type leaves nianlingxingebi as it was.
        when (item.type) {
            "1" -> {
                //礼物
                helper.setText(
                    R.id.nianlingxingebi,
                    "${item.createDate ?: ""} 送你 ${item.giftname ?: ""}"
                )
            }

            "2" -> {
                //兑换
                helper.setGone(R.id.duihui, true)
                helper.setText(R.id.nianlingxingebi, "${item.createDate ?: ""}")
                helper.setText(R.id.tvname, "爱力值兑换")
            }

            "3" -> {
                //兑换
                helper.setGone(R.id.duihui, true)
                helper.setText(R.id.nianlingxingebi, "${item.createDate ?: ""}")
                helper.setText(R.id.tvname, "爱力值兑换失败")
            }
        }
        // Only sz equal to "1" gives a plus sign; null or any other value gives a minus, so sz "1"
        // with ailizhi "20" shows "+20爱力值".
        helper.setText(R.id.ailizhi, "${if (item.sz == "1") "+" else "-"}${item.ailizhi ?: ""}爱力值")
        helper.setText(R.id.qianmin, "${item.age ?: ""}")
        helper.setImageResource(
            R.id.sex,
            if (item.sex == "1") R.mipmap.ic_nan_bai else R.mipmap.ic_nv_bai
        )
        // Sex "1" gives #5EDCFF and anything else, null included, gives #FE6BA4, matching the icon
        // choice above; the ?. chain skips styling if sexbg is not found.
        helper.itemView.findViewById<ShapeConstraintLayout>(R.id.sexbg)?.shapeBuilder?.setShapeSolidColor(
            Color.parseColor(
                if (item.sex == "1") {
                    "#5EDCFF"
                } else {
                    "#FE6BA4"
                }
            )
        )?.into(helper.itemView.findViewById(R.id.sexbg))

    }
}
