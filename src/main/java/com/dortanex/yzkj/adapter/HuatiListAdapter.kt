/*
 * Fills each topic row with the participant count followed by "人参与" and the topic name after "#".
 * Null fields show as empty text.
 */
package com.dortanex.yzkj.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean.CommonBean

//话题列表
class HuatiListAdapter(layoutResId: Int) :
    BaseQuickAdapter<CommonBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: CommonBean) {
        holder.setText(R.id.tvcanyu, (item.num ?: "")+"人参与")
        holder.setText(R.id.tvhuati, "#" + (item.name ?: ""))

    }
}
