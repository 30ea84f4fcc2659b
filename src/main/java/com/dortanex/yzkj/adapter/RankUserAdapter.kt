/*
 * Binds ranked user rows with an avatar, a nickname and an aidou count whose verb depends on the
 * type given at construction.
 */
package com.dortanex.yzkj.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.GlideLoaderHelper

class RankUserAdapter(layoutResId: Int, private val type: String) :
    BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        // The shown rank is the adapter position plus 4, so position 0 shows 4 and position 6
        // shows 10.
        helper.setText(R.id.xuhao, "${helper.adapterPosition + 4}")
        GlideLoaderHelper.loadCircleUrl(context, item.headimg ?: "", helper.itemView.findViewById(R.id.ivwode))
        helper.setText(R.id.tvname, item.nickname ?: "")
        // Type "1" uses 送出; any other value uses 收到.
        helper.setText(R.id.tvaidou, "${if (type=="1")  "送出" else "收到"}${item.aidou ?: ""}爱豆")
    }
}
