/*
 * Lists map search results from the AMap services SDK, showing each PoiItem's title and snippet,
 * with empty text when either is null.
 */
package com.dortanex.yzkj.adapter

import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R

class DituSousuAdapter(layoutResId: Int) : BaseQuickAdapter<PoiItem, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: PoiItem) {
        holder.setText(R.id.tvtitlte, item.title ?: "")
        holder.setText(R.id.tvdesc, item.snippet ?: "")
    }
}
