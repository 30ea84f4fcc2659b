/*
 * Binds each string in the list as an image URL into the item's ivxiangce view, cropped to the
 * center with rounded corners, through GlideLoaderHelper.
 */
package com.dortanex.yzkj.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.PixelUtils

class UserXiangceAdapter(layoutResId: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val imageView = holder.itemView.findViewById<ImageView>(R.id.ivxiangce)
        // The corner radius is 7dp, turned into pixels for the current screen density by
        // PixelUtils before it is passed in.
        GlideLoaderHelper.loadCenterCopRoundedCornersUrl(
            context,
            item,
            imageView,
            PixelUtils.dip2px(context, 7f)
        )
    }
}
