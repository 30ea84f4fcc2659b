/*
 * Fills an image-grid cell that is either an add slot or an uploaded photo with a review status. A
 * bean with no img becomes the add slot with an upload icon. A bean with an img loads it and shows
 * the delete control. Review text appears only for photos in state 1 or 3.
 */
package com.dortanex.yzkj.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.GlideLoaderHelper

class WodexingxaingAdapter( layoutResId: Int) :
    BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CommonDataListBean.CommonBean) {

        // A null or empty img marks the add slot: the upload icon goes into gailv and shanchu
        // stays hidden.
        if (item.img.isNullOrEmpty()) {  //添加类型
            holder.setImageResource(R.id.gailv, R.mipmap.ic_shangchuan_xingxiang)
            holder.setGone(R.id.shanchu, true)
        }else{   //照片类型
          GlideLoaderHelper.loadUrl(context, item.img?:"", holder.itemView.findViewById(R.id.xingxiangzhao))
            holder.setGone(R.id.shanchu, false)
        }

        // The status label is hidden first, so add slots and states other than 1 or 3 stay hidden,
        // even on a reused holder.
        holder.setGone(R.id.shenhezhuangtai, true)
        if (!item.img.isNullOrEmpty()) {
            // For example, state "1" shows white 审核中, and state "3" shows red 重新上传. State "2", or
            // any other value, leaves the label hidden.
            when (item.state) {
                "1" -> {
                    holder.setGone(R.id.shenhezhuangtai, false)
                    holder.setText(R.id.shenhezhuangtai, "审核中")
                    holder.setTextColor(R.id.shenhezhuangtai, Color.parseColor("#ffffff"))
                }
                "2" -> {
                    holder.setGone(R.id.shenhezhuangtai, true)
                }
                "3" -> {
                    holder.setGone(R.id.shenhezhuangtai, false)
                    holder.setText(R.id.shenhezhuangtai, "重新上传")
                    holder.setTextColor(R.id.shenhezhuangtai, Color.parseColor("#E70923"))
                }
            }
        }

    }

}
