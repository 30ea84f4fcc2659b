/*
 * Shows one topic's detail screen: a header with the topic's background, icon, name and
 * description, above a paged list of the topic's posts that the user can refresh, extend, open,
 * like, forward, report or delete. request() sends the current pageNo and both topic ids to
 * CommViewModel. The huatitieziiListLiveData observer appends each returned page to mDataList,
 * advances pageNo and decides whether more can be loaded. Refresh and a successful like reset
 * pageNo to 1 and clear mDataList before requesting, because the observer only appends. Delete and
 * like successes arrive on errorLiveData as a type string, and shanchuid carries the deleted
 * post's id from the confirm dialog to that handler.
 */
package com.dortanex.yzkj.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.UserDongTaiAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.fragment.FabuLeixingDialogFragment
import com.dortanex.yzkj.fragment.ZhuanfaTieziDialogFragment
import com.dortanex.yzkj.holder.BottomDialogHolder
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class HuatiXiangQingActivity : BaseSimpleActivity() {
    /**
     * Assigned in onCreate before any observer or request uses it. It serves the list, header,
     * delete and like requests and reports their results through its LiveData fields.
     */
    var viewModel: CommViewModel? = null
    private var mAdapter: UserDongTaiAdapter? = null
    /**
     * Id of the post whose delete was last confirmed, read only by the shanchudongtaisuc handler;
     * it stays empty until a delete is confirmed.
     */
    var shanchuid=""
    override fun transparentStatus(): Boolean {
        return true;
    }

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_huatixiangqing;
    }

    /**
     * Both topic ids come from the launching intent; huati2id is read from the "id" extra.
     */
    private var huati2id = ""
    private var huati1id = ""
    /**
     * Header data from the latest huatixiangqingLiveData emission. It is null until that arrives,
     * so the participate button then passes an empty topic name.
     */
    private var huatiBean: NoResultBean? = null
    /**
     * Rows shown by the adapter, built up across pages. Every path that starts over from page 1
     * clears it first, because the list observer only appends.
     */
    var mDataList = ArrayList<CommonDataListBean.CommonBean>()
    /**
     * Next page to request. It starts at 1, and the list observer advances it only when a page
     * brings rows, so an empty page is asked for again on the next load-more.
     */
    private var pageNo = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings. Both ids go into every list request, and huati2id also
        // loads the header.
        huati1id = intent?.getStringExtra("huati1id") ?: ""
        huati2id = intent?.getStringExtra("id") ?: ""
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.huatitieziiListLiveData?.observe(this) {
            // Both spinners are stopped on every result, because this one observer serves the
            // first load, refresh and load-more.
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()
            // A null dataList leaves the rows, pageNo and the load-more switch as they were.
            if (it.dataList != null) {
                if (it.dataList?.size!! > 0) {
                    pageNo++
                }
                mDataList.addAll(it.dataList!!)
                mAdapter?.setList(mDataList)
                if (mDataList.isEmpty()) {
                    // The empty layout is set only when no rows at all are held after the append,
                    // so an empty later page does not hide rows already shown.
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }
                // Load-more stays on while fewer rows are held than totalCount reports. With
                // totalCount "25", 20 rows keep it on and 25 turn it off. A null totalCount counts
                // as 0 and turns it off; a non-numeric one makes toInt throw.
                if (mDataList.size >= (it.totalCount ?: "0").toInt()) {
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
                }

            }

        }
        // errorLiveData also carries success events, told apart by type; any other type is ignored
        // here.
        viewModel?.errorLiveData?.observe(this) {
            when (it.type) {
                "shanchudongtaisuc" -> {
                    // The row is removed by the deleted post's id, so a refresh or reload in
                    // between cannot shift it onto another row.
                    mDataList.removeAll { it.id == shanchuid }
                    mAdapter?.setList(mDataList)
                }
                "dainzansuc" -> {
                    // After a like succeeds the whole list is reloaded from page 1, so the icon
                    // set optimistically below is replaced by the server's isdianzan.
                    pageNo = 1
                    mDataList.clear()
                    request()
                }
            }
        }
        findViewById<AppCompatImageView>(R.id.fanhui)?.setOnClickListener {
            finish()
        }
        // Opens the publish-type dialog for this topic with huati2id and the header's name.
        findViewById<ShapeTextView>(R.id.canyuhuati)?.setOnClickListener {
            var dialogFragment = FabuLeixingDialogFragment()
            dialogFragment.huati2id = huati2id
            dialogFragment.huatiname = huatiBean?.name ?: ""
            dialogFragment.show(supportFragmentManager, "FabuLeixingDialogFragment")
        }
        mAdapter = UserDongTaiAdapter(R.layout.item_user_dongtai_layout)
        findViewById<RecyclerView>(R.id.recyclerView)
            ?.apply {
                layoutManager = WrapContentLinearLayoutManager(this@HuatiXiangQingActivity)
                adapter = mAdapter
            }
        mAdapter?.setList(mDataList)
        // Type "3" posts open the video list at that post, and every other type opens post detail.
        // The empty check drops clicks while no rows are held.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if(mDataList.isEmpty()){
                return@setOnItemClickListener
            }
            if (mDataList[position].type=="3"){
                JumpUtils.startVideoListActivity(this, mDataList[position].id ?: "")
            }else{
                JumpUtils.startTieZiXiangQingActivity(this, mDataList[position].id ?: "")
            }
        }
        // Only clicks on these child views reach the child-click listener below.
        mAdapter?.addChildClickViewIds(
            R.id.tvhuati,
            R.id.shanchu,
            R.id.dianzantu,
            R.id.fenxiang,
            R.id.ivtouxiang,
        )
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if(mDataList.isEmpty()){
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.ivtouxiang -> {
                    var userId = mDataList[position].uid
                    JumpUtils.startUserInfoActivity(this, userId ?: "")
                }
                // The forward dialog gets the post's id, type, author and text. Its preview image
                // is the first picture for type "2" (only if there is one), the video cover for
                // type "3", and is left unset for other types. Both menus of the shanchu button
                // repeat the same setup.
                R.id.fenxiang -> {
                    var dialog = ZhuanfaTieziDialogFragment()
                    dialog.tieZiId = mDataList[position].id ?: ""
                    dialog.type = mDataList[position].type ?: ""
                    dialog.headimg = mDataList[position].headimg ?: ""
                    dialog.nickname = mDataList[position].nickname ?: ""
                    dialog.content = mDataList[position].content ?: ""
                    if (mDataList[position].type == "2") {
                        if (!(mDataList[position].imgs.isNullOrEmpty())) {
                            dialog.videoimg = mDataList[position].imgs?.get(0)
                        }
                    } else if (mDataList[position].type == "3") {
                        dialog.videoimg = mDataList[position].videoimg ?: ""
                    }
                    dialog.show(supportFragmentManager, "ZhuanfaTieziDialogFragment")
                }
                R.id.shanchu -> {
                    // The post's author (uid equal to the logged-in user id) gets a delete and
                    // forward menu; anyone else gets report and forward. clickItem's pos is the
                    // index in that menu list, so 0 is the first entry.
                    if (mDataList[position].uid == MMKVUtils.getRealUserId()) {
                        var dataList = arrayListOf<String>("删除", "转发")
                        var holder = BottomDialogHolder(this, dataList)
                        holder.callBack =
                            object : BottomDialogHolder.BottomDialogClickCallBack {
                                override fun clickItem(pos: Int) {
                                    when (pos) {
                                        0 -> {
                                            var comnfimHolder = CommanConfimHolder(
                                                this@HuatiXiangQingActivity,
                                                "温馨提示",
                                                "确定要删除吗？"
                                            )
                                            comnfimHolder.callBack = object :
                                                CommanConfimHolder.OnConfimCallBack {
                                                override fun onClickConfim(isConfim: Boolean) {
                                                    // Cancelling the confirm dialog sends no request and
                                                    // leaves shanchuid unchanged.
                                                    if (!isConfim) return
                                                    // The post id is kept so the delete-success event
                                                    // can remove that row locally instead of reloading
                                                    // the list.
                                                    shanchuid=mDataList[position].id ?: ""
                                                    viewModel?.shanchudongtai(
                                                        this@HuatiXiangQingActivity,
                                                        mDataList[position].id ?: ""
                                                    )
                                                }
                                            }
                                            comnfimHolder.show()
                                        }
                                        1 -> {
                                            var dialog = ZhuanfaTieziDialogFragment()
                                            dialog.tieZiId = mDataList[position].id ?: ""
                                            dialog.type = mDataList[position].type ?: ""
                                            dialog.headimg = mDataList[position].headimg ?: ""
                                            dialog.nickname = mDataList[position].nickname ?: ""
                                            dialog.content = mDataList[position].content ?: ""
                                            if (mDataList[position].type == "2") {
                                                if (!(mDataList[position].imgs.isNullOrEmpty())) {
                                                    dialog.videoimg = mDataList[position].imgs?.get(0)
                                                }
                                            } else if (mDataList[position].type == "3") {
                                                dialog.videoimg = mDataList[position].videoimg ?: ""
                                            }
                                            dialog.show(
                                                supportFragmentManager,
                                                "ZhuanfaTieziDialogFragment"
                                            )
                                        }
                                    }
                                }
                            }
                        holder.show()
                    } else {
                        var dataList = arrayListOf<String>("举报", "转发")
                        var holder = BottomDialogHolder(this, dataList)
                        holder.callBack =
                            object : BottomDialogHolder.BottomDialogClickCallBack {
                                override fun clickItem(pos: Int) {
                                    when (pos) {
                                        0 -> {
                                            // Opens the report screen with the post id and the
                                            // fixed "2" argument.
                                            JumpUtils.startReportActivity(
                                                this@HuatiXiangQingActivity,
                                                mDataList[position].id ?: "",
                                                "2"
                                            )
                                        }
                                        1 -> {
                                            var dialog = ZhuanfaTieziDialogFragment()
                                            dialog.tieZiId = mDataList[position].id ?: ""
                                            dialog.type = mDataList[position].type ?: ""
                                            dialog.headimg = mDataList[position].headimg ?: ""
                                            dialog.nickname = mDataList[position].nickname ?: ""
                                            dialog.content = mDataList[position].content ?: ""
                                            if (mDataList[position].type == "2") {
                                                if (!(mDataList[position].imgs.isNullOrEmpty())) {
                                                    dialog.videoimg = mDataList[position].imgs?.get(0)
                                                }
                                            } else if (mDataList[position].type == "3") {
                                                dialog.videoimg = mDataList[position].videoimg ?: ""
                                            }
                                            dialog.show(
                                                supportFragmentManager,
                                                "ZhuanfaTieziDialogFragment"
                                            )
                                        }
                                    }

                                }
                            }
                        holder.show()
                    }
                }
                R.id.tvhuati -> {
                    // A level "1" topic id goes in the third argument with the second left empty;
                    // any other level puts it in the second with the third empty.
                    if (mDataList[position].huatiIdLevel == "1") {
                        JumpUtils.startHuatiXiangQingActivity(
                            this@HuatiXiangQingActivity,
                            "",
                            mDataList[position].huatiId ?: ""
                        )
                    } else {
                        JumpUtils.startHuatiXiangQingActivity(
                            this@HuatiXiangQingActivity,
                            mDataList[position].huatiId ?: "",
                            ""
                        )
                    }
                }

                R.id.dianzantu -> {
                    // isdianzan holds the state before this tap, so "1" switches the icon back to
                    // normal. The icon changes and animates before the request returns.
                    var dianzanView =
                        adapter.getViewByPosition(position, R.id.dianzantu) as AppCompatImageView
                    if (mDataList[position].isdianzan == "1") {
                        dianzanView.setImageResource(R.mipmap.ic_dianzan_normal)
                    } else {
                        dianzanView.setImageResource(R.mipmap.ic_dianzan_true)
                    }
                    starLikeAnimation(dianzanView)
                    // No local field changes here. isdianzan is updated only by the page-1 reload
                    // that the success event triggers, so a second tap before that reload still
                    // sees the old value.
                    viewModel?.dainzan(
                        this@HuatiXiangQingActivity,
                        mDataList[position].id ?: "",
                    )
                }
            }
        }
        findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            // Load-more uses pageNo as the observer already advanced it, so page 2 is asked for
            // once page 1 has returned rows.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request()
            }

            // Refresh resets to page 1 and clears the rows before requesting, so the observer's
            // append rebuilds the list from nothing.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                mDataList.clear()
                request()
            }

        })
        // First page load, with pageNo still 1.
        request()

        // huatiBean is kept so the participate button can pass the topic name.
        viewModel?.huatixiangqingLiveData?.observe(this) {
            huatiBean = it
            // The large image uses beijing when it is non-empty and otherwise falls back to the
            // icon. The icon also goes into the small image with 8dp rounded corners, and the name
            // is shown with a leading "#".
            if (!(it?.beijing.isNullOrEmpty())) {
                GlideLoaderHelper.loadUrl(this, it?.beijing!!, findViewById(R.id.huatifnegmian))
            } else {
                GlideLoaderHelper.loadUrl(this, it?.icon ?: "", findViewById(R.id.huatifnegmian))
            }
            GlideLoaderHelper.loadCenterCopRoundedCornersUrl(
                this,
                it?.icon ?: "",
                findViewById(R.id.xiaohuatifnegmian),
                PixelUtils.dip2px(this, 8f)
            )
            findViewById<TextView>(R.id.huatititle)?.text = "#" + ( it?.name ?: "")
            findViewById<TextView>(R.id.huatidesc)?.text = it?.content ?: ""
        }
        viewModel?.huatixiangqing(this, huati2id)
    }

    /**
     * Sends pageNo as a string together with huati1id and huati2id; results arrive in
     * huatitieziiListLiveData. Callers that start over set pageNo to 1 and clear mDataList first.
     */
    private fun request() {
        viewModel?.huatitieziiList(this, pageNo.toString(), huati1id, huati2id)
    }

    /**
     * The set and both animators are built for the view passed on the first tap and are dropped
     * when the run ends.
     */
    private var animatorSet: AnimatorSet? = null
    private var scalexAnimator: ObjectAnimator? = null
    private var scaleyAnimator: ObjectAnimator? = null
    /**
     * Scales the like icon from 1 to 1.3 and back on both axes together over 300 ms with an
     * overshoot interpolator. Missing pieces are built lazily. The end listener nulls all three,
     * so the next tap builds new animators bound to the view it passes.
     */
    private fun starLikeAnimation(aniView: View) {
        if (animatorSet == null) {
            animatorSet = AnimatorSet();
        }
        if (scalexAnimator == null) {
            scalexAnimator = ObjectAnimator.ofFloat(aniView, "scaleX", 1f, 1.3f, 1f);
        }
        if (scaleyAnimator == null) {
            scaleyAnimator = ObjectAnimator.ofFloat(aniView, "scaleY", 1f, 1.3f, 1f);
        }
        animatorSet?.duration = 300
        animatorSet?.playTogether(scalexAnimator, scaleyAnimator)
        animatorSet?.interpolator = OvershootInterpolator()
        animatorSet?.start()
        // The listener is added after start(). The end callback still reaches it because a 300 ms
        // run ends on later frames.
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                animatorSet = null
                scalexAnimator = null
                scaleyAnimator = null
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
    }

}
