/*
 * Fills one user post row from a CommonBean. It sets the header (avatar, mentions, name, pin
 * marker, profile line, topic), the text with emoji images, the time and city, the counts and like
 * icon, then one media area. All of this happens in convert on every bind. The photo and video
 * containers are hidden first, and each branch then re-shows only the parts it uses, so a recycled
 * row keeps nothing from the previous post. Type "3" shows a video cover. Type "2" picks a layout
 * by image count: a single image, a fixed three-image row, or a nested grid with its own adapter.
 */
package com.dortanex.yzkj.adapter

import android.graphics.drawable.Drawable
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
import java.util.regex.Matcher
import java.util.regex.Pattern

class UserDongTaiAdapter(layoutResId: Int) :
    BaseQuickAdapter<CommonBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: CommonBean) {

        //头像
        var ivtx = holder.itemView.findViewById<ImageView>(R.id.ivtouxiang)
        GlideLoaderHelper.loadCircleUrl(context,item.headimg?:"",ivtx)

        //@的用户名
        val nameBuilder = StringBuilder()
        // Each mention with a non-empty name adds "@name " (trailing space included); mentions "A"
        // and "B" give "@A @B ". The view is hidden when no mention qualifies.
        item.aiteList?.forEach {
            if (!it.nickanme.isNullOrEmpty()) {
                nameBuilder.append("@"  + it.nickanme)
                nameBuilder.append(" ")
            }
        }
        holder.setText(R.id.tvdaisebijixusdhd, nameBuilder.toString())
        holder.setGone(R.id.tvdaisebijixusdhd, nameBuilder.isEmpty())

        //名称
        holder.setText(R.id.tvmemeda, item.nickname ?: "")
        holder.setGone(R.id.zhiding, item.iszd != "1") //顶前帖子才显示
        // img_xiala is made visible on every bind.
        holder.setGone(R.id.img_xiala, false)

        //用户的年龄，性别，星座
        var nianlingxingibe = StringBuilder()
        // Null fields become empty strings, and any sex other than "1", null included, shows 女.
        // Example: age "20", sex "1", xingzuo null gives "20岁/男/".
        holder.setText(
            R.id.nianlingxingebi, nianlingxingibe.append(item.age ?: "").append("岁/")
                .append(if (item.sex == "1") "男" else "女").append("/")
                .append(item.xingzuo?:"").toString()
        )

        //话题
        holder.setGone(R.id.tvhuati, item.huati2name.isNullOrEmpty())
        // The topic view is hidden when the name is null or empty; otherwise it reads "#" plus the
        // name.
        val huatiStr = item.huati2name ?: ""
        holder.setText(R.id.tvhuati, "#" + huatiStr)

        //文本内容
        var tvContent = holder.itemView.findViewById<TextView>(R.id.yhuity)

        val contentSpanAll = SpannableStringBuilder(item.content?:"")
        // Same emoji pass as the post text elsewhere. The whole bracketed match is the map key,
        // and unknown tokens stay as text. Match offsets from the view's text are applied to
        // contentSpanAll, so both must hold the same characters.
        val groupPatter = Pattern.compile("\\[(\\S+?)\\]")
        tvContent.text = contentSpanAll
        val content: CharSequence = tvContent.text ?: ""
        val m: Matcher = groupPatter.matcher(content)
        //将[表情]文本替换为表情图片
        while (m.find()) {
            val emojiText = m.group()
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
                    contentSpanAll.setSpan(imageSpan, m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        tvContent.text = contentSpanAll


        //时间，城市
        var shijianchengshi = StringBuilder()
        // A null city gives "createDate·", and a null date gives "·city".
        holder.setText(
            R.id.shijianchengshi, shijianchengshi.append(item.createDate ?: "").append("·").append(
                item.city ?: ""
            ).toString()
        )

        //评论的数量
        holder.setText(R.id.pinglunshu, item.pinlunnum ?: "")

        //点赞的数量
        holder.setText(R.id.dianzanshu, item.dianzannum ?: "")

        // setVisible hides a count of exactly "0" but keeps its layout space. A null count stays
        // visible with empty text, because null != "0".
        holder.setVisible(R.id.dianzanshu, item.dianzannum != "0")
        holder.setVisible(R.id.pinglunshu, item.pinlunnum != "0")

        //点赞的图标
        holder.setImageResource(
            R.id.dianzantu,
            if (item.isdianzan == "1") R.mipmap.ic_dianzan_true else R.mipmap.ic_dianzan_normal
        )



        // Both media containers start hidden, and for types other than "2" and "3" they stay that
        // way.
        holder.setGone(R.id.tupianlay, true)
        holder.setGone(R.id.cl_video, true)

        if (item.type == "3") {
            holder.setGone(R.id.cl_video, false)
            val url = item.videoimg ?: ""
            //加载视频封面
            var videoiv = holder.itemView.findViewById<ImageView>(R.id.videoimage)
            // The cover uses a 7dp radius. A tap opens the video list with the post id, or "" when
            // id is null.
            GlideLoaderHelper.loadCenterCopRoundedCornersUrl(context,url,videoiv,PixelUtils.dip2px(context,7f))
            var videoview = holder.itemView.findViewById<ImageView>(R.id.videoimage)
            videoview?.setOnClickListener {
                JumpUtils.startVideoListActivity(context,item.id?:"")
            }
        } else if (item.type == "2") {
            // size is null when imgs is null; every equals check then yields false, and the post
            // falls into the final grid branch. A size of 0 or 5 or more lands there too.
            val size = item.imgs?.size
            if (size?.equals(1) == true) {
                // In the single-image layout, only danzhanglayout is shown inside tupianlay.
                holder.setGone(R.id.tupianlay, false)
                holder.setGone(R.id.danzhanglayout, false)
                holder.setGone(R.id.sanzhanglay, true)
                holder.setGone(R.id.sandiyizhangzhanwei, true)

                var ivdangePic = holder.itemView.findViewById<ImageView>(R.id.ivdange)
                GlideLoaderHelper.loadCenterCopRoundedCornersUrl(context,item.imgs!![0],ivdangePic,PixelUtils.dip2px(context,7f))
                var ivview = holder.itemView.findViewById<ImageView>(R.id.ivdange)
                ivview?.setOnClickListener {
                    // The zoom screen gets a one-item list and opens at index 0.
                    var listdatta =  arrayListOf<String>(item.imgs!![0])
                    JumpUtils.startZoomPicActivity(context,listdatta,false,0)
                }

            } else if (size?.equals(3) == true) {
                holder.setGone(R.id.tupianlay, false)
                holder.setGone(R.id.danzhanglayout, true)
                holder.setGone(R.id.sanzhanglay, false)
                holder.setGone(R.id.sandiyizhangzhanwei, true)
                // The first of the three images gets one corner setting; the second and third
                // share the opposite setting in option2.
                val option: RequestOptions =
                    RequestOptions().transform(
                        CornerTransform(
                            context,
                            PixelUtils.dip2px(
                                context,
                                7f
                            ).toFloat()
                        ).apply {
                            this.setNeedCorner(true, false, true, false)
                        })
                Glide.with(context)
                    .asBitmap()
                    .load(item.imgs!![0])
                    .apply(option)
                    .into(holder.itemView.findViewById<ImageView>(R.id.sandiyige))
                var sandiyige = holder.itemView.findViewById<ImageView>(R.id.sandiyige)
                sandiyige?.setOnClickListener {
                    // Each of the three taps builds the same three-URL list and passes its own
                    // index (0, 1 or 2), so the zoom screen opens on the tapped image.
                    var listdatta =  arrayListOf<String>(item.imgs!![0],item.imgs!![1],item.imgs!![2])
                    JumpUtils.startZoomPicActivity(context,listdatta,false,0)
                }

                var sandierge = holder.itemView.findViewById<ImageView>(R.id.sandierge)
                sandierge?.setOnClickListener {
                    var listdatta =  arrayListOf<String>(item.imgs!![0],item.imgs!![1],item.imgs!![2])
                    JumpUtils.startZoomPicActivity(context,listdatta,false,1)
                }

                var sandisange = holder.itemView.findViewById<ImageView>(R.id.sandisange)
                sandisange?.setOnClickListener {
                    var listdatta =  arrayListOf<String>(item.imgs!![0],item.imgs!![1],item.imgs!![2])
                    JumpUtils.startZoomPicActivity(context,listdatta,false,2)
                }

                val option2: RequestOptions = RequestOptions().transform(
                    CornerTransform(
                        context,
                        PixelUtils.dip2px(
                            context,
                            7f
                        ).toFloat()
                    ).apply {
                        this.setNeedCorner(false, true, false, true)
                    })
                Glide.with(context)
                    .asBitmap()
                    .load(item.imgs!![1])
                    .apply(option2)
                    .into(holder.itemView.findViewById<ImageView>(R.id.sandierge))
                Glide.with(context)
                    .asBitmap()
                    .load(item.imgs!![2])
                    .apply(option2)
                    .into(holder.itemView.findViewById<ImageView>(R.id.sandisange))
            } else if (size?.equals(2) == true||size?.equals(4) == true) {
                // Two or four images use a two-column grid, so 2 fill one row and 4 form a 2×2
                // block; the placeholder view is shown in place of the fixed layouts.
                holder.setGone(R.id.tupianlay, false)
                holder.setGone(R.id.danzhanglayout, true)
                holder.setGone(R.id.sanzhanglay, true)
                holder.setGone(R.id.sandiyizhangzhanwei, false)
                var list = arrayListOf<String>()
                // A new inner adapter and layout manager are attached to the recycled RecyclerView
                // on every bind, replacing those from the previous post.
                val adapter = Dongtai2PicAdapter(R.layout.item_user_dongtai_pic2_layout)
                val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context,2)
                recyclerView.adapter = adapter
                // list gets the URLs copied from imgs and stays empty when imgs is null; the click
                // handler passes this full list with the tapped position.
                item.imgs?.run {
                    list.addAll(this)
                }
                adapter.setList(list)
                // The empty check stops a zoom launch when there are no images; otherwise position
                // indexes list directly.
                adapter.setOnItemClickListener { adapter, view, position ->
                    if (list.isEmpty()) {
                        return@setOnItemClickListener
                    }
                    JumpUtils.startZoomPicActivity(
                        context,
                        list,
                        false,
                        position
                    )

                }
            } else {
                // Every other count, including null or zero images, uses a three-column grid; 6
                // images give two rows, and an empty list still leaves tupianlay visible with no
                // cells.
                holder.setGone(R.id.tupianlay, false)
                holder.setGone(R.id.danzhanglayout, true)
                holder.setGone(R.id.sanzhanglay, true)
                holder.setGone(R.id.sandiyizhangzhanwei, false)
                var list = arrayListOf<String>()
                val adapter = Dongtai3PicAdapter(R.layout.item_user_dongtai_pic3_layout)
                val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context,3)
                recyclerView.adapter = adapter
                item.imgs?.run {
                    list.addAll(this)
                }
                adapter.setList(list)
                // Like the two-column case, the tapped position is passed with the whole list, so
                // zoom opens on that image.
                adapter.setOnItemClickListener { adapter, view, position ->
                    if (list.isEmpty()) {
                        return@setOnItemClickListener
                    }
                    JumpUtils.startZoomPicActivity(
                        context,
                        list,
                        false,
                        position
                    )

                }
            }
        }
    }


}
