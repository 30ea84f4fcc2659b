/*
 * Renders a flat list of comment rows in which each CommonBean's commentType picks one of three
 * layouts: a top-level comment, a reply, or an open/close control row. The inner delegate maps
 * that type to a layout, and convert fills the holder according to the resulting view type. Both
 * comment branches build an @-mention line, turn bracketed emoji codes in the content into 24dp
 * image spans through FaceManager's emoji map, and set the like state, the avatar and a delete
 * control shown only on the current user's own comments. The control row only toggles its open and
 * close parts from flags on the item.
 */
package com.dortanex.yzkj.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean.CommonBean
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.LiveHotUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.widge.VerticalImageSpan
import com.tencent.qcloud.tuikit.timcommon.bean.Emoji
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager
import java.util.regex.Pattern

/**
 * Top-level comments, replies and control rows share one list of CommonBean and are shown in list
 * order; nothing here groups replies under a parent.
 */
class CommentAdapter : BaseDelegateMultiAdapter<CommonBean, BaseViewHolder>() {

    /**
     * Item view types; each must equal a commentType value carried by the bean, because the
     * delegate returns that field unchanged.
     */
    companion object {
        const val FIRST_COMMENT = 0
        const val SECOND_COMMENT = 1
        const val OPEN_CLOSE = 2
    }

    inner class CommetMultiTypeDelegate : BaseMultiTypeDelegate<CommonBean>() {
        /**
         * Reads the type straight from the bean, so a commentType of 1 at a position yields the
         * reply layout registered below.
         */
        override fun getItemType(data: List<CommonBean>, position: Int): Int {
            return data.get(position).commentType
        }

        init {
            addItemType(FIRST_COMMENT, R.layout.item_first_comment_layout)
            addItemType(OPEN_CLOSE, R.layout.item_open_close_layout)
            addItemType(SECOND_COMMENT, R.layout.item_sec_comment_layout)
        }
    }

    init {
        setMultiTypeDelegate(CommetMultiTypeDelegate())
    }

    override fun convert(holder: BaseViewHolder, item: CommonBean) {
        when (holder.itemViewType) {
            FIRST_COMMENT -> {
                holder.setText(R.id.tvUserName, item.unickname ?: "")
                // Joins every mention with a non-empty nickname as "@name ", so mentions A and B
                // give "@A @B " with a trailing space; null or empty names are skipped.
                val aiteText = StringBuilder()
                item.aiteList?.let {
                    it.forEach { bean ->
                        if (!bean.nickanme.isNullOrEmpty()) {
                            aiteText.append("@${bean.nickanme}")
                            aiteText.append(" ")
                        }
                    }
                }
                holder.setText(R.id.tvATeInfo, aiteText.toString())
                // Hides the mention line when no name was added, which includes a null aiteList.
                holder.setGone(R.id.tvATeInfo, aiteText.isEmpty())
                val tvContent = holder.itemView.findViewById<TextView>(R.id.tvContent)
                val span = SpannableStringBuilder(item.content ?: "")
                // The lazy quantifier matches the shortest bracketed run without whitespace, so
                // "[a][b]" gives two matches rather than one spanning both.
                val emojiPattern = Pattern.compile("\\[(\\S+?)\\]")
                // The matcher scans the view's text, which holds the same characters as span, so
                // its match offsets can be applied to span directly.
                tvContent.text = span
                // Replace [code] emoji tokens with image spans
                val matcher = emojiPattern.matcher(tvContent.text)
                while (matcher.find()) {
                    // The whole match, brackets included, is the map key; codes missing from the
                    // map or lacking an icon stay as plain text.
                    val key = matcher.group()
                    val emoji: Emoji? = FaceManager.getEmojiMap().get(key)
                    emoji?.let {
                        val bmp = it.icon
                        bmp?.let {
                            val imgSpan = VerticalImageSpan(context, bmp)
                            // Every emoji image is drawn as a 24dp square, whatever the bitmap's
                            // own size.
                            imgSpan.drawable?.setBounds(
                                0,
                                0,
                                PixelUtils.dip2px(context, 24f),
                                PixelUtils.dip2px(context, 24f)
                            )
                            // The span covers exactly the bracketed code, so those characters stay
                            // in the text but are drawn as the image.
                            span.setSpan(imgSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                // Assigned again so the view picks up the image spans attached after the first
                // assignment.
                tvContent.text = span
                holder.setText(R.id.tvTime, item.createDate ?: "")
                holder.setText(R.id.tvLikeNum, LiveHotUtils.formatLiveHot(item.dianzannum ?: ""))
                var imgResId = R.mipmap.ic_dianzan_normal
                // Only the exact string "1" marks the comment as liked; null or any other value
                // keeps the normal icon.
                if (item.isdianzan == "1") {
                    imgResId = R.mipmap.ic_dianzan_true
                }
                holder.setImageResource(R.id.likeBtn, imgResId)
                val userAvatar = holder.itemView.findViewById<ImageView>(R.id.userAvatar)
                GlideLoaderHelper.loadCircleUrl(context, item.uheadimg ?: "", userAvatar)
                // The delete control stays hidden unless the comment's uid equals the stored real
                // user id.
                holder.setGone(R.id.tvDelate, item.uid != MMKVUtils.getRealUserId())
            }

            // Fills the row like the top-level branch, and also puts the name of the user being
            // replied to in tvPlUserName.
            SECOND_COMMENT -> {
                holder.setText(R.id.tvPlUserName, item.onickname ?: "")
                holder.setText(R.id.tvUserName, item.unickname ?: "")
                holder.setText(R.id.tvContent, FaceManager.emojiJudge(item.content ?: ""))
                val aiteText = StringBuilder()
                item.aiteList?.let {
                    it.forEach { bean ->
                        if (!bean.nickanme.isNullOrEmpty()) {
                            aiteText.append("@${bean.nickanme}")
                            aiteText.append(" ")
                        }
                    }
                }
                holder.setText(R.id.tvATeInfo, aiteText.toString())
                holder.setGone(R.id.tvATeInfo, aiteText.isEmpty())
                val tvContent = holder.itemView.findViewById<TextView>(R.id.tvContent)
                val span = SpannableStringBuilder(item.content ?: "")
                val emojiPattern = Pattern.compile("\\[(\\S+?)\\]")
                tvContent.text = span
                // Replace [code] emoji tokens with image spans
                val matcher = emojiPattern.matcher(tvContent.text)
                while (matcher.find()) {
                    val key = matcher.group()
                    val emoji: Emoji? = FaceManager.getEmojiMap().get(key)
                    emoji?.let {
                        val bmp = it.icon
                        bmp?.let {
                            val imgSpan = VerticalImageSpan(context, bmp)
                            imgSpan.drawable?.setBounds(
                                0,
                                0,
                                PixelUtils.dip2px(context, 24f),
                                PixelUtils.dip2px(context, 24f)
                            )
                            span.setSpan(imgSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                tvContent.text = span
                holder.setText(R.id.tvTime, item.createDate ?: "")
                holder.setText(R.id.tvLikeNum, LiveHotUtils.formatLiveHot(item.dianzannum ?: ""))
                var imgResId = R.mipmap.ic_dianzan_normal
                if (item.isdianzan == "1") {
                    imgResId = R.mipmap.ic_dianzan_true
                }
                holder.setImageResource(R.id.likeBtn, imgResId)
                val userAvatar = holder.itemView.findViewById<ImageView>(R.id.userAvatar)
                GlideLoaderHelper.loadCircleUrl(context, item.uheadimg ?: "", userAvatar)
                holder.setGone(R.id.tvDelate, item.uid != MMKVUtils.getRealUserId())
            }

            // showOpen and showClose decide which part is visible; setVisible leaves a hidden
            // part's space in place instead of collapsing it.
            OPEN_CLOSE -> {
                holder.setVisible(R.id.openLayout, item.showOpen)
                holder.setVisible(R.id.closeLayout, item.showClose)
            }
        }
    }
}
