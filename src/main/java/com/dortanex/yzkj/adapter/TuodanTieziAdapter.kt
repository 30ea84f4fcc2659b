/*
 * Fills one post row from a CommonBean: a cover image chosen by post type, the post text with
 * bracketed emoji codes drawn as images, a round avatar, the nickname, a view count and a play
 * icon. Everything happens in convert, which the list adapter calls for each row it shows, so
 * every view is set again on each bind. The cover is cleared before any load, so posts of other
 * types show no cover.
 */
package com.dortanex.yzkj.adapter

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean.CommonBean
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.widge.VerticalImageSpan
import com.tencent.qcloud.tuikit.timcommon.bean.Emoji
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager
import java.util.regex.Matcher
import java.util.regex.Pattern

class TuodanTieziAdapter(layoutResId: Int) :
    BaseQuickAdapter<CommonBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: CommonBean) {

        //帖子封面
        // A recycled row drops the previous post's cover; the loads below set this post's own.
        Glide.with(context).clear(holder.getView<ImageView>(R.id.ivfengmian))
        // Type "2" uses the first entry of imgs, and only when the list is non-empty. Type "3"
        // uses videoimg, or "" when it is null. Both are loaded with a 15dp radius converted to
        // pixels.
        if (item.type == "2") {
            if (!item.imgs.isNullOrEmpty()) {
                var ivgicon = holder.itemView.findViewById<ImageView>(R.id.ivfengmian)
                GlideLoaderHelper.loadCenterCopRoundedCornersUrl(context,item.imgs!![0],ivgicon,PixelUtils.dip2px(context,15f))

            }
        }else if (item.type == "3") {
            var ivgicon = holder.itemView.findViewById<ImageView>(R.id.ivfengmian)
            GlideLoaderHelper.loadCenterCopRoundedCornersUrl(context,item.videoimg?:"",ivgicon,PixelUtils.dip2px(context,15f))

        }
        //标题
        var titleView = holder.itemView.findViewById<TextView>(R.id.tvtiel)
        val contentSpanAll = SpannableStringBuilder(item.content?:"")
        // The lazy \S+? stops at the first ']', so "[a][b]" gives two matches; tokens with a space
        // inside, such as "[a b]", are never matched.
        val groupPatter = Pattern.compile("\\[(\\S+?)\\]")
        titleView.text = contentSpanAll
        val content: CharSequence = titleView.text ?: ""
        // The matcher scans the text read back from the view, but its offsets are applied to
        // contentSpanAll, so the two must hold the same characters.
        val m: Matcher = groupPatter.matcher(content)
        //将[表情]文本替换为表情图片
        while (m.find()) {
            val emojiText = m.group()
            // The lookup key is the whole match, brackets included. A token missing from the map,
            // or an emoji without an icon, stays as plain text.
            val emoji: Emoji? = FaceManager.getEmojiMap()[emojiText]
            if (emoji != null) {
                var emojiBit = emoji.icon
                if (emojiBit != null) {
                    val imageSpan = VerticalImageSpan(context, emojiBit)
                    val drawable: Drawable? = imageSpan.getDrawable()
                    drawable?.setBounds(
                        0,
                        0,
                        PixelUtils.dip2px(context, 24f),
                        PixelUtils.dip2px(context, 24f)
                    )
                    // Example: for content "hi[smile]" the match spans 2 to 9, and if "[smile]" is
                    // a known key those seven characters are drawn as one 24dp image.
                    contentSpanAll.setSpan(imageSpan, m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        // The text is set again so that the view shows the image spans added above.
        titleView.text = contentSpanAll

        var ivtx = holder.itemView.findViewById<ImageView>(R.id.ivwode)
        GlideLoaderHelper.loadCircleUrl(context,item.headimg?:"",ivtx)


        val numStr = item.looknum ?: ""
        holder.setText(R.id.tvyonghunc, item.nickname ?: "")
        // A null looknum gives just "人看过" with no number.
        holder.setText(R.id.kanguo, numStr + "人看过")



        // ivicon is shown only for type "3" posts.
        holder.setGone(R.id.ivicon, item.type != "3")


    }
}
