/*
 * Binds each CommonBean post to a feed row: a cover image chosen by type, the content text with
 * bracketed emoji codes drawn as image spans, the author's avatar and nickname, and a count and
 * icon driven by dianzannum and isdianzan. Each bind clears the cover first, then loads this
 * post's cover. The text is built as a SpannableStringBuilder and assigned once before matching.
 * It is assigned again after the emoji spans are set on it.
 */
package com.dortanex.yzkj.adapter

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.widge.VerticalImageSpan
import com.tencent.qcloud.tuikit.timcommon.bean.Emoji
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager
import java.util.regex.Pattern

class HomeTieZiAdapter(
    layoutResId: Int
) : BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId, null) {
    protected override fun convert(holder: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        //2帖子使用图片样式  3帖子使用视频样式
        // A recycled row drops the previous post's cover; the loads below set this post's own.
        Glide.with(context).clear(holder.getView<ImageView>(R.id.ivfengmian))

        // Type "2" takes the first entry of imgs, and "3" takes videoimg, or an empty string when
        // it is null; any other type, or "2" with no images, loads nothing and leaves the cleared
        // cover.
        when(item.type){
            "2" ->{
                if (!item.imgs.isNullOrEmpty()) {
                    val s = item.imgs!![0]
                    GlideLoaderHelper.loadCenterCopRoundedCornersUrl(
                        context,
                        s,
                        holder.itemView.findViewById(R.id.ivfengmian),
                        PixelUtils.dip2px(
                            context,
                            15f
                        )
                    )
                }
            }

            "3" ->{
                val videoimg = item.videoimg ?: ""
                GlideLoaderHelper.loadCenterCopRoundedCornersUrl(
                    context,
                    videoimg,
                    holder.itemView.findViewById(R.id.ivfengmian),
                    PixelUtils.dip2px(
                        context,
                        15f
                    )
                )
            }
        }

        var tvtip = holder.itemView.findViewById<TextView>(R.id.tvtiel)
        val content = item.content ?: ""
        val spanStr = SpannableStringBuilder(content)
        //定义正则表达式
        val pattern: Pattern = Pattern.compile("\\[(\\S+?)\\]")
        tvtip.text = spanStr
        val s : CharSequence = tvtip.text ?: ""
        val matcher = pattern.matcher(s)
        while(matcher.find()){
            val name=matcher.group()
            val emoji: Emoji? = FaceManager.getEmojiMap()[name]
            if (emoji != null) {
                val icon: Bitmap? = emoji.icon
                if (icon != null) {
                    val what = VerticalImageSpan(context, icon)
                    // For content "ab[x]c" the match runs from offset 2 to 5, so the image
                    // replaces the whole code; offsets come from the displayed text, which has the
                    // same characters as spanStr.
                    spanStr.setSpan(
                        what, matcher.start(), matcher.end(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    // The span's drawable gets 24dp square bounds; codes with no map entry or no
                    // icon stay as plain text.
                    val drawable = what.drawable
                    drawable?.setBounds(
                        0,
                        0,
                        PixelUtils.dip2px(context, 24f),
                        PixelUtils.dip2px(context, 24f)
                    )
                }
            }
        }
        //表情span加在spanStr上,重新设置一次
        tvtip.text = spanStr


        val headimg = item.headimg ?: ""
        GlideLoaderHelper.loadCircleUrl(context, headimg, holder.itemView.findViewById(R.id.ivwode))

        holder.setGone(R.id.llbofang, item.type!="3")
        holder.setText(R.id.wodename, item.nickname ?: "")
        holder.setText(R.id.kanguo, item.dianzannum ?: "")
        // Only the exact string "0" hides kanguo; a null count shows empty text but stays visible.
        holder.setGone(R.id.kanguo, item.dianzannum == "0")
        holder.setImageResource(R.id.ivguanzhu, if (item.isdianzan == "1") {
            R.mipmap.ic_dianzan_tiezi_press
        } else {
            R.mipmap.ic_dianzan_tiezi_normal
        })
    }
}
