/*
 * Fills a follow or fan list row with avatar, nickname and an age/sex/city line, then picks which
 * follow button to show from the item's isguanzhu flag.
 */
package com.dortanex.yzkj.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean.CommonBean
import com.dortanex.yzkj.utils.GlideLoaderHelper

class GuanZhuFansiAdapter(layoutResId: Int, fromPage: String, istaren: String = "") :
    BaseQuickAdapter<CommonBean, BaseViewHolder>(layoutResId) {

    private var fromPage = ""

    /**
     * A non-empty value hides every follow button on all rows.
     */
    private var istaren = ""

    init {
        this.fromPage = fromPage
        this.istaren = istaren
    }

    override fun convert(holder: BaseViewHolder, item: CommonBean) {
        GlideLoaderHelper.loadCircleUrl(context, item.headimg ?: "", holder.itemView.findViewById<ImageView>(R.id.ivtouxiang))
        holder.setText(R.id.tvname, item.nickname ?: "")
        holder.setText(R.id.nianlingxingebi, "${item.age ?: ""}岁/${if (item.sex == "1") "男" else "女"}/${item.city ?: ""}")
        // All three follow views are hidden first because a recycled holder keeps the visibility
        // set for its previous item.
        holder.setGone(R.id.yiguanzhu, true)
        holder.setGone(R.id.jiaguanzhu, true)
        holder.setGone(R.id.quxiaoguanzhu, true)
        // Follow buttons only show when not viewing another user's list
        if (istaren.isEmpty()){
            // An isguanzhu of "1" shows the unfollow button; anything else, null included, shows
            // the follow button.
            if (item.isguanzhu == "1") {
                holder.setGone(R.id.quxiaoguanzhu, false)
            } else {
                holder.setGone(R.id.jiaguanzhu, false)
            }
        }

    }
}
