/*
 * Shows a feed screen: a ViewPager whose pages each hold up to four items from the fenleihuatiList
 * response, with a row of dots, above a two-column grid of posts that loads page by page, supports
 * pull-to-refresh and lets the user like a post. loadData registers three observers on
 * CommViewModel's LiveData before it issues the first requests, so every response lands in an
 * observer that rebuilds the pager, appends posts, or updates a like. mDataList is shared by the
 * adapter, the click handlers and the like handler, which all index into it by position. A like
 * starts with a child click that records dianzanbean and calls dainzan, and it ends in the
 * errorLiveData observer.
 */
package com.dortanex.yzkj.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.FragmentAdapter
import com.dortanex.yzkj.adapter.HomeTieZiAdapter
import com.dortanex.yzkj.base.BaseLazyFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * loadData calls requireView throughout, so BaseLazyFragment must call it only after the view has
 * been created.
 */
class SheQuTuijianFragment:BaseLazyFragment() {
    /**
     * Index of the page last selected in the ViewPager, set by onPageSelected; it is internal, so
     * other code in the module can read it.
     */
    internal var curPos = 0
    /**
     * One HuatiFragment per group of four huati items; it is cleared and refilled on each
     * fenleihuatiList emission and then handed to FragmentAdapter.
     */
    private val huatifragmentList = ArrayList<Fragment>()
    /**
     * Sent by request(); it starts at 1 and is reset to 1 on refresh. It rises only after a
     * non-empty page, so an empty response makes the next load-more ask for the same page again.
     */
    private var pageNo = 1
    /**
     * Holds every post loaded so far, in page order; positions from the adapter's click callbacks
     * index straight into it.
     */
    private var mDataList = arrayListOf<CommonDataListBean.CommonBean>()
    // The post tapped, so the like result still finds it after a refresh has replaced the list.
    private var dianzanbean: CommonDataListBean.CommonBean? = null
    /**
     * These three are reused until the animation ends, when its end listener sets them all back to
     * null.
     */
    private var animatorSet: AnimatorSet? = null
    private var scalexAnimator: ObjectAnimator? = null
    private var scaleyAnimator: ObjectAnimator? = null
    private var viewModel: CommViewModel?=null
    private var mAdapter : HomeTieZiAdapter?=null
    /**
     * Read in onCreate from the "id" argument, or an empty string when the argument is absent.
     */
    private var argId = ""
    override fun getLayoutId(): Int {
        return R.layout.shequ_fenlei_huati_layout
    }
    companion object {
        /**
         * Stores id under the key "id", which onCreate reads back into argId; because it is kept
         * in the arguments Bundle, it survives re-creation of the fragment.
         */
        fun getInstances(id:String): Fragment {
            val fragment = SheQuTuijianFragment()
            val bundle = Bundle()
            bundle.putString("id",id)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        argId = arguments?.getString("id") ?:""
    }
    override fun loadData() {
        // Scoped to this fragment, so the ViewModel and its LiveData live as long as the fragment
        // does.
        viewModel = ViewModelProvider(this)[CommViewModel::class.java]
        viewModel?.fenleihuatiListLiveData?.observe(
            this
        ) { t ->
            t.dataList?.let { huatiList.addAll(it) }
            requireView().findViewById<ShapeConstraintLayout>(R.id.huotilayout)
                ?.visibility = if (huatiList.isEmpty()) View.GONE else View.VISIBLE
            // Example: 10 items give groups of 4, 4 and 2, which makes three pages and three dots.
            val fourGroups = splitList(huatiList, 4)
            AppUtil.debug("分成几页","count:: "+fourGroups.size)
            huatifragmentList.clear()
            requireView().findViewById<LinearLayoutCompat>(R.id.llPointLayout)?.removeAllViews()
            // Each group gets its own HuatiFragment and one dot; only dot 0 starts highlighted,
            // which matches the pager's first page.
            fourGroups.forEachIndexed { index, values ->
                val strings = ArrayList<CommonDataListBean.CommonBean>()
                values.forEach {
                    strings.add(it)
                    }
                huatifragmentList.add(HuatiFragment.getInstances().apply {
                    dataList = strings
                })
                val pointView = View.inflate(context, R.layout.item_point_layout, null)
                val tvPoint = pointView.findViewById<ShapeTextView>(R.id.tvPoint)
                tvPoint.shapeBuilder?.setShapeSolidColor(
                    Color.parseColor(
                        if (index == 0) "#A935F6" else "#F0F0F0"
                    )
                )
                    ?.into(tvPoint)
                requireView().findViewById<LinearLayoutCompat>(R.id.llPointLayout)?.addView(pointView)
            }
            requireView().findViewById<ViewPager>(R.id.viewPager)?.adapter =
                FragmentAdapter(huatifragmentList, childFragmentManager)
            // Keeps every page in memory, so no HuatiFragment is destroyed while the user swipes.
            requireView().findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit =
                huatifragmentList.size
            requireView().findViewById<ViewPager>(R.id.viewPager)
                ?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        curPos = position
                        updatePointView(position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })
        }
        viewModel?.homeTieziListLiveData?.observe(this,
            Observer { bean ->
                requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)
                    ?.finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)
                    ?.finishLoadMore()
                // A null list leaves the posts, pageNo and the load-more state unchanged.
                val dataList = bean.dataList ?: return@Observer
                if (dataList.isNotEmpty()) pageNo++
                mDataList.addAll(dataList)
                mAdapter?.setList(mDataList)
                // The empty view is shown only when no post has been loaded at all.
                if (mDataList.isEmpty()) {
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }
                //判断是否有下一个数据
                if (mDataList.size >= (bean.totalCount?:"0").toInt()){
                    // Example: with totalCount "25" and 20 posts loaded, load-more stays on; after
                    // the next 5 arrive, 25 >= 25 turns it off. A null totalCount counts as 0 and
                    // turns it off.
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                }else{
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
                }
            })
        // A successful like arrives on errorLiveData with type "dainzansuc", and the item
        // tapped last, if the list still holds it, is toggled locally instead of being fetched again.
        viewModel?.errorLiveData?.observe(this, Observer { error ->
            if (error.type.equals("dainzansuc")) {
                // Found through CommonBean's equals; -1 means the tapped post is no longer in the
                // list, and then nothing changes.
                val dianzanpos = mDataList.indexOf(dianzanbean)
                if (dianzanpos == -1) return@Observer
                //点赞
                if (mDataList[dianzanpos].isdianzan.equals("1")) {
                    mDataList[dianzanpos].isdianzan = "0"
                    if (mDataList[dianzanpos].dianzannum == null || mDataList[dianzanpos].dianzannum
                            .equals("")
                    ) mDataList[dianzanpos].dianzannum = "0" else mDataList[dianzanpos].dianzannum =
                        (mDataList[dianzanpos].dianzannum!!
                            .toLong() - 1).toString() + ""
                } else {
                    mDataList[dianzanpos].isdianzan = "1"
                    if (mDataList[dianzanpos].dianzannum == null || mDataList[dianzanpos].dianzannum
                            .equals("")
                    ) mDataList[dianzanpos].dianzannum = "1" else mDataList[dianzanpos].dianzannum =
                        (mDataList[dianzanpos].dianzannum!!.toLong() + 1).toString() + ""
                }
                mAdapter?.setList(mDataList)
            }
        })
        // The result arrives later on fenleihuatiListLiveData, which was observed just above.
        gethuati()
        // Sets a 13 dp margin on both sides of the post grid before the adapter is attached.
        val layoutParams = requireView().findViewById<RecyclerView>(R.id.recyclerView1)!!.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = PixelUtils.dip2px(context, 13f)
        layoutParams.marginEnd = PixelUtils.dip2px(context, 13f)
        requireView().findViewById<RecyclerView>(R.id.recyclerView1)?.layoutParams = layoutParams
        mAdapter = HomeTieZiAdapter(R.layout.item_home_shequ_tiezi_layout)
        requireView().findViewById<RecyclerView>(R.id.recyclerView1)?.let {
            it.layoutManager = GridLayoutManager(it.context, 2)
            it.adapter = mAdapter
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) return@setOnItemClickListener
            // Posts of type "3" open the video list; all other types open the detail screen. Both
            // receive the post id, or an empty string.
            if (mDataList[position].type.equals("3")){
                JumpUtils.startVideoListActivity(context,mDataList[position].id?:"")
            }else {
                JumpUtils.startTieZiXiangQingActivity(context, mDataList[position].id?:"")
            }
        }
        // Both views start the same like flow below.
        mAdapter?.addChildClickViewIds(R.id.ivguanzhu,R.id.kanguo)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) return@setOnItemChildClickListener
            when (view.id) {
                R.id.ivguanzhu ,R.id.kanguo->{
                    // This is the item that the like result handler on errorLiveData updates.
                    dianzanbean = mDataList[position]
                    val imageView = adapter.getViewByPosition(position,R.id.ivguanzhu) as AppCompatImageView
                    // The icon changes at once to the opposite of the current isdianzan, while
                    // isdianzan itself changes only when the errorLiveData handler receives the
                    // result.
                    imageView.setImageResource(if (mDataList[position].isdianzan.equals("1")) R.mipmap.ic_dianzan_normal else R.mipmap.ic_dianzan_true)
                    starLikeAnimation(imageView)
                    viewModel?.dainzan(context, mDataList[position].id?:"")
                }
            }

        }
        // Attaches the list while it is still empty; the first page fills it through the observer.
        mAdapter?.setList(mDataList)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request()
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh restarts from page 1 with an empty list, so the response replaces the
                // posts instead of adding to them.
                pageNo = 1
                mDataList.clear()
                request()
            }
        })
        // First page request; its result reaches the homeTieziListLiveData observer registered
        // above.
        request()
    }
    /**
     * 刷新一下point
     */
    internal fun updatePointView(pos: Int) {
        // The count is 0 when the dot layout is missing, and then no dot is changed.
        val count =
            requireView().findViewById<LinearLayoutCompat>(R.id.llPointLayout)?.childCount ?: 0
        for (index in 0 until count) {
            val view = requireView().findViewById<LinearLayoutCompat>(R.id.llPointLayout)?.getChildAt(index)
                ?.findViewById<ShapeTextView>(R.id.tvPoint)
            view?.shapeBuilder?.setShapeSolidColor(
                Color.parseColor(
                    if (index == pos) "#A935F6" else "#F0F0F0"
                )
            )
                ?.into(view)
        }
    }
    private fun request() {
        // Asks for page pageNo; the other arguments stay the same on every call.
        viewModel?.homeTieziList(context, pageNo.toString(),"1","","0")
    }
    private fun gethuati() {
        viewModel?.fenleihuatiList(context, "")
    }
    private fun splitList(
        sourceList: ArrayList<CommonDataListBean.CommonBean>,
        splitSize: Int
    ): List<List<CommonDataListBean.CommonBean>> {
        val totalSize = sourceList.size
        // Ceiling division: 10 items with size 4 give (10 + 3) / 4 = 3 chunks, and an empty list
        // gives 0.
        val chunkCount = (totalSize + splitSize - 1) / splitSize

        val resultList = ArrayList<List<CommonDataListBean.CommonBean>>(chunkCount)
        for (i in 0 until chunkCount) {
            val start = i * splitSize
            val end = (start + splitSize).coerceAtMost(totalSize)
            // A view on sourceList, not a copy; the caller copies each chunk before it keeps it.
            val chunk = sourceList.subList(start, end)
            resultList.add(chunk)
        }
        return resultList
    }
    private fun starLikeAnimation(aniView: View) {
        // A running animation is ended first; its end listener clears the fields, so the
        // animators below are built for the view tapped now.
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
        // Both scales run together for 300 ms, growing the icon from 1.0 to 1.3 and back.
        animatorSet?.setDuration(300)
        animatorSet?.playTogether(scalexAnimator, scaleyAnimator)
        animatorSet?.setInterpolator(OvershootInterpolator())
        animatorSet?.start()
        // The listener is added after start but before the 300 ms pass, so its onAnimationEnd
        // still runs and clears the fields.
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                animatorSet = null
                scalexAnimator = null
                scaleyAnimator = null
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }
    /**
     * Collects the items from all fenleihuatiList responses; the observer only adds to it and
     * never clears it.
     */
    private var huatiList = ArrayList<CommonDataListBean.CommonBean>()
}
