/*
 * Shows the signed-in user's own posts as a paged list with pull-to-refresh and load-more, backed
 * by CommViewModel. request() sends the current pageNo to the view model. The wodedongtaiLiveData
 * observer appends each page to mDataList, advances pageNo and turns load-more on or off by
 * comparing against totalCount. Delete and like results arrive on errorLiveData, tagged by a type
 * string: a delete removes the row whose id is in shanchuid, and a like reloads from page 1. Click
 * handlers read rows from mDataList by adapter position, so that list must stay in the same order
 * as the adapter's rows.
 */
package com.dortanex.yzkj.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.UserDongTaiAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.fragment.ZhuanfaTieziDialogFragment
import com.dortanex.yzkj.holder.BottomDialogHolder
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class WodeDongtaiActivity : BaseSimpleActivity() {

    /**
     * Assigned in onCreate before any observer or request uses it, so the null-safe calls only
     * skip work before that point.
     */
    var viewModel: CommViewModel? = null
    /**
     * Holds every page loaded since the last reset; refresh and like results clear it, and each
     * response appends to it.
     */
    val mDataList:ArrayList<CommonDataListBean.CommonBean> = arrayListOf()
    private var mAdapter:UserDongTaiAdapter?= null
    private var animatorSet: AnimatorSet? = null // 点赞动画AnimatorSet

    /**
     * Both scale animators are bound to the view given when they are created and are reused until
     * the set's end listener clears them.
     */
    private var scalexAnimator: ObjectAnimator? = null
    private var scaleyAnimator: ObjectAnimator? = null

    /**
     * The next page to ask for, starting at 1. Only a non-empty response advances it: page 1 with
     * 10 rows makes it 2, and an empty page 2 leaves it at 2.
     */
    private var pageNo:Int = 1                          // 页码

    /**
     * Written in the delete confirm callback just before the delete call, and read when
     * "shanchudongtaisuc" arrives.
     */
    var shanchuid:String = ""                // 删除条目的id

    override fun getLayoutId(): Int {
        return R.layout.activity_wodedngtai
    }

    /**
     * Registers both observers and the adapter listeners first, and only then fires the first
     * request() at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarTitle?.text = "我的动态"
        viewModel = ViewModelProvider(this)[CommViewModel::class.java]
        viewModel?.wodedongtaiLiveData?.observe(this) {
            // 停止刷新加载
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            // Both finish calls run on every response, because the observer cannot tell whether a
            // refresh or a load-more triggered it.
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()
            // A response with a null dataList leaves the list, pageNo and load-more state
            // unchanged.
            it.dataList?.let { list ->
                if (list.isNotEmpty()){
                    pageNo ++
                }
                mDataList.addAll(list)
                mAdapter?.setList(mDataList)
                // This tests the accumulated list, so the empty layout is set only when no page
                // has produced any rows.
                if (mDataList.isEmpty()){
                    // 当list为空时设置 emptyView
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }
                // 当列表全部展示完毕，不能加载更多
                if (mDataList.size >= (it.totalCount ?: "0").toInt()){
                    // Example: totalCount "25" with 10 rows per page keeps load-more on after two
                    // pages (20 < 25) and turns it off after the third (30 ≥ 25). A null
                    // totalCount becomes 0, which turns load-more off after any response.
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                }else{
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
                }
            }
        }
        // Carries results tagged by type; only the two types below are handled here, and any other
        // type is ignored.
        viewModel?.errorLiveData?.observe(this) {
            when(it.type){
                "shanchudongtaisuc" -> {
                    // Removes the row by the id stored when the delete was confirmed, so a reload
                    // in between cannot shift it onto another row.
                    mDataList.removeAll { it.id == shanchuid }
                    mAdapter?.setList(mDataList)
                }
                "dainzansuc"->{
                    // A like result reloads from page 1 rather than patching one row, so isdianzan and
                    // the counts come from the server.
                    pageNo = 1
                    // Clearing first matters because the observer appends, so the reloaded page 1
                    // would otherwise follow the old rows as duplicates.
                    mDataList.clear()
                    request()
                }
            }
        }
        // 【列表】
        mAdapter = UserDongTaiAdapter(R.layout.item_user_dongtai_layout)
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = WrapContentLinearLayoutManager(context)
            adapter = mAdapter
        }
        // 帖子点击
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty())return@setOnItemClickListener
            // Type "3" posts open the video list and all other types open the post detail. A null
            // id is passed on as an empty string.
            if (mDataList[position].type == "3"){
                // 视频列表
                // 帖子id
                JumpUtils.startVideoListActivity(this@WodeDongtaiActivity, mDataList[position].id ?: "")
            }else{
                JumpUtils.startTieZiXiangQingActivity(this@WodeDongtaiActivity, mDataList[position].id ?: "")
            }
        }
        // 帖子各个点击效果
        mAdapter?.addChildClickViewIds(R.id.tvhuati, R.id.gengduo, R.id.dianzantu, R.id.fenxiang, R.id.ivtouxiang)
        // 点击话题，点赞，转发，更多，用户主页
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (mDataList.isEmpty())return@setOnItemChildClickListener
            when(view.id){
                R.id.tvhuati ->{
                    // 话题详情
                    if (mDataList[position].huatiIdLevel == "1"){
                        JumpUtils.startHuatiXiangQingActivity(this@WodeDongtaiActivity, "",mDataList[position].huatiId ?: "")
                    }else{
                        JumpUtils.startHuatiXiangQingActivity(this@WodeDongtaiActivity, mDataList[position].huatiId ?: "", "")
                    }
                }
                R.id.dianzantu -> {
                    // The icon is switched to the opposite of the current isdianzan state before
                    // the server replies. For example, "1" shows the normal icon. The row is
                    // rebound correctly later by the reload that "dainzansuc" triggers.
                    val aniView:AppCompatImageView = adapter.getViewByPosition(position, R.id.dianzantu) as AppCompatImageView// AppCompatImageView 点赞图片
                    if (mDataList[position].isdianzan == "1"){
                        aniView.setImageResource(R.mipmap.ic_dianzan_normal) // 未点赞
                    }else{
                        aniView.setImageResource(R.mipmap.ic_dianzan_true) // 点赞
                    }
                    starLikeAnimation(aniView)

                    // The result arrives on errorLiveData as "dainzansuc", not as a return value.
                    viewModel?.dainzan(this,mDataList[position].id ?: "")
                }
                R.id.fenxiang -> {
                    // 转发
                    val dialog = ZhuanfaTieziDialogFragment()
                    dialog.tieZiId = mDataList[position].id ?: ""
                    dialog.type = mDataList[position].type ?: ""
                    dialog.headimg = mDataList[position].headimg ?: ""
                    dialog.nickname = mDataList[position].nickname ?: ""
                    dialog.content = mDataList[position].content ?: ""
                    // The share preview image depends on type. Type "2" uses the first entry of
                    // imgs if there is one, type "3" uses videoimg, and other types leave videoimg
                    // unset.
                    if(mDataList[position].type == "2"){
                        if (mDataList[position].imgs?.isNotEmpty() == true){
                            dialog.videoimg = mDataList[position].imgs?.get(0) ?: ""
                        }
                    }else if (mDataList[position].type == "3"){
                        dialog.videoimg =mDataList[position].videoimg ?: ""
                    }
                    dialog.show(supportFragmentManager,"ZhuanfaTieziDialogFragment")
                }
                R.id.gengduo -> {
                    // The current user's own posts get a delete option, while other users' posts
                    // get report. In both menus the pos values 0 and 1 match the order of the list
                    // strings.
                    if (mDataList[position].uid == MMKVUtils.getRealUserId()){
                        // 删除或者转发
                        val list = arrayListOf("删除","转发")
                        BottomDialogHolder(this,list).apply {
                            callBack = object : BottomDialogHolder.BottomDialogClickCallBack{
                                override fun clickItem(pos: Int) {
                                    if (pos == 0){
                                        // 删除
                                        CommanConfimHolder(this@WodeDongtaiActivity, "温馨提示", "确定要删除吗？").apply {
                                            callBack = object : CommanConfimHolder.OnConfimCallBack{
                                                override fun onClickConfim(isConfim: Boolean) {
                                                    // Cancelling the dialog leaves shanchuid and the
                                                    // list untouched.
                                                    if (!isConfim) return
                                                    shanchuid = mDataList[position].id ?: ""
                                                    viewModel?.shanchudongtai(this@WodeDongtaiActivity
                                                        , mDataList[position].id ?: "")
                                                }

                                            }
                                        }.show()
                                    }else if (pos == 1){
                                        // Builds the same share dialog as the fenxiang branch,
                                        // from the same row fields.
                                        val dialog = ZhuanfaTieziDialogFragment()
                                        dialog.tieZiId = mDataList[position].id ?: ""
                                        dialog.type = mDataList[position].type ?: ""
                                        dialog.headimg = mDataList[position].headimg ?: ""
                                        dialog.nickname = mDataList[position].nickname ?: ""
                                        dialog.content = mDataList[position].content ?: ""
                                        if(mDataList[position].type == "2"){
                                            if (mDataList[position].imgs?.isNotEmpty() == true){
                                                dialog.videoimg = mDataList[position].imgs?.get(0) ?: ""
                                            }
                                        }else if (mDataList[position].type == "3"){
                                            dialog.videoimg =mDataList[position].videoimg ?: ""
                                        }
                                        dialog.show(supportFragmentManager,"ZhuanfaTieziDialogFragment")
                                    }
                                }
                            }
                        }.show()
                    }else{
                        // 举报或者转发
                        val list = arrayListOf("举报","转发")
                        BottomDialogHolder(this,list).apply {
                            callBack = object : BottomDialogHolder.BottomDialogClickCallBack{
                                override fun clickItem(pos: Int) {
                                    if (pos == 0){
                                        // 去举报
                                        JumpUtils.startReportActivity(this@WodeDongtaiActivity, mDataList[position].id ?: "", "2")
                                    }else if (pos == 1){
                                        val dialog = ZhuanfaTieziDialogFragment()
                                        dialog.tieZiId = mDataList[position].id ?: ""
                                        dialog.type = mDataList[position].type ?: ""
                                        dialog.headimg = mDataList[position].headimg ?: ""
                                        dialog.nickname = mDataList[position].nickname ?: ""
                                        dialog.content = mDataList[position].content ?: ""
                                        if(mDataList[position].type == "2"){
                                            if (mDataList[position].imgs?.isNotEmpty() == true){
                                                dialog.videoimg = mDataList[position].imgs?.get(0) ?: ""
                                            }
                                        }else if (mDataList[position].type == "3"){
                                            dialog.videoimg =mDataList[position].videoimg ?: ""
                                        }
                                        dialog.show(supportFragmentManager,"ZhuanfaTieziDialogFragment")
                                    }
                                }
                            }
                        }.show()
                    }
                }
                R.id.ivtouxiang -> {
                    // 用户主页
                    JumpUtils.startUserInfoActivity(this@WodeDongtaiActivity, mDataList[position].uid ?: "")
                }
            }
        }
        // Binds the adapter to the still-empty list before the first response arrives.
        mAdapter?.setList(mDataList)

        findViewById<SmartRefreshLayout>(R.id.smartLayout)?.apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                // Resets paging and clears the rows so the page 1 response replaces the list
                // instead of being appended.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    pageNo = 1
                    mDataList.clear()
                    request()
                }
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Reuses pageNo, which the observer has already advanced past the last
                    // non-empty page.
                    request()
                }
            })
        }

        request()
    }

    private fun request(){
        // pageNo is sent as a string. The reply comes back through wodedongtaiLiveData.
        viewModel?.wodedongtaiList(this,pageNo.toString())
    }

    /*
    * 点赞缩放动画
    * */
    private fun starLikeAnimation(aniView: View) {
        // The animators are created once and bound to the view passed on that call. A tap before
        // the set ends ends it first, so the end listener clears them and new ones target this view.
        animatorSet?.end()
        // The set and animators are only built when the end listener has cleared them; otherwise
        // the existing ones are reused.
        if (animatorSet == null) {
            animatorSet = AnimatorSet()
        }
        if (scalexAnimator == null) {
            // The keyframes grow the view to 1.3 times its size and return it to 1.0 on each axis.
            scalexAnimator = ObjectAnimator.ofFloat(aniView, "scaleX", 1.0f, 1.3f, 1.0f)
        }
        if (scaleyAnimator == null) {
            scaleyAnimator = ObjectAnimator.ofFloat(aniView, "scaleY", 1.0f, 1.3f, 1.0f)
        }
        // The set's 300 ms duration also applies to both child animators, and playTogether runs
        // the X and Y scales in step.
        animatorSet?.duration = 300
        animatorSet?.playTogether(scalexAnimator, scaleyAnimator)
        animatorSet?.interpolator = OvershootInterpolator()
        // start() runs before addListener. The listener is still in place when the set ends, so
        // onAnimationEnd still clears the fields.
        animatorSet?.start()
        // The listener is added once per set, as a running set is ended before a new one is built.
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }
            override fun onAnimationEnd(animator: Animator) {
                // Once the fields are null, the next tap takes the creation branches above.
                animatorSet = null
                scalexAnimator = null
                scaleyAnimator = null
            }
            override fun onAnimationCancel(animator: Animator) {
            }
            override fun onAnimationRepeat(animator: Animator) {
            }
        })
    }
}
