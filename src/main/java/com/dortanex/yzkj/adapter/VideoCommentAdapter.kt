/*
 * Shows a video's comment list with three row kinds: first-level comments, second-level replies
 * and expand/collapse rows. The inner delegate reads each bean's commentType to pick one of three
 * layouts. convert then branches on the resulting view type to fill that layout. The order of
 * beans in the list and their commentType values decide which rows appear and where.
 */
package com.dortanex.yzkj.adapter

import android.net.Uri
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.MMKVUtils

class VideoCommentAdapter :
    BaseDelegateMultiAdapter<CommonDataListBean.CommonBean, BaseViewHolder>() {
    /**
     * These values must match the commentType values stored on the beans, because the delegate
     * returns commentType unchanged as the view type.
     */
    companion object {
        // 第一层级评论
        const val FIRST_COMMENT = 0

        //第二层级评论
        const val SECOND_COMMENT = 1

        //展开收起
        const val OPEN_CLOSE = 2
    }

    init {
        // The delegate is set during construction so that every item type is resolved through it.
        // convert depends on the view types it returns.
        setMultiTypeDelegate(CommetMultiTypeDelegate())
    }

    override fun convert(holder: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        when (holder.itemViewType) {
            FIRST_COMMENT -> {
                holder.setText(R.id.tvUserName, item.unickname ?: "")
                // A null like count shows "0" here, while second-level rows show an empty string
                // instead.
                holder.setText(R.id.tvLikeNum, item.dianzannum ?: "0")
                holder.setText(R.id.tvContent, item.content ?: "")
                holder.setText(R.id.tvTime, item.createDate ?: "")
                holder.itemView.findViewById<SimpleDraweeView?>(R.id.userAvatar)?.setImageURI(Uri.parse(item.uheadimg ?: ""))
                holder.setImageResource(R.id.likeBtn, if (item.isdianzan == "1") R.mipmap.ic_dianzan_true else R.mipmap.ic_dianzan_normal)
                // The delete label is shown only when the comment's uid equals the logged-in user
                // id read from MMKVUtils. It is hidden for every other author.
                holder.setGone(R.id.tvDelate,item.uid != MMKVUtils.getRealUserId())
            }
            SECOND_COMMENT->{
                // Reply rows also fill tvPlUserName from onickname, next to the commenter's
                // unickname in tvUserName.
                holder.setText(R.id.tvPlUserName, item.onickname ?: "")
                holder.setText(R.id.tvUserName, item.unickname ?: "")
                holder.setText(R.id.tvLikeNum, item.dianzannum ?: "")
                holder.setText(R.id.tvContent, item.content ?: "")
                holder.setText(R.id.tvTime, item.createDate ?: "")
                holder.itemView.findViewById<SimpleDraweeView?>(R.id.userAvatar)?.setImageURI(Uri.parse(item.uheadimg ?: ""))
                holder.setImageResource(R.id.likeBtn, if (item.isdianzan == "1") R.mipmap.ic_dianzan_true else R.mipmap.ic_dianzan_normal)
                holder.setGone(R.id.tvDelate,item.uid != MMKVUtils.getRealUserId())
            }
            OPEN_CLOSE -> {
                // setVisible switches these layouts between visible and invisible, so a hidden
                // layout still takes up its space. The rows above use setGone instead.
                holder.setVisible(R.id.openLayout,item.showOpen)
                holder.setVisible(R.id.closeLayout,item.showClose)
            }


        }

    }

    /**
     * Registers one layout per comment level, each keyed by the constant that convert switches on.
     */
    inner class CommetMultiTypeDelegate : BaseMultiTypeDelegate<CommonDataListBean.CommonBean>() {
        init {
            addItemType(FIRST_COMMENT, R.layout.item_first_comment_layout)
            addItemType(OPEN_CLOSE, R.layout.item_open_close_layout)
            addItemType(SECOND_COMMENT, R.layout.item_sec_comment_layout)

        }

        override fun getItemType(data: List<CommonDataListBean.CommonBean>, position: Int): Int {
            // No mapping or checking happens here: the bean's commentType is the view type, and it
            // must be one of the three keys registered in init.
            return data[position].commentType
        }

    }
}
