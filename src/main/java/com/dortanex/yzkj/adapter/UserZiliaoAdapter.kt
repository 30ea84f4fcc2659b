/*
 * Turns each profile bean into one line of label text in tvziliao. The bean's type picks a Chinese
 * label and, for some types, a unit suffix. The bean's name supplies the value.
 */
package com.dortanex.yzkj.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean

class UserZiliaoAdapter(layoutResId: Int) :
    BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CommonDataListBean.CommonBean) {

        val type = item.type
        // Only these six type keys set text. Any other type leaves tvziliao untouched, so a reused
        // row can still show the text of the item it held before.
        when (type) {
            "quankling" -> {
                // A null name becomes an empty string. For example, name "3" shows 圈龄：3年, and null
                // shows 圈龄：年.
                holder.setText(R.id.tvziliao, "圈龄：" + (item.name ?: "") + "年")


            }
            "tizhong" -> {
                holder.setText(R.id.tvziliao, "体重：" + (item.name ?: "") + "kg")
            }
            "qingganzhuangtai" -> {
                holder.setText(R.id.tvziliao, "情感状态：" + (item.name ?: ""))
            }
            "jiaoyoumudi" -> {

                holder.setText(R.id.tvziliao, "交友目的：" + (item.name ?: ""))
            }
            "changzhuchengshi" -> {
                holder.setText(R.id.tvziliao, "常住城市：" + (item.name ?: ""))

            }
            "shengao" -> {


                holder.setText(R.id.tvziliao, "身高：" + (item.name ?: "") + "cm")


            }
        }
    }
}
