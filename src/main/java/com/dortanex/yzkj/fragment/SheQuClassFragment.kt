/*
 * Shows one community feed tab: a paged list of posts and, for category tabs, a pager of topic
 * pages above it. The id argument picks the feed. loadData, an override from BaseLazyFragment,
 * creates the CommViewModel, registers observers for topics, posts and action results, wires up
 * the list adapter and refresh layout, and then requests the first page. Post pages arrive through
 * homeTieziListLiveData and are appended to mDataList, and pageNo advances after each non-empty
 * page. Like and delete taps record their target before sending the request. Success events on
 * errorLiveData then update mDataList locally and push it back to the adapter.
 */
package com.dortanex.yzkj.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.FragmentAdapter
import com.dortanex.yzkj.adapter.UserDongTaiAdapter
import com.dortanex.yzkj.base.BaseLazyFragment
import com.dortanex.yzkj.bean.CommonDataListBean.CommonBean
import com.dortanex.yzkj.holder.BottomDialogHolder
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class SheQuClassFragment : BaseLazyFragment() {
    /**
     * These three animators are shared by every like tap and cleared together when the set ends,
     * so at most one like animation runs at a time.
     */
    private var animatorSet: AnimatorSet? = null
    private var scalexAnimator: ObjectAnimator? = null
    private var scaleyAnimator: ObjectAnimator? = null
    // The post liked and the id of the post deleted at tap time, so an answer still finds its
    // post after a refresh has replaced the list.
    private var dianzanbean: CommonBean? = null
    var shanchuid=""

    var viewModel: CommViewModel? = null

    /**
     * Either "zuixin", "guanzhu" or a category id. It decides both the request parameters and
     * whether topics are loaded.
     */
    private var id = ""
    /**
     * Collects topics across emissions of fenleihuatiListLiveData. It is appended to and never
     * cleared in this class.
     */
    private var huatiList = ArrayList<CommonBean>()

    companion object {
        // Builds the tab with its feed id in the arguments bundle, where onCreate reads it back.
        fun getInstances(id: String): Fragment {
            val fragment = SheQuClassFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives "". That empty id is then handled like a category id, so
        // request sends an empty category and gethuati asks for topics of "".
        id = arguments?.getString("id") ?: ""
    }

    /**
     * Index of the last selected topic page. It is only written by the page-change listener.
     */
    var curPos = 0
    /**
     * Recolours every dot in llPointLayout so that only the one at pos is purple and the rest are
     * light grey. The layout is looked up again for each child, and a missing layout means no dots
     * are updated.
     */
    private fun updatePointView(pos: Int) {
        val childCount = requireView().findViewById<LinearLayoutCompat>(R.id.llPointLayout)
            ?.childCount ?: 0
        for (i in 0 until childCount) {
            requireView().findViewById<LinearLayoutCompat>(R.id.llPointLayout)?.getChildAt(i)
                ?.findViewById<ShapeTextView>(R.id.tvPoint)?.shapeBuilder?.setShapeSolidColor(
                    if (i == pos) Color.parseColor("#A935F6") else Color.parseColor("#F0F0F0")
                )?.into(
                    requireView().findViewById<LinearLayoutCompat>(R.id.llPointLayout)?.getChildAt(i)
                        ?.findViewById(R.id.tvPoint)
                )
        }
    }


    /**
     * Asks for page pageNo of posts, with the last argument fixed at "1". For example, id "zuixin"
     * sends type "2" with no category, "guanzhu" sends "3" with no category, and a category id
     * "17" sends an empty type with category "17".
     */
    private fun request() {
        viewModel?.homeTieziList(
            context,
            pageNo.toString(),
            if (id == "zuixin") "2" else (if (id == "guanzhu") "3" else ""),
            if (id == "zuixin" || id == "guanzhu") "" else id,
            "1"
        )
    }


    /**
     * Topic results arrive in fenleihuatiListLiveData, whose observer in loadData builds the topic
     * pager.
     */
    private fun gethuati() {
        viewModel?.fenleihuatiList(context, id)
    }


    override fun loadData() {
        // The ViewModel is scoped to this fragment, and each observer below uses the fragment
        // itself as lifecycle owner.
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.fenleihuatiListLiveData?.observe(this) {
            it.dataList?.let { data ->
                huatiList.addAll(data)
            }

            // The topic area is shown only once at least one topic has arrived. The category
            // branch further down hides it first.
            requireView().findViewById<ShapeConstraintLayout>(R.id.huotilayout)?.visibility = if(huatiList.isEmpty()) View.GONE else View.VISIBLE

            // Groups of four topics per pager page. For example, 10 topics give 3 pages holding 4,
            // 4 and 2 topics.
            val pages = splitList(huatiList, 4)

            AppUtil.debug("分成几页", "count:: ${pages.size}")

            // The pager pages and dots are rebuilt from scratch on each emission, so they always
            // match the current huatiList.
            huatifragmentList.clear()
            requireView().findViewById<LinearLayoutCompat>(R.id.llPointLayout)?.removeAllViews()
            pages.forEachIndexed { index, page ->
                val pageTopics = ArrayList<CommonBean>(page)
                val huatiFragment = HuatiFragment.getInstances().apply {
                    huati1id = this@SheQuClassFragment.id
                    dataList = pageTopics
                }
                huatifragmentList.add(huatiFragment)

                // One dot per page. Only the first is drawn purple, which matches the pager
                // starting at page 0.
                val pointView = View.inflate(context, R.layout.item_point_layout, null)
                pointView.findViewById<ShapeTextView>(R.id.tvPoint).shapeBuilder?.setShapeSolidColor(
                    if (index == 0) Color.parseColor("#A935F6") else Color.parseColor(
                        "#F0F0F0"
                    )
                )?.into(pointView.findViewById(R.id.tvPoint))
                requireView().findViewById<LinearLayoutCompat>(R.id.llPointLayout)?.addView(pointView)

            }

            requireView().findViewById<ViewPager>(R.id.viewPager)?.let { viewPager ->
                viewPager.adapter = FragmentAdapter(huatifragmentList, childFragmentManager)
                // All pages stay alive, so swiping back never recreates a topic page.
                viewPager.offscreenPageLimit = huatifragmentList.size
            }
            requireView().findViewById<ViewPager>(R.id.viewPager)
                ?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    // Keeps curPos and the dot colours in step with the page the user lands on.
                    override fun onPageSelected(position: Int) {
                        curPos = position
                        updatePointView(position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }

                })


        }

        // This LiveData also carries success events. The type string decides which local change is
        // made.
        viewModel?.errorLiveData?.observe(this) {
            if (it.type == "shanchudongtaisuc") {
                // shanchuid is set in the confirm callback just before the delete request. The
                // post removed is whichever was confirmed last, so only one delete should be
                // pending at a time.
                mDataList.removeAll { bean -> bean.id == shanchuid }
                // Removes every entry whose id matches, so duplicates of the same post go too.
                // Nothing changes if the post is already gone.
                mAdapter?.setList(mDataList)
            }
            else if(it.type=="dainzansuc") {
                // The like state is flipped locally only after the server reports success, on the
                // post tapped, if the list still holds it. For example, a liked post with
                // dianzannum "5" becomes "0"/"4", and an unliked one with "5" becomes "1"/"6". A
                // null or empty count becomes "0" or "1", and a non-numeric count makes toLong throw.
                val dianzanpos = mDataList.indexOf(dianzanbean)
                // The tapped post is not in the list any more (for example, a refresh replaced
                // it), so the local flip is skipped.
                if (dianzanpos == -1) return@observe
                val isdianzan = mDataList[dianzanpos].isdianzan=="1"
                if (isdianzan) {
                    mDataList[dianzanpos].isdianzan="0"
                    if (mDataList[dianzanpos].dianzannum.isNullOrEmpty()) {
                        mDataList[dianzanpos].dianzannum = "0"
                    } else {
                        mDataList[dianzanpos].dianzannum = (mDataList[dianzanpos].dianzannum!!.toLong()-1).toString()
                    }
                } else {
                    mDataList[dianzanpos].isdianzan="1"
                    if (mDataList[dianzanpos].dianzannum.isNullOrEmpty()) {
                        mDataList[dianzanpos].dianzannum = "1"
                    } else {
                        mDataList[dianzanpos].dianzannum = (mDataList[dianzanpos].dianzannum!!.toLong()+1).toString()
                    }
                }
                mAdapter?.setList(mDataList)
            }
        }
        // Each post page ends both the refresh and the load-more spinner, whichever of them
        // started the request.
        viewModel?.homeTieziListLiveData?.observe(this) { bean ->
            requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()

            bean.dataList?.let {
                if (it.isNotEmpty()) {
                    // pageNo only moves forward when the page had posts, so an empty answer asks
                    // for the same page again on the next load-more.
                    pageNo++
                }
                mDataList.addAll(it)
                mAdapter?.setList(mDataList)
                // The empty view is set only when nothing at all has loaded.
                if (mDataList.isEmpty()) {
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }
                // Load-more stays on while fewer posts are held than the server total. For
                // example, totalCount "25" with 20 held keeps it on, while 25 held turns it off. A
                // null total counts as "0" and turns it off, and a non-numeric total makes toInt
                // throw.
                if (mDataList.size >= (bean.totalCount?:"0").toInt()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
                }
            }
        }

        // Every branch hides the topic area. Only category tabs request topics, and the topic
        // observer shows the area again if any arrive.
        if (id == "zuixin") {
            requireView().findViewById<ShapeConstraintLayout>(R.id.huotilayout)?.visibility=View.GONE
        } else if (id == "guanzhu") {
            requireView().findViewById<ShapeConstraintLayout>(R.id.huotilayout)?.visibility=View.GONE
        } else {
            requireView().findViewById<ShapeConstraintLayout>(R.id.huotilayout)?.visibility=View.GONE
            gethuati()
        }

        // The adapter is created before the first request, so the post observer always finds it.
        mAdapter = UserDongTaiAdapter(R.layout.item_user_dongtai_layout)
        requireView().findViewById<RecyclerView>(R.id.recyclerView1)?.let {
            it.layoutManager = WrapContentLinearLayoutManager(it.context)
            it.adapter = mAdapter
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) {
                return@setOnItemClickListener
            }
            // Type "3" posts open the video list, and every other type opens the post detail
            // screen.
            if (mDataList[position].type == "3") {
                JumpUtils.startVideoListActivity(context, mDataList[position].id ?: "")
            } else {
                JumpUtils.startTieZiXiangQingActivity(context, mDataList[position].id ?: "")
            }
        }
        // Only these views inside a row report child clicks to the listener below.
        mAdapter?.addChildClickViewIds(
            R.id.gengduo,
            R.id.ivtouxiang,
            R.id.dianzantu,
            R.id.fenxiang,
            R.id.tvhuati
        )
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) {
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.tvhuati -> {
                    // A level "1" topic id goes in the third argument of the topic detail call,
                    // and any other level puts it in the second.
                    if (mDataList[position].huatiIdLevel == "1") {
                        JumpUtils.startHuatiXiangQingActivity(
                            context,
                            "",
                            mDataList[position].huatiId ?: ""
                        )
                    } else {
                        JumpUtils.startHuatiXiangQingActivity(
                            context,
                            mDataList[position].huatiId ?: "",
                            ""
                        )
                    }
                }
                // Opens the share dialog with the post's fields. The preview image is the first
                // image for type "2", the video cover for type "3", and left unset for other
                // types.
                R.id.fenxiang -> {
                    val dialog = ZhuanfaTieziDialogFragment()
                    dialog.tieZiId = mDataList[position].id ?: ""
                    dialog.type = mDataList[position].type ?: ""
                    dialog.headimg = mDataList[position].headimg ?: ""
                    dialog.nickname = mDataList[position].nickname ?: ""
                    dialog.content = mDataList[position].content ?: ""

                    if (mDataList[position].type == "2") {
                        if (!mDataList[position].imgs.isNullOrEmpty()) {
                            dialog.videoimg = mDataList[position].imgs!![0]
                        }
                    } else if (mDataList[position].type == "3") {
                        dialog.videoimg = mDataList[position].videoimg ?: ""
                    }

                    dialog.show(childFragmentManager, "ZhuanfaTieziDialogFragment")
                }
                R.id.dianzantu -> {
                    // Stored so the success handler can find this post even if positions shift
                    // before the server answers.
                    dianzanbean=mDataList[position]
                    val ivDianzan =
                        adapter.getViewByPosition(position, R.id.dianzantu) as AppCompatImageView
                    // The icon is switched at once to the opposite of the stored state. The stored
                    // isdianzan and count change only when dainzansuc arrives.
                    ivDianzan.setImageResource(
                        if (mDataList[position].isdianzan == "1") R.mipmap.ic_dianzan_normal else R.mipmap.ic_dianzan_true)
                    starLikeAnimation(ivDianzan)

                    viewModel?.dainzan(context,
                        mDataList[position].id ?: ""
                    )
                }
                R.id.gengduo -> {
                    // The user's own posts offer delete and share. Other posts offer report and
                    // share.
                    if (mDataList[position].uid == MMKVUtils.getRealUserId()) {
                        val list = arrayListOf("删除","转发")
                        BottomDialogHolder(context,list).apply {
                            setCallBack(
                                object : BottomDialogHolder.BottomDialogClickCallBack {
                                    override fun clickItem(pos: Int) {
                                        // Delete first needs confirmation. Only a confirmed choice
                                        // records shanchuid and sends the request.
                                        if(pos==0){
                                            val holder = CommanConfimHolder(
                                                this@SheQuClassFragment.context, "温馨提示", "确定要删除吗？"
                                            )
                                            holder.setCallBack(object: CommanConfimHolder.OnConfimCallBack{
                                                override fun onClickConfim(isConfim: Boolean) {
                                                    if (!isConfim) return
                                                    // Recorded before the request so the
                                                    // shanchudongtaisuc handler removes the right post.
                                                    shanchuid=mDataList[position].id ?: ""
                                                    viewModel?.shanchudongtai(this@SheQuClassFragment.context, mDataList[position].id
                                                        ?: "")
                                                }
                                            })
                                            holder.show()
                                        } 
                                        else if(pos==1){
                                            val dialog = ZhuanfaTieziDialogFragment()
                                            dialog.tieZiId = mDataList[position].id ?: ""
                                            dialog.type = mDataList[position].type ?: ""
                                            dialog.headimg = mDataList[position].headimg ?: ""
                                            dialog.nickname = mDataList[position].nickname ?: ""
                                            dialog.content = mDataList[position].content ?: ""

                                            if (mDataList[position].type == "2") {
                                                if (!mDataList[position].imgs.isNullOrEmpty()) {
                                                    dialog.videoimg = mDataList[position].imgs!![0]
                                                }
                                            } else if (mDataList[position].type == "3") {
                                                dialog.videoimg = mDataList[position].videoimg ?: ""
                                            }

                                            dialog.show(childFragmentManager, "ZhuanfaTieziDialogFragment")
                                        }

                                    }

                                }
                            )
                        }.show()
                    }
                    else {
                        val list = arrayListOf("举报","转发")
                        BottomDialogHolder(context,list).apply {
                            setCallBack(
                                object : BottomDialogHolder.BottomDialogClickCallBack {
                                    override fun clickItem(pos: Int) {
                                        if(pos==0){
                                            // Opens the report screen for this post, always with
                                            // the second argument "2".
                                            JumpUtils.startReportActivity(
                                                this@SheQuClassFragment.context,  mDataList[position].id ?: "","2"
                                            )
                                        }
                                        else if(pos==1){
                                            val dialog = ZhuanfaTieziDialogFragment()
                                            dialog.tieZiId = mDataList[position].id ?: ""
                                            dialog.type = mDataList[position].type ?: ""
                                            dialog.headimg = mDataList[position].headimg ?: ""
                                            dialog.nickname = mDataList[position].nickname ?: ""
                                            dialog.content = mDataList[position].content ?: ""

                                            if (mDataList[position].type == "2") {
                                                if (!mDataList[position].imgs.isNullOrEmpty()) {
                                                    dialog.videoimg = mDataList[position].imgs!![0]
                                                }
                                            } else if (mDataList[position].type == "3") {
                                                dialog.videoimg = mDataList[position].videoimg ?: ""
                                            }

                                            dialog.show(childFragmentManager, "ZhuanfaTieziDialogFragment")
                                        }

                                    }
                                }
                            )
                        }.show()
                    }
                }

                R.id.ivtouxiang -> {
                    JumpUtils.startUserInfoActivity(context, mDataList[position].uid ?: "")
                }
            }
        }
        // The adapter starts with the still-empty list. Later pages arrive through setList in the
        // post observer.
        mAdapter?.setList(mDataList)

        requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener{
            // A refresh restarts at page 1 and empties the list before requesting, so the first
            // answer replaces what was shown.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                mDataList.clear()
                request()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more asks for the current pageNo, which the post observer has already moved
                // past the last page it received.
                request()
            }
        })

        // The first page request goes out once all observers and listeners are in place.
        request()

    }

    // Splits the list into consecutive pages of at most groupSize items
    private fun splitList(sourceList: List<CommonBean>, groupSize: Int): List<List<CommonBean>> {
        // Ceiling division. For example, 9 items in groups of 4 give (9 + 3) / 4 = 3 pages, and an
        // empty list gives 0 pages.
        val totalPages = (sourceList.size + groupSize - 1) / groupSize
        val result = ArrayList<List<CommonBean>>(totalPages)

        for (i in 0 until totalPages) {
            val end = (i + 1) * groupSize
            // The last page is cut at the list end. For example, for 9 items page 2 covers indices
            // 8 to 9.
            val page = sourceList.subList(i * groupSize, minOf(end, sourceList.size))
            result.add(page)
        }
        return result
    }

    private fun starLikeAnimation(aniView: View) {
        // The animators are created lazily and bound to the view passed on first use. They are set
        // back to null at the end so the next tap animates the new view. A tap during a running
        // animation ends it first, so fresh animators are bound to the view tapped.
        animatorSet?.end()
        if (animatorSet == null) {
            animatorSet = AnimatorSet()
        }
        if (scalexAnimator == null) {
            scalexAnimator = ObjectAnimator.ofFloat(aniView, "scaleX", 1.0f, 1.3f, 1.0f)
        }
        if (scaleyAnimator == null) {
            scaleyAnimator = ObjectAnimator.ofFloat(aniView, "scaleY", 1.0f, 1.3f, 1.0f)
        }
        // Each tap scales the icon from 1.0 to 1.3 and back over 300 ms on both axes at once, with
        // an overshoot at the peak.
        animatorSet?.duration = 300
        animatorSet?.playTogether(scalexAnimator, scaleyAnimator)
        animatorSet?.interpolator = OvershootInterpolator()
        animatorSet?.start()
        // The listener is added after start, but the end callback still fires because the set
        // finishes on later frames. Ending a running set through the end() call at the top also
        // triggers it.
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                animatorSet = null
                scalexAnimator = null
                scaleyAnimator = null
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    /**
     * The next page to request. It starts at 1 and is reset to 1 on refresh.
     */
    private var pageNo = 1
    /**
     * Backs the topic ViewPager. It is rebuilt on each topic emission.
     */
    private val huatifragmentList = ArrayList<Fragment>()
    /**
     * The posts shown in the list. Positions given by the adapter index into this list, and the
     * like and delete handlers change it in place.
     */
    var mDataList = ArrayList<CommonBean>()
    private var mAdapter: UserDongTaiAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.shequ_fenlei_huati_layout
    }

}
