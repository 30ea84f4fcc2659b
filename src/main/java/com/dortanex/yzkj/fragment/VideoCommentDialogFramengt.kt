/*
 * Shows a video's comments in a dialog fragment whose content panel is pinned to the bottom 450 dp
 * of the screen, and lets the user page, comment, reply, like, delete and open or close replies.
 * Each action calls CommViewModel. Its LiveData answers come to observers set up in onViewCreated,
 * which edit mDataList in place and hand the whole list back to CommentAdapter. mDataList is one
 * flat list in which commentType marks the row: 0 is treated as a top-level comment, 1 as a shown
 * reply under its comment, and 2 as a summary row that opens or closes those replies. Count
 * changes are posted on EventBus as UpdateVideoEvent with videoId, and updatePinglunshu redraws
 * the header count.
 */
package com.dortanex.yzkj.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.CommentAdapter
import com.dortanex.yzkj.base.BaseDiaogFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.CommonDataListBean.CommonBean
import com.dortanex.yzkj.bean.PingLunBean
import com.dortanex.yzkj.bean.UpdateVideoEvent
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import org.greenrobot.eventbus.EventBus

/**
 * 评论弹框
 */
class VideoCommentDialogFramengt : BaseDiaogFragment() {
    /**
     * Scale animators and their set for the like icon; starLikeAnimation creates them when they
     * are null, and its end listener sets all three back to null.
     */
    private var scalexAnimator: ObjectAnimator? = null
    private var scaleyAnimator: ObjectAnimator? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * Read at every list request, comment and reply, and put in each posted event; when null, an
     * empty string is sent.
     */
    var videoId: String? = null
    /**
     * The flat row list shown by mAdapter; every change is followed by setList with this same
     * list, so click positions are used as indexes into it.
     */
    private var mDataList: ArrayList<CommonBean> = ArrayList<CommonBean>()
    private var mAdapter: CommentAdapter? = null
    /**
     * Page asked for by request; it starts at 1, rises after each non-empty page and goes back to
     * 1 on pull-to-refresh.
     */
    private var pageNo = 1
    private var pageSecNo = 1
    /**
     * Emptied by the comment button and set to the tapped row's id by reply, so the send callback
     * chooses between comment and huifu from it.
     */
    private var mpinlunid = ""//评论id 是用来判断 当前是评论还是回复
    private var gson = Gson()
    /**
     * Panel height in pixels from 450 dp; together with screenHeight it gives the panel's top
     * margin.
     */
    private var height = 0

    private var screenHeight = 0

    //点击回复的位置
    private var clickHuifuPosition = 0

    //点击删除的位置
    private var clickShanChuPosition = 0

    //点击点赞的位置
    private var clickZanPosition = 0

    // The rows tapped; each answer looks its row up again, since a refresh or an expand may have
    // moved or dropped it meanwhile.
    private var clickHuifuBean: CommonBean? = null
    private var clickShanChuBean: CommonBean? = null
    private var clickZanBean: CommonBean? = null

    /**
     * Count shown in the header; set from allCount on each list page, raised by one per new
     * comment or reply, and lowered on delete.
     */
    private var mtotalCount = 0
    var viewModel: CommViewModel? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the root's layout params from XML are not applied against
        // one; the panel's place is set by hand below.
        return View.inflate(activity, R.layout.video_comment_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so each dialog instance gets its own CommViewModel.
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        // Answer to a new top-level comment: the event is posted even when info is null, but the
        // row is only put at the top of the list and counted when info is present.
        viewModel?.pinglunLiveData?.observe(this) {
            EventBus.getDefault().post(UpdateVideoEvent("add", videoId ?: ""))
            it.info?.let { pingLunBean ->
                ToastUtils.show("评论成功")
                mDataList.add(0, pingLunBean)
                mAdapter?.setList(mDataList)
                mtotalCount++
                updatePinglunshu()
            }
        }

        //点赞或者删除
        viewModel?.errorLiveData?.observe(this) {
            // Like toggle success: the row is found again by object, its flag flipped and its
            // count moved by one, e.g. isdianzan "1" with dianzannum "12" becomes "0" with "11";
            // an empty count becomes "0" or "1".
            if (it.type == "dianzanpinglunSus") {
                //点赞或者取消点赞成功
                clickZanPosition = mDataList.indexOf(clickZanBean)
                if (clickZanPosition == -1) return@observe
                if (mDataList[clickZanPosition].isdianzan == "1") {
                    mDataList[clickZanPosition].isdianzan = "0"
                    if (mDataList[clickZanPosition].dianzannum.isNullOrEmpty()) {
                        mDataList[clickZanPosition].dianzannum = "0"
                    } else {
                        mDataList[clickZanPosition].dianzannum = (mDataList[clickZanPosition].dianzannum!!.toLong() - 1).toString()
                    }
                } else {
                    mDataList[clickZanPosition].isdianzan = "1"
                    if (mDataList[clickZanPosition].dianzannum.isNullOrEmpty()) {
                        mDataList[clickZanPosition].dianzannum = "1"
                    } else {
                        mDataList[clickZanPosition].dianzannum = (mDataList[clickZanPosition].dianzannum!!.toLong() + 1).toString()
                    }
                }
                mAdapter?.setList(mDataList)
            } else if (it.type == "shanchupinglunSus") {
                //删除评论和回复
                clickShanChuPosition = mDataList.indexOf(clickShanChuBean)
                if (clickShanChuPosition == -1) return@observe
                if (mDataList[clickShanChuPosition].commentType == 1) {
                    //删除的是回复
                    //在删除之前先更新数据，将删除回复信息在回复集合中删除
                    //要使用迭代器删(并发修改异常)
                    val mList = ArrayList<CommonBean>()
                    //回复的主评论位置
                    val zhupinglunposition =
                        (clickShanChuPosition downTo 0).find { mDataList[it].commentType == 0 } ?: -1
                    if (zhupinglunposition != -1) {
                        if (!mDataList[zhupinglunposition].huifuList.isNullOrEmpty()) {
                            // The reply whose id equals type2 is taken out of the parent's
                            // huifuList, so a later open of the summary row does not show it
                            // again.
                            val iterator = mDataList[zhupinglunposition].huifuList?.iterator()
                            while (iterator != null && iterator.hasNext()) {
                                val commonBean = iterator.next()
                                if (commonBean.id == it.type2) {
                                    iterator.remove()
                                }
                            }

                            // When that was the last reply, the first summary row at or after the
                            // deleted reply is removed with it; e.g. rows [C, R, S] with R deleted
                            // lose R and S, and the event reports 2.
                            if (mDataList[zhupinglunposition].huifuList != null && mDataList[zhupinglunposition].huifuList!!.isEmpty()) {
                                val clicklunposition = (clickShanChuPosition until mDataList.size).find { mDataList[it].commentType == 2 } ?: -1
                                if (clicklunposition != -1) {
                                    mList.add(mDataList[clicklunposition])
                                }
                            }
                        }
                    }
                    // The tapped reply row itself is removed in every case, even when no parent
                    // comment is found above it.
                    mList.add(mDataList[clickShanChuPosition])

                    if (mList.isNotEmpty()) {
                        mDataList.removeAll(mList)
                    }
                    // The event carries how many rows were removed, counting the reply and any
                    // summary row.
                    EventBus.getDefault().post(UpdateVideoEvent("shanchu", videoId ?: "", mList.size.toString()))
                } else if (mDataList[clickShanChuPosition].commentType == 0) {
                    //删除的是评论
                    val position = (clickShanChuPosition + 1 until mDataList.size).find { mDataList[it].commentType == 0 } ?: -1
                    //说明没有下一个主评论了，所以要用循环把后面的都删除掉
                    if (position == -1) {
                        //没有下一个评论了
                        val mList = ArrayList<CommonBean>()
                        // With no later top-level comment, every row from the comment to the end
                        // of the list goes, which covers its shown replies and summary row.
                        for (i in clickShanChuPosition until mDataList.size) {
                            mList.add(mDataList[i])
                        }
                        if (mList.isNotEmpty()) {
                            mDataList.removeAll(mList)
                        }
                        EventBus.getDefault().post(UpdateVideoEvent("shanchu", videoId ?: "", mList.size.toString()))
                    } else {
                        //还有下一个评论
                        val mList = ArrayList<CommonBean>()
                        // Rows from the comment up to the next top-level comment are removed; e.g.
                        // [C0, R, R, S, C1] with C0 at 0 deleted finds C1 at 4, removes indexes 0
                        // to 3 and reports 4.
                        for (i in clickShanChuPosition until position) {
                            mList.add(mDataList[i])
                        }
                        if (mList.isNotEmpty()) {
                            mDataList.removeAll(mList)
                        }
                        EventBus.getDefault().post(UpdateVideoEvent("shanchu", videoId ?: "", mList.size.toString()))
                    }
                }
                mAdapter?.setList(mDataList)
                // The shown total drops by the deleted row and the replies it carried (type3);
                // a reply carries none.
                mtotalCount -= 1 + (it.type3.toIntOrNull() ?: 0)
                // For example, a count of 30 after deleting a comment with type3 "4" shows 25; an
                // empty or non-numeric type3 is taken as 0.
                updatePinglunshu()
            }
        }

        // Reply success: the new reply goes into the parent comment's huifuList only when that
        // list already has entries, then is shown as a type 1 row under the tapped row, whether a
        // comment or another reply was tapped.
        viewModel?.huifuLiveData?.observe(this) {
            EventBus.getDefault().post(UpdateVideoEvent("add", videoId ?: ""))

            it.info?.let { pingLunBean ->
                ToastUtils.show("回复成功")
                clickHuifuPosition = mDataList.indexOf(clickHuifuBean)
                if (clickHuifuPosition == -1) return@let
                if (mDataList[clickHuifuPosition].commentType == 0) {
                    if (!mDataList[clickHuifuPosition].huifuList.isNullOrEmpty())
                        mDataList[clickHuifuPosition].huifuList?.add(0, pingLunBean)
                } else if (mDataList[clickHuifuPosition].commentType == 1) {
                    // A reply was tapped, so its parent is the nearest type 0 row at or above it.
                    val zhuposition = (clickHuifuPosition downTo 0).find { mDataList[it].commentType == 0 } ?: -1
                    if (zhuposition != -1) {
                        if (!mDataList[zhuposition].huifuList.isNullOrEmpty())
                            mDataList[zhuposition].huifuList?.add(0, pingLunBean)
                    }
                }
                pingLunBean.commentType = 1
                // Inserted directly after the tapped row, so a reply to a reply appears below that
                // reply rather than at the top of the thread.
                mDataList.add(clickHuifuPosition + 1, pingLunBean)
                mAdapter?.setList(mDataList)
                mtotalCount++
                updatePinglunshu()
            }
        }

        //评论列表
        viewModel?.pinglunListLiveData?.observe(this) {
            // Both refresh and load-more spinners are stopped on each answer, since this observer
            // serves both.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()
            val list = it.dataList
            if (list != null) {
                val mTanList = java.util.ArrayList<CommonBean>()
                // A summary row is added after each comment that arrives with replies; the replies
                // stay in huifuList and are not shown until opened.
                for (bean in list) {
                    mTanList.add(bean)
                    if (!bean.huifuList.isNullOrEmpty()) {
                        val huifuBean = CommonDataListBean.CommonBean()
                        huifuBean.commentType = 2 //代表回复的合计
                        huifuBean.showOpen = true
                        huifuBean.showClose = false
                        mTanList.add(huifuBean)
                    }
                }

                // The page number moves on only when the page brought rows, so an empty page is
                // asked for again on the next load-more.
                if (mTanList.isNotEmpty()) {
                    pageNo++
                }
                // Rows are appended; refresh has already cleared the list, so a refreshed first
                // page replaces the old rows.
                mDataList.addAll(mTanList)
                mAdapter?.setList(mDataList)
                if (mDataList.isEmpty()) {
                    // The empty layout is set only when no rows exist after this page.
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }
                //满一页才能执行下一页请求
                // totalCount counts comments only, so reply and summary rows are left out.
                if (mDataList.count { row -> row.commentType == 0 } >= (it.totalCount ?: "0").toInt()) {
                    // Only type 0 rows are compared, e.g. 20 comments loaded against totalCount
                    // "25" keeps load-more on; a null totalCount compares against 0 and turns it
                    // off.
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
                }
                // The header count is reset from allCount on every page, so local changes are
                // replaced by the server figure; empty or null gives 0.
                mtotalCount = if (it.allCount.isNullOrEmpty()) {
                    0
                } else {
                    it.allCount!!.toInt()
                }
                updatePinglunshu()
            }


        }
        // The adapter is set up after the observers and before the first request below, so rows
        // from the first answer have an adapter to go to.
        requireView().findViewById<RecyclerView>(R.id.commentList)?.layoutManager = WrapContentLinearLayoutManager(activity)
        mDataList.clear()
        mAdapter = CommentAdapter()
        requireView().findViewById<RecyclerView>(R.id.commentList)?.adapter = mAdapter
        mAdapter?.setList(mDataList)
        mAdapter?.addChildClickViewIds(R.id.userAvatar, R.id.llLikeLayout, R.id.tvReply, R.id.openLayout, R.id.closeLayout, R.id.tvDelate) //头像,点赞,回复,展开
        mAdapter?.setOnItemChildClickListener { ada, view, position ->

            //头像
            if (mDataList.isEmpty()) return@setOnItemChildClickListener

            // position is used directly as an index into mDataList, which every setList call hands
            // to the adapter.
            when (view.id) {
                R.id.userAvatar -> {
                    // A null uid opens the user page with an empty id.
                    JumpUtils.startUserInfoActivity(context, mDataList[position].uid ?: "")
                }

                R.id.closeLayout -> {
                    // Closing takes out the type 1 rows between the parent comment and this
                    // summary row, leaving the replies in huifuList for the next open.
                    if (mDataList[position].commentType == 2) {
                        mDataList[position].showOpen = true
                        mDataList[position].showClose = false
                        //回复的主评论位置
                        val zhupinglunposition = (position downTo 0).find { mDataList[it].commentType == 0 } ?: -1
                        if (zhupinglunposition != -1) {
                            val mTanList = java.util.ArrayList<CommonBean>()
                            for (i in zhupinglunposition + 1 until position) {
                                if (mDataList[i].commentType == 1) {
                                    mTanList.add(mDataList[i])
                                }
                            }
                            if (mTanList.isNotEmpty()) {
                                mDataList.removeAll(mTanList)
                            }

                        }

                        mAdapter?.setList(mDataList)
                    }
                }

                R.id.openLayout -> {
                    //合计
                    if (mDataList[position].commentType == 2) {
                        mDataList[position].showOpen = false
                        mDataList[position].showClose = true

                        //回复的主评论位置
                        val zhupinglunposition = (position downTo 0).find { mDataList[it].commentType == 0 } ?: -1
                        if (zhupinglunposition != -1) {
                            val mTanList = java.util.ArrayList<CommonBean>()
                            // Rows already shown are removed first, so opening again does not list
                            // a reply twice.
                            for (i in zhupinglunposition + 1 until position) {
                                if (mDataList[i].commentType == 1) {
                                    mTanList.add(mDataList[i])
                                }
                            }
                            if (mTanList.isNotEmpty()) {
                                mDataList.removeAll(mTanList)
                            }

                            //回复的主评论在集合中的位置，需要将子项也展示
                            if (mDataList[zhupinglunposition].huifuList != null) {
                                // The huifuList objects themselves are marked type 1 and inserted
                                // right after the parent, so a row and its huifuList entry are the
                                // same object; e.g. a parent at 3 with two replies puts them at 4
                                // and 5, moving the summary row to 6.
                                for (data in mDataList[zhupinglunposition].huifuList!!) {
                                    data.commentType = 1
                                }
                            }
                            if (mDataList[zhupinglunposition].huifuList != null) mDataList.addAll(zhupinglunposition + 1, mDataList[zhupinglunposition].huifuList!!)
                        }

                        mAdapter?.setList(mDataList)
                    }
                }

                R.id.llLikeLayout -> {
                    //点赞
                    clickZanPosition = position
                    clickZanBean = mDataList[position]
                    val ivDianzan = ada.getViewByPosition(position, R.id.likeBtn) as AppCompatImageView
                    ivDianzan.setImageResource(if (mDataList[clickZanPosition].isdianzan == "1") R.mipmap.ic_dianzan_normal else R.mipmap.ic_dianzan_true)
                    starLikeAnimation(ivDianzan)
                    viewModel?.dianzanpinglun(context, mDataList[position].id ?: "", requireView().findViewById(R.id.mloadingView))
                }

                R.id.tvReply -> {
                    //回复
                    clickHuifuPosition = position
                    clickHuifuBean = mDataList[position]
                    // A non-empty id makes the next send a reply to this row; a row with a null id
                    // gives an empty id, so that send is treated as a new comment.
                    mpinlunid = mDataList[position].id ?: ""
                    // commentId  回复的评论id  replyId  回复的回复的id 不有则空
                    showCommentDialog("回复" + (mDataList[position].unickname ?: "") + ":")
                }

                R.id.tvDelate -> {
                    //删除评论
                    clickShanChuPosition = position
                    clickShanChuBean = mDataList[position]
                    // The row's reply count is sent with its id; the answer is handled in the
                    // shanchupinglunSus branch above.
                    viewModel?.shanchupinglun(context, mDataList[position].id
                        ?: "", mDataList[position].huifuList?.size ?: 0, requireView().findViewById(R.id.mloadingView))
                }
            }
        }

        //关闭弹框
        requireView().findViewById<RelativeLayout>(R.id.closeLayout)?.setOnClickListener { dismiss() }
        //内容布局
        val linearParams = requireView().findViewById<ConstraintLayout>(R.id.commentLayout)?.layoutParams
        val liParams: ViewGroup.MarginLayoutParams = linearParams as ViewGroup.MarginLayoutParams

        //获取屏幕高度
        screenHeight = PixelUtils.getScreenHeight(requireContext()) //获取屏幕高度

        //得到 dialog 的高度
        height = PixelUtils.dip2px(requireContext(), 450f)

        // For example, with a 2340 px screen and a 1350 px height, the panel starts 990 px from
        // the top and fills the rest.
        liParams.topMargin = screenHeight - height
        liParams.height = height

        requireView().findViewById<ConstraintLayout>(R.id.commentLayout).layoutParams = liParams

        //关闭
        requireView().findViewById<LinearLayoutCompat>(R.id.xiaoshiview)?.setOnClickListener { dismiss() }

        //发表评论
        requireView().findViewById<TextView>(R.id.tvComment)?.setOnClickListener {
            // Cleared so the send callback makes a top-level comment even after an earlier reply.
            mpinlunid = ""

            showCommentDialog("善语结善缘，恶言伤人心")
        }

        //刷新  上拉加载
        requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The page is reset and the list emptied before the request, so the first page's
                // rows are not appended to old ones.
                pageSecNo = 1
                pageNo = 1
                mDataList.clear()
                request()
            }

            // Load-more reuses pageNo, which the list observer has already raised after the last
            // non-empty page.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request()
            }
        })
        request()

    }

    /**
     * Writes mtotalCount into the header; requireView throws if this runs after the view is gone.
     */
    private fun updatePinglunshu() {
        requireView().findViewById<TextView>(R.id.tvpinglunshu)?.text = "$mtotalCount" + "条评论"
    }

    /**
     * Every page, first or later, is asked for here; the answer arrives in the pinglunListLiveData
     * observer.
     */
    private fun request() {
        viewModel?.getpinglunList(context, videoId ?: "", pageNo.toString(), requireView().findViewById(R.id.mloadingView))
    }

    /**
     * Puts the panel back at the place set in onViewCreated, then opens SendCommentDialog with com
     * as its hint; what the user sends comes back through input.
     */
    private fun showCommentDialog(com: String) {
        val textParams = requireView().findViewById<ConstraintLayout>(R.id.commentLayout)?.layoutParams
        val textLayoutParams = textParams as ViewGroup.MarginLayoutParams
        textLayoutParams.topMargin = screenHeight - height
        textLayoutParams.height = height
        requireView().findViewById<ConstraintLayout>(R.id.commentLayout).layoutParams = textLayoutParams

        val commentDialog = SendCommentDialog()
        commentDialog.mhint = com
        commentDialog.inputListener = object : SendCommentDialog.IuputListener {
            // Both branches build the same PingLunBean with the video id, the text, mpinlunid and
            // one PingLun per mentioned uid, then send it as JSON; only the call differs, comment
            // when mpinlunid is empty and huifu otherwise.
            override fun input(content: String, aiteInfos: List<String>) {
                //评论id为空是评论，不为空才是回复
                if (mpinlunid.isEmpty()) {
                    //评论
                    val pingLunBean = PingLunBean()
                    pingLunBean.id = videoId
                    pingLunBean.content = content
                    pingLunBean.pinlunid = mpinlunid
                    val mAite = java.util.ArrayList<PingLunBean.PingLun>()
                    for (str in aiteInfos) {
                        val ping = PingLunBean.PingLun()
                        ping.uid = str
                        mAite.add(ping)
                    }
                    pingLunBean.aiteInfos = mAite
                    viewModel?.comment(context, gson.toJson(pingLunBean), requireView().findViewById(R.id.mloadingView))
                } else {
                    val pingLunBean = PingLunBean()
                    pingLunBean.id = videoId
                    pingLunBean.content = content
                    pingLunBean.pinlunid = mpinlunid
                    val mAite = java.util.ArrayList<PingLunBean.PingLun>()
                    for (str in aiteInfos) {
                        val ping = PingLunBean.PingLun()
                        ping.uid = str
                        mAite.add(ping)
                    }
                    pingLunBean.aiteInfos = mAite
                    viewModel?.huifu(context, gson.toJson(pingLunBean), requireView().findViewById(R.id.mloadingView))
                }
            }

        }
        // Shown in the child fragment manager, so the send dialog belongs to this dialog.
        commentDialog.show(childFragmentManager, "SendCommentDialog")
    }


    //星星点赞的动画
    private fun starLikeAnimation(aniView : View) {
        // The set and both animators are made once per animation. A running one is ended first,
        // so a tap on another row animates that row's view.
        animatorSet?.end()
        // Ending a running set runs its end listener, which nulls all three fields, so the checks
        // below build new animators on aniView.
        if (animatorSet == null) {
            animatorSet = AnimatorSet()
        }

        if (scalexAnimator == null) {
            // Each scale goes from 1.0 to 1.3 and back to 1.0 during the 300 ms set.
            scalexAnimator = ObjectAnimator.ofFloat(aniView, "scaleX", 1.0f, 1.3f, 1.0f)
        }

        if (scaleyAnimator == null) {
            scaleyAnimator = ObjectAnimator.ofFloat(aniView, "scaleY", 1.0f, 1.3f, 1.0f)
        }

        animatorSet?.duration = 300

        animatorSet?.playTogether(scalexAnimator, scaleyAnimator)
        animatorSet?.interpolator = OvershootInterpolator()
        animatorSet?.start()
        // The listener is added after start, which still catches the end of the running set.
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation : Animator) {

            }

            override fun onAnimationEnd(animation : Animator) {
                // With the fields cleared, the next tap builds fresh animators bound to its own
                // view.
                animatorSet = null
                scalexAnimator = null
                scaleyAnimator = null
            }

            override fun onAnimationCancel(animation : Animator) {

            }

            override fun onAnimationRepeat(animation : Animator) {

            }
        })
    }

}
