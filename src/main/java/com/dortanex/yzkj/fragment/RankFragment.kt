/*
 * A paged leaderboard screen: it asks CommViewModel for one page of rankings and draws the reply.
 * request passes pageNo, the type argument and the selected period in day to bangdan, and every
 * reply arrives through the single observer on bangdanListLiveData. On page 1 the first three
 * entries fill a fixed top-three header and any further entries start mDataList; later pages
 * append everything to mDataList, which backs RankUserAdapter. The period buttons and
 * pull-to-refresh reset pageNo to 1 and clear mDataList before requesting, so the header is
 * rebuilt only from a fresh first page. Every reply also updates the current user's own row.
 */
package com.dortanex.yzkj.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.RankUserAdapter
import com.dortanex.yzkj.base.BaseLazyFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * All setup happens in loadData, and every view is looked up through requireView(), so the layout
 * from getLayoutId must already be in place when loadData runs.
 */
class RankFragment: BaseLazyFragment() {

    private var viewModel: CommViewModel? = null

    private var mAdapter: RankUserAdapter? = null

    /**
     * Next page to ask for. It starts at 1, is reset to 1 by the period buttons and by refresh,
     * and rises only when a reply carries a non-empty list.
     */
    private var pageNo = 1
    /**
     * Read from the arguments and passed both to bangdan and to the adapter; "1" selects the "送出"
     * (sent) wording, and any other value selects "收到" (received).
     */
    private var type = ""

    /**
     * Sent as a string to bangdan and changed only by the three period buttons.
     */
    private var day = "1"//1日榜，2周榜，3月榜

    /**
     * Rows below the top three. The adapter gets this same list through setList, and the item
     * click handler indexes it by position.
     */
    private val mDataList = mutableListOf<CommonDataListBean.CommonBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_rank_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves type empty, which renders with the received wording.
        type = arguments?.getString("type") ?: ""
    }

    override fun loadData() {

        // The ViewModel is scoped to this fragment, and the observer uses the fragment as its
        // lifecycle owner.
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.bangdanListLiveData?.observe(this) {

            // Both finish calls run on every reply, so whichever gesture started the request has
            // its indicator stopped.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()

            it.dataList?.let { dataList ->
                if (pageNo == 1) {
                    // On a first page all three header slots are hidden and blanked before
                    // refilling. With a new list of two entries, the third slot stays hidden
                    // instead of keeping a name from the previous period.
                    requireView().findViewById<ConstraintLayout>(R.id.firlayout)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvfirname)?.text = ""
                    requireView().findViewById<TextView>(R.id.tvmiaoshu)?.text = ""

                    requireView().findViewById<ConstraintLayout>(R.id.seclayout)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvsecname)?.text = ""
                    requireView().findViewById<TextView>(R.id.tvsecmiaoshu)?.text = ""

                    requireView().findViewById<ConstraintLayout>(R.id.thirdlayout)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvthirdname)?.text = ""
                    requireView().findViewById<TextView>(R.id.tvthirdmiaoshu)?.text = ""
                    if (dataList.isNotEmpty()) {
                        requireView().findViewById<ConstraintLayout>(R.id.firlayout)?.visibility = View.VISIBLE
                        context.let {
                            GlideLoaderHelper.loadCircleUrl(it, dataList[0].headimg ?: "", requireView().findViewById(R.id.ivfir))
                        }
                        // The uid is stored as the avatar's tag so the avatar click listener set
                        // later can open that profile without extra fields.
                        requireView().findViewById<ImageView>(R.id.ivfir)?.tag = dataList[0].uid ?: ""
                        requireView().findViewById<TextView>(R.id.tvfirname)?.text = dataList[0].nickname ?: ""
                        // The amount comes from aidou. For example, with type "1" and aidou 50
                        // this shows "送出50爱豆"; if aidou is null the number is left blank.
                        requireView().findViewById<TextView>(R.id.tvmiaoshu)?.text = if (type == "1") {
                            "送出${dataList[0].aidou ?: ""}爱豆"
                        } else {
                            "收到${dataList[0].aidou ?: ""}爱豆"
                        }
                    }
                    if (dataList.size > 1) {
                        requireView().findViewById<ConstraintLayout>(R.id.seclayout)?.visibility = View.VISIBLE
                        context.let {
                            GlideLoaderHelper.loadCircleUrl(it, dataList[1].headimg ?: "", requireView().findViewById(R.id.ivsec))
                        }
                        requireView().findViewById<ImageView>(R.id.ivsec)?.tag = dataList[1].uid ?: ""
                        requireView().findViewById<TextView>(R.id.tvsecname)?.text = dataList[1].nickname ?: ""
                        requireView().findViewById<TextView>(R.id.tvsecmiaoshu)?.text = if (type == "1") {
                            "送出${dataList[1].aidou ?: ""}爱豆"
                        } else {
                            "收到${dataList[1].aidou ?: ""}爱豆"
                        }
                    }
                    if (dataList.size > 2) {
                        requireView().findViewById<ConstraintLayout>(R.id.thirdlayout)?.visibility = View.VISIBLE
                        context.let {
                            GlideLoaderHelper.loadCircleUrl(it, dataList[2].headimg ?: "", requireView().findViewById(R.id.ivtrird))
                        }
                        requireView().findViewById<ImageView>(R.id.ivtrird)?.tag = dataList[2].uid ?: ""
                        requireView().findViewById<TextView>(R.id.tvthirdname)?.text = dataList[2].nickname ?: ""
                        requireView().findViewById<TextView>(R.id.tvthirdmiaoshu)?.text = if (type == "1") {
                            "送出${dataList[2].aidou ?: ""}爱豆"
                        } else {
                            "收到${dataList[2].aidou ?: ""}爱豆"
                        }
                    }
                    // the first three are shown in the header, the rest go to the list
                    for (i in 3 until dataList.size) {
                        // With seven entries, indices 3 to 6 go into the list. With three or fewer
                        // entries the list stays empty.
                        mDataList.add(dataList[i])
                    }
                } else {
                    // Pages after the first are appended whole, behind rows already loaded.
                    mDataList.addAll(dataList)
                }

                // An empty page leaves pageNo unchanged, so the next load asks for the same page
                // again.
                if (dataList.isNotEmpty()) {
                    pageNo++
                }

                mAdapter?.setList(mDataList)
                // The list background appears only while there are rows below the top three.
                requireView().findViewById<AppCompatImageView>(R.id.liebioabeijing)?.visibility = if (mDataList.isNotEmpty()) View.VISIBLE else View.GONE
            }

            // The user's own row is filled even when dataList is null, because this block sits
            // outside the dataList let.
            context.let { context ->
                GlideLoaderHelper.loadCircleUrl(context, it.headimg ?: "", requireView().findViewById(R.id.ivwode))
            }
            requireView().findViewById<TextView>(R.id.wodename)?.text = it.nickname ?: ""
            val paimingSh = it.paiming ?: ""
            // With no ranking, the row shows how many 爱豆 are still needed, taken from cha.
            if (paimingSh.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.wodepaiming)?.text = "距离上榜还差${it.cha ?: ""}爱豆"
            } else {
                // A positive rank such as "3" shows as "第3名"; zero or a negative number falls back
                // to the gap text.
                if (paimingSh.toInt() > 0) {
                    requireView().findViewById<TextView>(R.id.wodepaiming)?.text = "第${paimingSh}名"
                } else {
                    requireView().findViewById<TextView>(R.id.wodepaiming)?.text = "距离上榜还差${it.cha ?: ""}爱豆"
                }
            }

        }
        // Each period button paints itself in the selected color with white text and the other two
        // in the lighter colors. It then resets paging and clears the list before requesting, so
        // the next reply is treated as page 1.
        requireView().findViewById<ShapeTextView>(R.id.ribang)?.setOnClickListener {
            day = "1"
            requireView().findViewById<ShapeTextView>(R.id.ribang)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#A67BF4"))?.into(requireView().findViewById<ShapeTextView>(R.id.ribang))
            requireView().findViewById<ShapeTextView>(R.id.ribang)?.setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<ShapeTextView>(R.id.zhoubang)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#D1B2F8"))?.into(requireView().findViewById<ShapeTextView>(R.id.zhoubang))
            requireView().findViewById<ShapeTextView>(R.id.zhoubang)?.setTextColor(Color.parseColor("#F1E8FD"))
            requireView().findViewById<ShapeTextView>(R.id.yuebang)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#D1B2F8"))?.into(requireView().findViewById<ShapeTextView>(R.id.yuebang))
            requireView().findViewById<ShapeTextView>(R.id.yuebang)?.setTextColor(Color.parseColor("#F1E8FD"))
            pageNo = 1
            mDataList.clear()
            request()
        }
        requireView().findViewById<ShapeTextView>(R.id.zhoubang)?.setOnClickListener {
            day = "2"
            requireView().findViewById<ShapeTextView>(R.id.zhoubang)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#A67BF4"))?.into(requireView().findViewById<ShapeTextView>(R.id.zhoubang))
            requireView().findViewById<ShapeTextView>(R.id.zhoubang)?.setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<ShapeTextView>(R.id.ribang)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#D1B2F8"))?.into(requireView().findViewById<ShapeTextView>(R.id.ribang))
            requireView().findViewById<ShapeTextView>(R.id.ribang)?.setTextColor(Color.parseColor("#F1E8FD"))
            requireView().findViewById<ShapeTextView>(R.id.yuebang)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#D1B2F8"))?.into(requireView().findViewById<ShapeTextView>(R.id.yuebang))
            requireView().findViewById<ShapeTextView>(R.id.yuebang)?.setTextColor(Color.parseColor("#F1E8FD"))
            pageNo = 1
            mDataList.clear()
            request()
        }
        requireView().findViewById<ShapeTextView>(R.id.yuebang)?.setOnClickListener {
            day = "3"
            requireView().findViewById<ShapeTextView>(R.id.yuebang)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#A67BF4"))?.into(requireView().findViewById<ShapeTextView>(R.id.yuebang))
            requireView().findViewById<ShapeTextView>(R.id.yuebang)?.setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<ShapeTextView>(R.id.ribang)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#D1B2F8"))?.into(requireView().findViewById<ShapeTextView>(R.id.ribang))
            requireView().findViewById<ShapeTextView>(R.id.ribang)?.setTextColor(Color.parseColor("#F1E8FD"))
            requireView().findViewById<ShapeTextView>(R.id.zhoubang)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#D1B2F8"))?.into(requireView().findViewById<ShapeTextView>(R.id.zhoubang))
            requireView().findViewById<ShapeTextView>(R.id.zhoubang)?.setTextColor(Color.parseColor("#F1E8FD"))
            pageNo = 1
            mDataList.clear()
            request()
        }

        // The adapter also receives type, which it can use for sent or received wording on each
        // row.
        mAdapter = RankUserAdapter(R.layout.item_rank_user_layout, type)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.layoutManager = WrapContentLinearLayoutManager(it.context)
            it.adapter = mAdapter
        }
        // position indexes mDataList, the same list handed to the adapter, so rows and data stay
        // aligned.
        mAdapter?.setOnItemClickListener { _, _, position ->
            if (mDataList.isEmpty()) {
                return@setOnItemClickListener
            }
            JumpUtils.startUserInfoActivity(context, mDataList[position].uid ?: "")
        }
        // Clicking an avatar reads the uid tag set by the observer. Before any data arrives the
        // tag is null, the safe cast gives null, and the click does nothing.
        requireView().findViewById<ImageView>(R.id.ivfir)?.setOnClickListener {
            (requireView().findViewById<ImageView>(R.id.ivfir).tag as? String)?.let { str -> JumpUtils.startUserInfoActivity(context, str) }
        }
        requireView().findViewById<ImageView>(R.id.ivsec)?.setOnClickListener {
            (requireView().findViewById<ImageView>(R.id.ivsec).tag as? String)?.let { str -> JumpUtils.startUserInfoActivity(context, str) }
        }
        requireView().findViewById<ImageView>(R.id.ivtrird)?.setOnClickListener {
            (requireView().findViewById<ImageView>(R.id.ivtrird).tag as? String)?.let { str -> JumpUtils.startUserInfoActivity(context, str) }
        }
        // With load-more disabled, pull-to-refresh is the only gesture this listener receives.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
        // An empty list is bound first, so the adapter and the fragment share the same list before
        // the first reply.
        mAdapter?.setList(mDataList)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh starts over from page 1, so the reply rebuilds the top three as well.
                pageNo = 1
                mDataList.clear()
                request()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more sends the current pageNo, which the observer has already advanced past
                // the last non-empty page.
                request()
            }
        })
        // The first request uses page 1 and the daily period, the initial value of day.
        request()
    }

    private fun request() {
        // pageNo is sent as a string, alongside type and day.
        viewModel?.bangdan(context, pageNo.toString(), type, day)
    }

    companion object {
        /**
         * The type is stored in the fragment arguments rather than a field; onCreate reads it
         * back, and arguments are restored when the fragment is recreated.
         */
        fun getInstances(type: String): Fragment {
            val fragment = RankFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
