/*
 * Binds each user row with a circular avatar loaded from headimg through GlideLoaderHelper, the
 * nickname, and a checkbox image that mirrors isSelect. The adapter only reads isSelect; the
 * checkbox updates only after that flag changes elsewhere and the row is rebound.
 */
package com.dortanex.yzkj.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.GlideLoaderHelper

class AitaUserAdapter(layoutResId: Int) : BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        // A null headimg is passed on as an empty string, not as null.
        GlideLoaderHelper.loadCircleUrl(context, item.headimg ?: "", holder.itemView.findViewById<ImageView>(R.id.tupian))
        holder.setText(R.id.mingcheng, item.nickname ?: "")
        holder.setImageResource(R.id.ivselect, if (item.isSelect)R.mipmap.btn_checkbox_press else R.mipmap.btn_checkbox_normal)
    }
}
