/*
 * Fills a visitor row with the round avatar, the nickname, an age/sex/city line and the visit
 * time, and hides the blur overlays on avatar and name only for VIP users.
 */
package com.dortanex.yzkj.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean.CommonBean
import com.dortanex.yzkj.utils.GlideLoaderHelper

class FangKeAdapter(layoutResId: Int) : BaseQuickAdapter<CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CommonBean) {
        GlideLoaderHelper.loadCircleUrl(context, item.headimg ?: "", holder.itemView.findViewById<ImageView>(R.id.ivtouxiang))
        holder.setText(R.id.tvname, item.nickname ?: "")
        // A sex of "1" prints 男 and any other value, null included, prints 女; age 25, sex "1" and
        // city X give "25岁/男/X".
        holder.setText(R.id.nianlingxingebi, "${item.age ?: ""}岁/${if (item.sex == "1") "男" else "女"}/${item.city ?: ""}")
        holder.setText(R.id.chankannin, "${item.createDate ?: ""} 访问了您")
        // With no logged-in user the comparison is false, so both overlays stay shown.
        holder.setGone(R.id.touxiangblurview, MainActivity.currentLoginUser?.isvip == "1")
        holder.setGone(R.id.nameblurview, MainActivity.currentLoginUser?.isvip == "1")
    }
}
