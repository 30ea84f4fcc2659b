/*
 * Shows a picture grid from strings: the literal "add" becomes an add tile, and any other string
 * is an image location loaded into a SimpleDraweeView with the delete icon shown.
 */
package com.dortanex.yzkj.adapter

import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.dortanex.yzkj.R

class SelectPicAdapter(layoutResId: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: String) {

        if (item == "add") {
            helper.setGone(R.id.deleteIcon1, true)
            helper.setImageResource(R.id.pic, R.mipmap.ic_add_pic1)

        } else {
            helper.setGone(R.id.deleteIcon1, false)
            if (item.startsWith("http") || item.startsWith("https")) {
                helper.itemView.findViewById<SimpleDraweeView>(R.id.pic).setImageURI(
                    Uri.parse(
                        item
                    )
                )
            } else {
                helper.itemView.findViewById<SimpleDraweeView>(R.id.pic)
                    .setImageURI(
                        Uri.parse(
                            "file://" + item
                        )
                    )
            }
        }
        // The item string is kept as the delete icon's tag, so code that reads that tag gets this
        // row's path, or "add".
        helper.itemView.findViewById<AppCompatImageView>(R.id.deleteIcon1)?.tag = item
    }
}
