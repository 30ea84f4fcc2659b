/*
 * Shows a paged list of posts for the id passed in when the fragment is created, with like, share,
 * delete, report and navigation actions on each row. request() asks CommViewModel for page pageNo,
 * and the dianzantieziLiveData observer appends the result to mDataList, advances pageNo and turns
 * load-more on or off against totalCount. mDataList and pageNo are shared by the observers, the
 * click handlers, pull-to-refresh and onResume. Each reload path resets pageNo to 1 and clears the
 * list before requesting. viewModel stays null until loadData runs, so request() does nothing
 * before then because of the safe call.
 */
package com.dortanex.yzkj.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.UserDongTaiAdapter
import com.dortanex.yzkj.base.BaseLazyFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.holder.BottomDialogHolder
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Supplies the layout through getLayoutId and builds everything else in loadData; the list reloads
 * from the first page on every onResume.
 */
class DianzantieziFragment : BaseLazyFragment() {

    /**
     * The animator set and both scale animators are created lazily by starLikeAnimation and reset
     * to null when the animation ends.
     */
    private var animatorSet: AnimatorSet? = null
    private var scalexAnimator: ObjectAnimator? = null
    private var scaleyAnimator: ObjectAnimator? = null
    private var mAdapter: UserDongTaiAdapter? = null
    private var argId = ""
    /**
     * Stays empty until a delete is confirmed, then keeps the id of the last post confirmed for
     * deletion.
     */
    var shanchuid = ""

    /**
     * Backs the adapter and is indexed by adapter position in every click handler, so it must
     * always match what the adapter shows.
     */
    var mDataList = ArrayList<CommonDataListBean.CommonBean>()
    /**
     * The page that the next request asks for. It starts at 1 and is reset to 1 by every full
     * reload.
     */
    private var pageNo = 1
    private var viewModel: CommViewModel? = null


    companion object {
        /**
         * Stores the id under the "id" key, which onCreate reads back into argId.
         */
        fun getInstances(id: String): Fragment {
            val fragment = DianzantieziFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing bundle or a null value leaves argId as an empty string, and that empty
            // string is then sent with every request.
            argId = it.getString("id") ?: ""
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_guanzhu_fensi_layout
    }

    override fun loadData() {

        // ViewModelProvider(this) scopes the view model to this fragment, so both observers below
        // and request() share one instance.
        viewModel = ViewModelProvider(this)[CommViewModel::class.java]
        viewModel?.dianzantieziLiveData?.observe(this) {
            // Both the refresh and the load-more indicators are stopped, whichever one started the
            // request.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()
            val listBeans = it.dataList
            // A null dataList leaves the list and the load-more state unchanged. Only the
            // indicators above are stopped.
            if (listBeans != null) {
                if (listBeans.isNotEmpty()) {
                    // pageNo advances only when the page had rows, so after an empty page the next
                    // load-more asks for the same page again.
                    pageNo++
                }
                // New rows are appended. A full reload empties mDataList before requesting, so
                // appending there starts from an empty list.
                mDataList.addAll(listBeans)
                mAdapter?.setList(mDataList)
                if (mDataList.isEmpty()) {
                    // The empty view is set only when the whole list, not just the latest page,
                    // has no rows.
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }
                // A null totalCount counts as 0, which turns load-more off. For example, with
                // totalCount "25" and pages of 10, 10 and 5 rows, the size reaches 25 after the
                // third page and load-more is disabled.
                if ((mDataList.size >= (it.totalCount ?: "0").toInt())) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(
                        false
                    )
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(
                        true
                    )
                }
            }
        }
        // Success results reach this observer on errorLiveData and are told apart by their type
        // string.
        viewModel?.errorLiveData?.observe(this) {
            if (it.type == "shanchudongtaisuc") {
                // The row removed is the post whose id was stored in shanchuid when the delete was
                // confirmed, before shanchudongtai is called.
                mDataList.removeAll { it.id == shanchuid }
                mAdapter?.setList(mDataList)
            } else if (it.type == "dainzansuc") {
                // After a like succeeds the whole list is reloaded from page 1, so each row's
                // isdianzan and like icon come back from the server.
                pageNo = 1
                mDataList.clear()
                request()
            }
        }

        mAdapter = UserDongTaiAdapter(R.layout.item_user_dongtai_layout)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.run {
            // Sets WrapContentLinearLayoutManager as the layout manager and binds the adapter to
            // the RecyclerView.
            layoutManager = WrapContentLinearLayoutManager(context)
            adapter = mAdapter
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) {
                return@setOnItemClickListener
            }

            val type = mDataList[position].type
            // Type "3" opens the video list screen. Every other type opens the post detail screen.
            val isVideo = type == "3"
            if (isVideo) {
                JumpUtils.startVideoListActivity(context, mDataList[position].id ?: "")
            } else {
                JumpUtils.startTieZiXiangQingActivity(context, mDataList[position].id ?: "")
            }
        }
        // Only the views registered here reach the child click listener below.
        mAdapter?.addChildClickViewIds(
            R.id.tvhuati,
            R.id.gengduo,
            R.id.dianzantu,
            R.id.fenxiang,
            R.id.ivtouxiang
        )
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) {
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.tvhuati -> {
                    // The topic id goes in the second argument when huatiIdLevel is "1" and in the
                    // first argument otherwise. The unused slot gets an empty string.
                    if (mDataList[position].huatiIdLevel == "1") {
                        val huatiId = mDataList[position].huatiId
                        JumpUtils.startHuatiXiangQingActivity(context, "", huatiId ?: "")
                    } else {
                        val huatiId = mDataList[position].huatiId
                        JumpUtils.startHuatiXiangQingActivity(context, huatiId ?: "", "")
                    }
                }
                R.id.dianzantu -> {
                    val ivDianzan =
                        adapter.getViewByPosition(position, R.id.dianzantu) as AppCompatImageView
                    // The icon is set to the opposite of the current isdianzan before the request
                    // returns. "1" shows the normal icon; any other value shows the liked one.
                    ivDianzan.setImageResource(
                        if (mDataList[position].isdianzan == "1") R.mipmap.ic_dianzan_normal else R.mipmap.ic_dianzan_true
                    )
                    // The scale animation plays at the same moment the like request is sent, so it
                    // does not wait for the response.
                    starLikeAnimation(ivDianzan)
                    // When this request succeeds, a "dainzansuc" result arrives on errorLiveData
                    // and triggers the full reload above.
                    viewModel?.dainzan(context, mDataList[position].id ?: "")
                }
                R.id.fenxiang -> {
                    // The share dialog is filled from the tapped row, and null fields become empty
                    // strings.
                    val shareDialogFragment = ZhuanfaTieziDialogFragment()
                    shareDialogFragment.setTieZiId(mDataList[position].id ?: "")
                    shareDialogFragment.setType(mDataList[position].type ?: "")
                    shareDialogFragment.setHeadimg(mDataList[position].headimg ?: "")
                    shareDialogFragment.setNickname(mDataList[position].nickname ?: "")
                    shareDialogFragment.setContent(mDataList[position].content ?: "")
                    // For type "2", the first image is the preview when imgs is non-null and
                    // non-empty. For type "3", videoimg is the preview. Any other type gets no
                    // preview.
                    if (mDataList[position].type == "2") {
                        if (mDataList[position].imgs != null && mDataList[position].imgs!!.isNotEmpty()) {
                            shareDialogFragment.setVideoimg(mDataList[position].imgs!![0])
                        }
                    } else if (mDataList[position].type == "3") {
                        shareDialogFragment.setVideoimg(mDataList[position].videoimg ?: "")
                    }

                    shareDialogFragment.show(childFragmentManager, "ZhuanfaTieziDialogFragment")
                }
                R.id.ivtouxiang -> {
                    JumpUtils.startUserInfoActivity(context, mDataList[position].uid ?: "")
                }
                R.id.gengduo -> {
                    // Rows whose uid matches the signed-in user's id get a delete-or-share menu.
                    // All other rows get a report-or-share menu.
                    if (mDataList[position].uid == MMKVUtils.getRealUserId()) {
                        val list = arrayListOf<String>("删除", "转发")
                        val menuHolder = BottomDialogHolder(context, list)
                        menuHolder.setCallBack(object :
                            BottomDialogHolder.BottomDialogClickCallBack {
                            override fun clickItem(pos: Int) {
                                // pos is the index into the list above: 0 is delete and 1 is
                                // share.
                                if (pos == 0) {
                                    val commanConfimHolder =
                                        CommanConfimHolder(context, "温馨提示", "确定要删除吗？")
                                    commanConfimHolder.setCallBack(object :
                                        CommanConfimHolder.OnConfimCallBack {
                                        override fun onClickConfim(isConfim: Boolean) {
                                            if (!isConfim) return
                                            // The post id is recorded before the request is sent,
                                            // so the success observer knows which row to drop.
                                            shanchuid = mDataList[position].id ?: ""
                                            viewModel?.shanchudongtai(
                                                context,
                                                mDataList[position].id ?: ""
                                            )

                                        }
                                    })
                                    // The confirm dialog is shown from the menu callback, so
                                    // nothing is deleted until the user confirms.
                                    commanConfimHolder.show()

                                } else if (pos == 1) {
                                    // Builds the same share dialog as the fenxiang button, from
                                    // the same row fields.
                                    val shareDialogFragment = ZhuanfaTieziDialogFragment()
                                    shareDialogFragment.setTieZiId(
                                        mDataList[position].id ?: ""
                                    )
                                    shareDialogFragment.setType(
                                        mDataList[position].type ?: ""
                                    )
                                    shareDialogFragment.setHeadimg(
                                        mDataList[position].headimg ?: ""
                                    )
                                    shareDialogFragment.setNickname(
                                        mDataList[position].nickname ?: ""
                                    )
                                    shareDialogFragment.setContent(
                                        mDataList[position].content ?: ""
                                    )
                                    if (mDataList[position].type == "2") {
                                        if (mDataList[position].imgs != null && mDataList[position].imgs!!.isNotEmpty()) {
                                            shareDialogFragment.setVideoimg(
                                                mDataList[position].imgs!![0]
                                            )
                                        }
                                    } else if (mDataList[position].type == "3") {
                                        shareDialogFragment.setVideoimg(
                                            mDataList[position].videoimg ?: ""
                                        )
                                    }

                                    shareDialogFragment.show(
                                        childFragmentManager,
                                        "ZhuanfaTieziDialogFragment"
                                    )
                                }
                            }
                        })
                        menuHolder.show()
                    } else {
                        val list = arrayListOf<String>("举报", "转发")
                        val menuHolder = BottomDialogHolder(context, list)
                        menuHolder.setCallBack(object :
                            BottomDialogHolder.BottomDialogClickCallBack {
                            override fun clickItem(pos: Int) {
                                if (pos == 0) {
                                    // Opens the report screen for the post id with "2" as the last
                                    // argument.
                                    JumpUtils.startReportActivity(
                                        context,
                                        mDataList[position].id ?: "",
                                        "2"
                                    )
                                } else if (pos == 1) {
                                    // Builds the same share dialog as in the delete-or-share menu.
                                    val shareDialogFragment = ZhuanfaTieziDialogFragment()
                                    shareDialogFragment.setTieZiId(
                                        mDataList[position].id ?: ""
                                    )
                                    shareDialogFragment.setType(
                                        mDataList[position].type ?: ""
                                    )
                                    shareDialogFragment.setHeadimg(
                                        mDataList[position].headimg ?: ""
                                    )
                                    shareDialogFragment.setNickname(
                                        mDataList[position].nickname ?: ""
                                    )
                                    shareDialogFragment.setContent(
                                        mDataList[position].content ?: ""
                                    )
                                    if (mDataList[position].type == "2") {
                                        if (mDataList[position].imgs != null && mDataList[position].imgs!!.isNotEmpty()) {
                                            shareDialogFragment.setVideoimg(
                                                mDataList[position].imgs!![0]
                                            )
                                        }
                                    } else if (mDataList[position].type == "3") {
                                        shareDialogFragment.setVideoimg(
                                            mDataList[position].videoimg ?: ""
                                        )
                                    }

                                    shareDialogFragment.show(
                                        childFragmentManager,
                                        "ZhuanfaTieziDialogFragment"
                                    )
                                }
                            }
                        })
                        menuHolder.show()
                    }
                }
            }
        }

        // Binds the adapter to mDataList before any data arrives, so later observer calls refill
        // the same list.
        mAdapter?.setList(mDataList)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)
            ?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Load-more reuses pageNo as the observer last advanced it, so no increment is
                    // needed here.
                    request()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Pull-to-refresh follows the same reset order as onResume: page 1, clear the
                    // list, then request.
                    pageNo = 1
                    mDataList.clear()
                    request()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including the return from the detail, report or user screens, reloads the
        // list from the first page.
        pageNo = 1
        mDataList.clear()
        request()
    }

    private fun request() {
        // Sends the page number as a string together with the id taken from the arguments.
        viewModel?.dianzanshoucangtieziList(context, pageNo.toString(), argId)
    }

    /**
     * Scales the view up by 30% and back on both axes at once, over 300 ms with an overshoot.
     */
    private fun starLikeAnimation(aniView: View) {
        if (animatorSet == null) {
            animatorSet = AnimatorSet()
        }
        if (scalexAnimator == null) {
            // The animators are bound to the view passed when they are created. Because they are
            // cleared on end, a later tap builds new ones for the view tapped then.
            scalexAnimator = ObjectAnimator.ofFloat(aniView, "scaleX", 1.0f, 1.3f, 1.0f)
        }
        if (scaleyAnimator == null) {
            scaleyAnimator =
                ObjectAnimator.ofFloat(aniView, "scaleY", 1.0f, 1.3f, 1.0f)
        }
        animatorSet?.duration = 300
        animatorSet?.playTogether(scalexAnimator, scaleyAnimator)
        animatorSet?.interpolator = OvershootInterpolator()
        animatorSet?.start()
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Clearing all three fields lets the next call rebuild them for a new target view.
                animatorSet = null
                scalexAnimator = null
                scaleyAnimator = null
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
    }

}
