/*
 * Binds notification rows: every row gets the fixed heading "系统通知", the item's title as body and
 * createDate as time, each empty when null.
 */
package com.dortanex.yzkj.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean

class AnQuanAdapter(layoutResId: Int) : BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        holder.setText(R.id.biaoti, "系统通知")
        holder.setText(R.id.neirong, item.title ?: "")
        holder.setText(R.id.shijian, item.createDate ?: "")
        // weidu is hidden on every row whatever the item holds, because convert reads no flag for
        // it.
        holder.setGone(R.id.weidu,true)
    }
}
