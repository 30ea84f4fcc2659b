/*
 * Loads each photo URL string into ivpic with GlideLoaderHelper's centre-crop rounded-corner
 * loader at a 7dp radius; HomeUserAdapter feeds it up to three album URLs per user row.
 */
package com.dortanex.yzkj.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.PixelUtils

class HomeUserPicAdapter(layoutResId: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, null) {
    protected override fun convert(holder: BaseViewHolder, item: String) {
        GlideLoaderHelper.loadCenterCopRoundedCornersUrl(context,
            item, holder.itemView.findViewById(R.id.ivpic), PixelUtils.dip2px(
                context, 7f
            ))
    }
}
