/*
 * Binds each image URL string to the ivxiangce view, loaded center-cropped with rounded corners.
 */
package com.dortanex.yzkj.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.PixelUtils

class Dongtai2PicAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val imageView = holder.itemView.findViewById<ImageView>(R.id.ivxiangce)
        // The 7dp corner radius is converted to pixels for the current screen density before it is
        // passed to the loader.
        GlideLoaderHelper.loadCenterCopRoundedCornersUrl(context, item, imageView, PixelUtils.dip2px(context,7f))
    }
}
