/*
 * Shows each user in the list as a round avatar loaded from headimg plus the nickname, with an
 * empty string used when either field is null.
 */
package com.dortanex.yzkj.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean.CommonBean
import com.dortanex.yzkj.utils.GlideLoaderHelper

class HeimingdanAdapter(layoutResId: Int) :
    BaseQuickAdapter<CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CommonBean) {
        GlideLoaderHelper.loadCircleUrl(context, item.headimg ?: "", holder.itemView.findViewById<ImageView>(R.id.ivtouxiang))
        holder.setText(R.id.tvname, item.nickname ?: "")
    }
}
