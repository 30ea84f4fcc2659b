/*
 * Renders assistant message rows. Each row has the app logo as a fixed avatar, a time, a title, a
 * body and an optional rounded image loaded from the bean's img. The unread marker is always
 * hidden.
 */
package com.dortanex.yzkj.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.PixelUtils

//助手的消息列表

class XiaoxizhushouAdapter(layoutResId: Int) : BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: CommonDataListBean.CommonBean) {


        val imageView = holder.itemView.findViewById<ImageView>(R.id.ivtouxiang)
        // The avatar is always the bundled logo with 5dp rounded corners and never comes from the
        // item.
        GlideLoaderHelper.loadCenterCopRoundedCornersUrl2(context, R.mipmap.ic_logo, imageView, PixelUtils.dip2px(context, 5f))


        holder.setText(R.id.tvshijian, item.createDate ?: "")
        holder.setText(R.id.zhoushouxiaoxititle, item.title ?: "")
        holder.setText(R.id.zhoushouxiaoxidesc, item.content ?: "")

        // The image view is hidden when img is null or empty. The load below still runs in that
        // case, with an empty string.
        holder.setGone(R.id.zhoushouxiaoxitu, item.img.isNullOrEmpty())


        GlideLoaderHelper.loadCenterCopRoundedCornersUrl(
            context, item.img?:"",holder.itemView.findViewById(R.id.zhoushouxiaoxitu),
                PixelUtils.dip2px(context, 10f))


// weidu is hidden for every row, whatever the item's content.
holder.setGone(R.id.weidu, true)
    }
}
