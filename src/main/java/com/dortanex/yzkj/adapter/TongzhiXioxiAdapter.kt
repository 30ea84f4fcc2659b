/*
 * Binds notification rows: the avatar and nickname from the uheadimg and unickname fields, a
 * message line picked by the frompage passed at construction, and the date.
 */
package com.dortanex.yzkj.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.GlideLoaderHelper

class TongzhiXioxiAdapter(layoutResId: Int, private val frompage: String) :
    BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        GlideLoaderHelper.loadCircleUrl(
            context,
            item.uheadimg ?: "",
            helper.itemView.findViewById(R.id.ivtouxiang)
        )
        helper.setText(R.id.tvname, item.unickname ?: "")
        // Frompage is fixed per adapter, so all rows share one branch; for "1", item.type "1"
        // picks the first text and any other type the second, and frompage values outside "1" to
        // "3" leave the line unset.
        when (frompage) {
            "1" -> {
                //评论
                helper.setText(R.id.nianlingxingebi, if (item.type == "1") "评论了您的消息，快来看看吧" else "回复您的评论，快来看看吧")
            }
            "2" -> {
                //点赞
                helper.setText(R.id.nianlingxingebi, "赞了你，快来看看吧")
            }
            "3" -> {
                //@
                helper.setText(R.id.nianlingxingebi, "@了你，快来看看吧")
            }
        }
        helper.setText(R.id.qianmin, item.createDate ?: "")
        // Weidu is hidden on every row.
        helper.setGone(R.id.weidu, true)
    }
}
