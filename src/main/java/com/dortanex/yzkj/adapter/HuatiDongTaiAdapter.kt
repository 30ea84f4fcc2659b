/*
 * Binds one post per list row: the avatar, the nickname, an optional "#" topic tag, the text with
 * bracketed emoji codes drawn as inline images, the like and comment counts and a media area. Each
 * bind first hides both media containers. It then opens one layout, picked from item.type and the
 * number of images: a video thumbnail for type "3", and for type "2" a single image, a three-image
 * split or a nested grid of two or three columns. Tapping an image opens the zoom screen through
 * JumpUtils with the image list and the tapped index. Tapping the video thumbnail opens the video
 * list for the item id.
 */
package com.dortanex.yzkj.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean.CommonBean
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.widge.CornerTransform
import com.dortanex.yzkj.widge.VerticalImageSpan
import com.tencent.qcloud.tuikit.timcommon.bean.Emoji
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager
import java.util.regex.Pattern

//用户动态
class HuatiDongTaiAdapter(layoutResId: Int) :
    BaseQuickAdapter<CommonBean, BaseViewHolder>(layoutResId) {
    /**
     * Runs on every bind, including rebinds of recycled holders, so each visibility that can
     * change between item types is set explicitly here.
     */
    override fun convert(holder: BaseViewHolder, item: CommonBean) {
        val ivtouxiang = holder.getView<ImageView>(R.id.ivtouxiang)
        GlideLoaderHelper.loadCircleUrl(
            context, item.headimg ?: "", ivtouxiang
        )
        holder.setText(R.id.nickname, item.nickname ?: "")
        //话题
        holder.setGone(R.id.huatiTxt, item.huati2name.isNullOrEmpty())
        holder.setText(R.id.huatiTxt, "#" + (item.huati2name ?: ""))
        //内容
        val tvcontent = holder.getView<TextView>(R.id.tvContent)
        val text = item.content ?: ""
        // Spans are added to this builder, and the TextView shows the builder, so the regex
        // offsets and the span offsets refer to the same characters.
        val spannableString = SpannableStringBuilder(text)
        tvcontent.text = spannableString
        // Matches the shortest run of non-whitespace inside square brackets: in "hi[smile]!" it
        // finds "[smile]" at start 2 and end 9. A space inside the brackets stops a match.
        val matcher = Pattern.compile("\\[(\\S+?)\\]").matcher(tvcontent.text ?: "")
        while (matcher.find()) {
            val faceName = matcher.group()
            // The key is the whole match, brackets included. Codes missing from the emoji map stay
            // as plain text.
            val emoji: Emoji? = FaceManager.getEmojiMap().get(faceName)
            emoji?.let {
                emoji.icon?.let { icon ->
                    val imageSpan = VerticalImageSpan(context, icon)
                    // Each emoji is drawn as a 24dp square, whatever the icon's own size.
                    imageSpan.drawable?.setBounds(
                        0, 0, PixelUtils.dip2px(context, 24f), PixelUtils.dip2px(context, 24f)
                    )
                    // The span covers the whole bracketed code, so those characters are replaced
                    // on screen by the image.
                    spannableString.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        // Set again after the loop so the view is given the builder that now holds all the emoji
        // spans.
        tvcontent.text = spannableString
        //其它
        holder.setText(R.id.pinluntxt, item.pinlunnum ?: "")
        holder.setText(R.id.dianzantxt, item.dianzannum ?: "")
        // A count is hidden only when it is exactly "0". A null count shows as empty text and
        // stays visible.
        holder.setGone(R.id.dianzantxt, item.dianzannum == "0")
        holder.setGone(R.id.pinluntxt, item.pinlunnum == "0")
        holder.setImageResource(
            R.id.dianzanimage,
            if (item.isdianzan == "1") R.mipmap.ic_dianzan_true else R.mipmap.ic_dianzan_normal
        )
        // Both media containers start hidden, so a recycled row keeps no media from another item.
        // Types other than "2" and "3" end with no media shown.
        holder.setGone(R.id.tupianlay, true)
        holder.setGone(R.id.videotupianlay, true)
        if (item.type == "3") {
            holder.setGone(R.id.videotupianlay, false)
            val videoimage = holder.getView<ImageView>(R.id.videoimage)
            GlideLoaderHelper.loadCenterCopRoundedCornersUrl(
                context,
                item.videoimg ?: "",
                videoimage,
                PixelUtils.dip2px(context, 7f)
            )
            // Fetches the same view as videoimage. An item with a null id opens the video list
            // with "".
            val videoimage1 = holder.getViewOrNull<ImageView>(R.id.videoimage)
            videoimage1?.setOnClickListener {
                JumpUtils.startVideoListActivity(context, item.id ?: "")
            }
        } else if (item.type == "2") {
            // A null image list matches no case and falls to the else branch. So do 0 images and 5
            // or more.
            when (item.imgs?.size) {
                1 -> {
                    holder.setGone(R.id.tupianlay, false)
                    holder.setGone(R.id.danpicture, false)
                    holder.setGone(R.id.sanzhanglay, true)
                    holder.setGone(R.id.sanzhangimage, true)
                    val ivdange = holder.getView<ImageView>(R.id.ivdange)
                    GlideLoaderHelper.loadCenterCopRoundedCornersUrl(
                        context, item.imgs!![0], ivdange,
                        PixelUtils.dip2px(context, 7f)
                    )
                    val ivdange1 = holder.getViewOrNull<ImageView>(R.id.ivdange)
                    ivdange1?.setOnClickListener {
                        // The zoom screen gets a one-element list and starts at index 0.
                        JumpUtils.startZoomPicActivity(context, arrayListOf(item.imgs!![0]), false, 0)
                    }
                }
                3 -> {
                    holder.setGone(R.id.tupianlay, false)
                    holder.setGone(R.id.danpicture, true)
                    holder.setGone(R.id.sanzhanglay, false)
                    holder.setGone(R.id.sanzhangimage, true)
                    val sandiyige = holder.getViewOrNull<ImageView>(R.id.sandiyige)
                    // All three cells open the same three-image list, each starting at its own
                    // index: 0, 1 or 2.
                    sandiyige?.setOnClickListener {
                        JumpUtils.startZoomPicActivity(
                            context,
                            arrayListOf(item.imgs!![0], item.imgs!![1], item.imgs!![2]),
                            false, 0
                        )
                    }
                    val sandierge = holder.getViewOrNull<ImageView>(R.id.sandierge)
                    sandierge?.setOnClickListener {
                        JumpUtils.startZoomPicActivity(
                            context,
                            arrayListOf(item.imgs!![0], item.imgs!![1], item.imgs!![2]),
                            false, 1
                        )
                    }
                    val sandisange = holder.getViewOrNull<ImageView>(R.id.sandisange)
                    sandisange?.setOnClickListener {
                        JumpUtils.startZoomPicActivity(
                            context,
                            arrayListOf(item.imgs!![0], item.imgs!![1], item.imgs!![2]),
                            false, 2
                        )
                    }
                    val cornerTransform =
                        CornerTransform(context, PixelUtils.dip2px(context, 7f))
                    // The first image gets one corner pattern. The second and third share the
                    // complementary pattern built below.
                    cornerTransform.setNeedCorner(true, false, true, false)
                    val options: RequestOptions = RequestOptions.bitmapTransform(cornerTransform)
                    Glide.with(context).asBitmap()
                        .load(item.imgs!![0])
                        .apply(options)
                        .into(holder.getView(R.id.sandiyige))
                    val cornerTransform1 =
                        CornerTransform(context, PixelUtils.dip2px(context, 7f))
                    cornerTransform1.setNeedCorner(false, true, false, true)
                    val options1: RequestOptions = RequestOptions.bitmapTransform(cornerTransform1)
                    Glide.with(context).asBitmap()
                        .load(item.imgs!![1])
                        .apply(options1)
                        .into(holder.getView(R.id.sandierge))
                    // The third image reuses options1, so it gets the same corners as the second.
                    Glide.with(context).asBitmap()
                        .load(item.imgs!![2])
                        .apply(options1)
                        .into(holder.getView(R.id.sandisange))
                }
                // Two or four images go into a two-column nested grid. A new adapter and layout
                // manager are created on every bind.
                2, 4 -> {
                    holder.setGone(R.id.tupianlay, false)
                    holder.setGone(R.id.danpicture, true)
                    holder.setGone(R.id.sanzhanglay, true)
                    holder.setGone(R.id.sanzhangimage, false)
                    val mDongtaiPic = ArrayList<String>()
                    val userDongtaiTwoPic = Dongtai2PicAdapter(R.layout.item_user_dongtai_pic2_layout)
                    val rv = holder.getView<RecyclerView>(R.id.recyclerView)
                    rv.layoutManager = GridLayoutManager(rv.context, 2)
                    rv.adapter = userDongtaiTwoPic
                    // The click handler reads this same list, so a tap's position maps directly to
                    // an index in the list sent to the zoom screen.
                    mDongtaiPic.addAll(item.imgs ?: arrayListOf())
                    userDongtaiTwoPic.setList(mDongtaiPic)
                    userDongtaiTwoPic.setOnItemClickListener { _, _, position ->
                        if (mDongtaiPic.isEmpty()) return@setOnItemClickListener
                        JumpUtils.startZoomPicActivity(context, mDongtaiPic, false, position)
                    }
                }
                else -> {
                    // Covers null, 0 and 5 or more images with a three-column grid. A null list
                    // gives an empty grid, and taps are then ignored by the check below.
                    holder.setGone(R.id.tupianlay, false)
                    holder.setGone(R.id.danpicture, true)
                    holder.setGone(R.id.sanzhanglay, true)
                    holder.setGone(R.id.sanzhangimage, false)
                    val mDongtaiPic = ArrayList<String>()
                    val userDongtaiThreePic = Dongtai3PicAdapter(R.layout.item_user_dongtai_pic3_layout)
                    val rv = holder.getView<RecyclerView>(R.id.recyclerView)
                    rv.layoutManager = GridLayoutManager(rv.context, 3)
                    rv.adapter = userDongtaiThreePic
                    mDongtaiPic.addAll(item.imgs ?: arrayListOf())
                    userDongtaiThreePic.setList(mDongtaiPic)
                    userDongtaiThreePic.setOnItemClickListener { _, _, position ->
                        if (mDongtaiPic.isEmpty()) return@setOnItemClickListener
                        JumpUtils.startZoomPicActivity(context, mDongtaiPic, false, position)
                    }
                }

            }
        }
    }


}
