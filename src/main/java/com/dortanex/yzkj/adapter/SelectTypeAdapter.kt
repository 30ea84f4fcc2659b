/*
 * Binds each string in the list to the row's tvTypeName; the row layout comes from the caller and
 * must contain that id.
 */
package com.dortanex.yzkj.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R

/**
 * One row per choice of the SelectTypeHolder popup.
 */
class SelectTypeAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvTypeName, item)
    }
}
