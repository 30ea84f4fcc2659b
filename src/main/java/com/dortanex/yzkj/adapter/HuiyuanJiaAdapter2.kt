/*
 * Binds a simple row: the title goes into the nickname view, the content into the second text
 * view, and the icon URL is loaded into the avatar image through GlideLoaderHelper. Null fields
 * become empty strings.
 */
package com.dortanex.yzkj.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean.CommonBean
import com.dortanex.yzkj.utils.GlideLoaderHelper

class HuiyuanJiaAdapter2(layoutResId: Int) :
    BaseQuickAdapter<CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CommonBean) {
        holder.setText(R.id.nickname,item.title?:"")
        holder.setText(R.id.nianlingxingebi,item.content?:"")
        GlideLoaderHelper.loadUrl(context,item.icon?:"",holder.getView<ImageView>(R.id.ivtouxiang))
    }
}
