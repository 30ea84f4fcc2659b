/*
 * Binds each video row from a NoResultBean: Fresco avatar and thumbnail, like and collect icons
 * chosen by "1" flags, location, an @mention line, content with inline emoji images, and count
 * labels. showThumbImage is shared by all rows and read on each bind, so a change reaches only
 * rows bound afterward unless the adapter is refreshed. Bracketed tokens such as [name] are looked
 * up in FaceManager.emojiMap and covered by image spans over the same characters.
 */
package com.dortanex.yzkj.adapter

import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.utils.LiveHotUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.widge.VerticalImageSpan
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager
import java.util.regex.Pattern

class BaseVideoListAdapter(layoutResId: Int) :
    BaseQuickAdapter<NoResultBean, BaseViewHolder>(layoutResId) {
    /**
     * setShowThumbImage only stores the value and does not notify the adapter.
     */
    @JvmField var showThumbImage: Boolean = true
    fun setShowThumbImage(showThumbImage: Boolean) { this.showThumbImage = showThumbImage }
    override fun convert(holder: BaseViewHolder, item: NoResultBean) {

        val avatar: SimpleDraweeView? = holder.itemView.findViewById(R.id.userVideoAvatar)
        avatar?.setImageURI(Uri.parse(item.headimg ?: ""));
        val draweeView: SimpleDraweeView? = holder.itemView.findViewById(R.id.thumbImage)
        draweeView?.setImageURI(Uri.parse(item.videoimg ?: ""))
        // GONE also removes the thumbnail's space from the layout, unlike INVISIBLE.
        draweeView?.visibility = if (showThumbImage) View.VISIBLE else View.GONE

        holder.setImageResource(R.id.likeBtn,if (item.isdianzan=="1") R.mipmap.ic_like_video_red else R.mipmap.ic_like_video_white)
        holder.setImageResource(R.id.collectionBtn,if (item.isshoucang=="1") R.mipmap.ic_collection_video_red else R.mipmap.ic_collection_video_white)
        // The location row hides when city is null or empty, so "·今日活跃" is only shown together
        // with a city.
        holder. setGone(R.id.locationLayout,item.city.isNullOrEmpty())
        holder.setText(R.id.tvLocation,"${item.city ?: ""}·今日活跃")

        // Builds "@a @b " with a trailing space. Entries with a null or empty nickanme are
        // skipped, so a list of only such entries leaves the view hidden.
        val aitestr = StringBuilder()
        item.aiteList?.apply {
            for (bean in this) {
                if (bean.nickanme != null && bean.nickanme!!.isNotEmpty()) {
                    aitestr.append("@" + bean.nickanme)
                    aitestr.append(" ")
                }
            }
        }
        holder.setText(R.id.tvAiterName,aitestr.toString())
        holder.setGone(R.id.tvAiterName,aitestr.toString().isEmpty())

        val tvVideoContent = holder.itemView.findViewById<TextView>(R.id.tvVideoContent)
        val ssb: SpannableStringBuilder =
            SpannableStringBuilder(item.content ?: "")
        val emotionPattern =
            Pattern.compile("\\[(\\S+?)\\]")
        // The content is shown first and then scanned through the TextView's text. Spans are set
        // on ssb, which is assigned again at the end so the images appear.
        tvVideoContent.text = ssb
        val spannable= tvVideoContent.text?:""
        // The lazy \S+? matches the shortest bracketed run with no whitespace, for example
        // "[smile]" at 2..9 in "hi[smile]". The whole token, brackets included, is the map key.
        // Tokens with no entry or no icon stay as plain text.
        val m = emotionPattern.matcher(spannable)
        while (m.find()) {
            val emotionName = m.group()
            val emoji = FaceManager.emojiMap[emotionName]
            if (emoji != null) {
                val bitmap = emoji.icon
                if (bitmap != null) {
                    val vImageSpan =
                        VerticalImageSpan(
                            context,
                            bitmap
                        )
                    // These bounds fix each emoji at 24dp square, whatever the text size.
                    vImageSpan.drawable?.setBounds(
                        0,
                        0,
                        PixelUtils.dip2px(context, 24f),
                        PixelUtils.dip2px(context, 24f)
                    )
                    // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start is covered and
                    // text inserted at its end is not.
                    ssb.setSpan(
                        vImageSpan, m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        tvVideoContent.text = ssb


        holder.setText(R.id.tvUserName,"@${item.nickname?:""}")
        // The follow button is hidden for the user's own videos, where uid equals the stored id,
        // and for authors already followed, where isguanzhu is "1".
        if (item.uid==MMKVUtils.getRealUserId()||item.isguanzhu=="1"){
            holder.setGone(R.id.attention,true)
        }else  holder.setGone(R.id.attention,false)

        // A count of exactly "0" shows empty text. Any other value, including null passed as "",
        // goes through LiveHotUtils.formatLiveHot.
        if (item.dianzannum=="0"){
            holder.setText(R.id.tvLikeNum,"")
        }else holder.setText(R.id.tvLikeNum,LiveHotUtils.formatLiveHot(item.dianzannum?:""))
        if (item.pinlunnum=="0"){
            holder.setText(R.id.tvCommentNum,"")
        }else holder.setText(R.id.tvCommentNum,LiveHotUtils.formatLiveHot(item.pinlunnum?:""))
        if (item.shoucangnum=="0"){
            holder.setText(R.id.tvCollectionNum,"")
        }else holder.setText(R.id.tvCollectionNum,LiveHotUtils.formatLiveHot(item.shoucangnum?:""))
    }
}
