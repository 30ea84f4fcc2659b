/*
 * Binds each CommonBean topic to a row showing its icon through a 3dp rounded-corner centre-crop
 * load, its name prefixed with "#", and its content. Null fields become empty strings, so a null
 * name shows just "#".
 */
package com.dortanex.yzkj.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.PixelUtils

class HuaTiAdapter(layoutResId: Int) :
    BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId, null) {
    protected override fun convert(holder: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        val icon = item.icon ?: ""
        GlideLoaderHelper.loadCenterCopRoundedCornersUrl(context, icon, holder.itemView.findViewById(R.id.huatifnegmian), PixelUtils.dip2px(context, 3f))
        holder.setText(R.id.huatititle, "#" + (item.name ?: ""))
        holder.setText(R.id.huatixiangqing, item.content ?: "")
    }
}
