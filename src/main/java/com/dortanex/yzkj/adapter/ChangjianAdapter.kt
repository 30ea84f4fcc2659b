/*
 * Binds each row by showing only the item's title in tvwenti, or an empty string when the title is
 * null; no other field of the item is read.
 */
package com.dortanex.yzkj.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean

class ChangjianAdapter(layoutResId: Int) : BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        holder.setText(R.id.tvwenti, item.title ?: "")
    }
}
