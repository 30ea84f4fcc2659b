/*
 * Binds one ledger row per CommonBean by turning its coded fields into fixed labels: sz gives the
 * direction and type the reason, while createDate and aidou are shown as they are.
 */
package com.dortanex.yzkj.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean

class ZhangdanAdapter(layoutResId:Int): BaseQuickAdapter<CommonDataListBean.CommonBean,BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        // Only sz equal to "1" reads as income; any other value, null included, reads as expense.
        holder.setText(R.id.biaoti,if (item.sz == "1") "收入" else "支出")
        holder.setText(R.id.time, item.createDate ?: "")
        // A type outside "1" to "7", or a null type, sets no text here.
        when(item.type){
            "1" -> holder.setText(R.id.shuoming,"充值 ")
            "2" -> holder.setText(R.id.shuoming,"送礼物消费 ")
            "3" -> holder.setText(R.id.shuoming,"发送4i电波消费 ")
            "4" -> holder.setText(R.id.shuoming,"发送小纸条消费 ")
            "5" -> holder.setText(R.id.shuoming,"送出求回复礼物消费 ")
            "6" -> holder.setText(R.id.shuoming,"回复礼物退回 ")
            "7" -> holder.setText(R.id.shuoming,"平台充值")
        }
        holder.setText(R.id.doushu, (item.aidou ?: ""))
    }

}
