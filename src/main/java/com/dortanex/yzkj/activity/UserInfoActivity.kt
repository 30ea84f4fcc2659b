/*
 * Shows one user's profile page: it requests the profile and the user's posts through
 * CommViewModel, and LiveData observers rebuild the header, tags, album, detail grid and post list
 * from each response. Three lists back three adapters: album image URLs, the paged posts, and
 * detail items built from profile fields. Success events on errorLiveData either patch the post
 * list in place (like, delete) or request the profile again (follow, blacklist). A new background
 * image is picked, previewed, compressed and uploaded, and its URL is then sent with
 * siugaibeijing. Gift effects play one at a time, with later URLs waiting in a first-in first-out
 * queue.
 */
package com.dortanex.yzkj.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.UserDongTaiAdapter
import com.dortanex.yzkj.adapter.UserXiangceAdapter
import com.dortanex.yzkj.adapter.UserZiliaoAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.fragment.FuFeiZhitiaoDialogFragment
import com.dortanex.yzkj.fragment.HuodeZhitiaoDialogFragment
import com.dortanex.yzkj.fragment.LiwuDialogFragment
import com.dortanex.yzkj.fragment.ZhuanfaTieziDialogFragment
import com.dortanex.yzkj.holder.BottomDialogHolder
import com.dortanex.yzkj.holder.ImagePickerHolder
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.utils.MobShareUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.utils.YYEVAHelper
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.viewmodel.UploadFileViewModel
import com.dortanex.yzkj.widge.FlowLayout
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.imsdk.v2.V2TIMManager
import com.yy.yyeva.EvaAnimConfig
import com.yy.yyeva.inter.IEvaAnimListener
import com.yy.yyeva.util.ScaleType
import com.yy.yyeva.view.EvaAnimViewV3
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import top.zibin.luban.Luban
import java.io.File

/**
 * onCreate creates the adapters and registers every observer and click listener before the two
 * requests at its end, so the adapters exist when the first responses are applied.
 */
class UserInfoActivity : BaseSimpleActivity() {

    /**
     * True from the moment a gift effect starts until playFinish runs on the view's queue; while
     * it is true, playGift only queues the URL.
     */
    private var isGiftPlaying = false
    /**
     * Like-animation objects; null means the next starLikeAnimation builds new ones for the view
     * it is given.
     */
    private var animatorSet: AnimatorSet? = null
    private var scalexAnimator: ObjectAnimator? = null
    private var scaleyAnimator: ObjectAnimator? = null

    /**
     * Album image URLs, rebuilt from xiangceList on each profile response and passed whole to the
     * zoom viewer.
     */
    private val mDataList = ArrayList<String>()
    /**
     * Posts of all pages loaded so far. Each page is appended, and only a pull-to-refresh clears
     * the list. Positions from adapter clicks index straight into this list.
     */
    var mDataList2: ArrayList<CommonDataListBean.CommonBean> = ArrayList()
    /**
     * Detail-grid items, rebuilt on each profile response with one entry for each non-empty field.
     */
    private val mDataList3 = ArrayList<CommonDataListBean.CommonBean>()

    /**
     * Next page to request. It starts at 1 and is reset to 1 on refresh. It goes up by one only
     * after a non-empty page arrives, so an empty page is asked for again on the next load-more.
     */
    private var pageNo = 1
    /**
     * Id of the profile shown; used for the profile, posts, follow, gift and conversation
     * requests.
     */
    var userId = ""
    private var mAdapter: UserXiangceAdapter? = null
    private var mAdapter2: UserDongTaiAdapter? = null
    private var mAdapter3: UserZiliaoAdapter? = null

    private var imagePickerHolder: ImagePickerHolder? = null
    private var uploadViewModel: UploadFileViewModel? = null

    var viewModel: CommViewModel? = null

    /**
     * Latest profile response; null until the first one arrives, which is why the handlers read it
     * with fallbacks such as ?: "".
     */
    var mBean:NoResultBean?=null    //用户信息

    override fun getLayoutId(): Int = R.layout.activity_userinfo

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }

    override fun transparentStatus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created first so that playGift has a helper to pass effect URLs to.
        yyEVAHelper = YYEVAHelper(this)
        // A missing extra leaves userId empty, and the empty id is still sent in every request.
        userId = intent?.getStringExtra("id") ?: ""

        viewModel = ViewModelProvider(this)[CommViewModel::class.java]

        // Only the four type strings below are handled; any other type reaching this observer is
        // ignored.
        viewModel?.errorLiveData?.observe(this) {
            when (it.type) {
                "jiaruheimingdansuc" -> {
                    // Blacklisting is shown by fetching the whole profile again, which updates
                    // mBean.isblack and so the last label in the more menu.
                    viewModel?.getuserinfo(this, userId)
                }

                "dainzansuc" -> {
                    // dianzanpos was stored by the like tap, and the item's like state is flipped
                    // only now that the server has confirmed it. Example: isdianzan "0" with
                    // dianzannum "5" becomes "1" and "6"; a null or empty count becomes "1" on
                    // like, or "0" on unlike.
                    val isdianzan = mDataList2[dianzanpos].isdianzan == "1"
                    if (isdianzan) { //取消点赞
                        mDataList2[dianzanpos].isdianzan = "0"
                        var dianzannum = mDataList2[dianzanpos].dianzannum
                        mDataList2[dianzanpos].dianzannum = if (dianzannum.isNullOrEmpty()) {
                            "0"
                        } else {
                            val dznum = dianzannum.toLong()
                            (dznum - 1).toString()
                        }
                    } else {//点赞
                        mDataList2[dianzanpos].isdianzan = "1"
                        var dianzannum = mDataList2[dianzanpos].dianzannum
                        mDataList2[dianzanpos].dianzannum = if (dianzannum.isNullOrEmpty()) {
                            "1"
                        } else {
                            val dznum = dianzannum.toLong()
                            (dznum + 1).toString()
                        }
                    }
                    // The icon was already swapped in the tap handler; this pushes the confirmed
                    // state and count into the adapter.
                    mAdapter2?.setList(mDataList2)
                }

                "shanchudongtaisuc" -> {
                    // The row is removed by the id of the deleted post, so a refresh in between
                    // cannot shift it onto another row.
                    mDataList2.removeAll { it.id == shanchuid }
                    mAdapter2?.setList(mDataList2)
                }

                "guanzhusuc" -> {//关注
                    // Follow state and follower count are read back from a fresh profile instead
                    // of being changed locally.
                    viewModel?.getuserinfo(this, userId)
                }
            }
        }

        // Each page is appended to mDataList2. The refresh path clears the list before it
        // requests, so a refresh result replaces the old posts rather than adding to them.
        viewModel?.yonghudongtaiListLiveData?.observe(this) { bean ->
            //刷新
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            //加载更多
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()

            // Both spinners are stopped before this check, so they also stop when dataList is
            // null. In that case the list, the page number and the load-more state stay unchanged.
            bean.dataList?.let {
                if (it.isNotEmpty()) {
                    pageNo++
                }
                mDataList2.addAll(it)
                mAdapter2?.setList(mDataList2)

                // Load-more stays on while fewer posts than totalCount are held. Example:
                // totalCount "25" with two pages of 10 gives 20 < 25, so it stays on; a third page
                // of 5 gives 25, so it turns off. A null totalCount counts as 0 and turns
                // load-more off.
                if (mDataList2.size >= (bean.totalCount ?: "0").toInt()) {
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
                }

                // The posts title hides whenever no posts are held.
                findViewById<TextView>(R.id.tvdongtaititle)?.visibility =
                    if (mDataList2.isEmpty()) View.GONE else View.VISIBLE
            }
        }



        // Every profile view is set again from this response, and the tag and album views are
        // cleared first. That lets the same observer apply a profile fetched again after a follow
        // or blacklist.
        viewModel?.userinfoLiveData?.observe(this) {
            mBean = it
            GlideLoaderHelper.loadUrl(
                this,
                it.beijingimg ?: "",
                findViewById(R.id.beijingtu),
                R.mipmap.ic_liuyifei
            )

            // isbenren "1" marks the viewer's own profile: the own-profile row and the background
            // button show, and the visitor row and the ailizhi label hide.
            if (it?.isbenren == "1") {
                findViewById<ConstraintLayout>(R.id.bierenlay)?.visibility = View.GONE
                findViewById<LinearLayoutCompat>(R.id.zijilayout)?.visibility = View.VISIBLE
                findViewById<ShapeTextView>(R.id.xiugaibeijing)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.ailizhi)?.visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.bierenlay)?.visibility = View.VISIBLE
                findViewById<LinearLayoutCompat>(R.id.zijilayout)?.visibility = View.GONE
                findViewById<ShapeTextView>(R.id.xiugaibeijing)?.visibility = View.GONE

                // ailizhi shows only when ailizhisum parses as a float above 0. For example,
                // "12.5" shows it, while "0", empty or null hide it.
                findViewById<TextView>(R.id.ailizhi)?.visibility =
                    it?.ailizhisum?.let {
                        if (it.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            if (it.toFloat() > 0f) View.VISIBLE else View.GONE
                        }
                    } ?: View.GONE
                findViewById<TextView>(R.id.ailizhi)?.text = "爱力值 ${it?.ailizhisum}"
            }

            //动态数量
            findViewById<TextView>(R.id.dongtaishu)?.text = it?.dynamicnum ?: ""
            //粉丝数量
            findViewById<TextView>(R.id.fensishu)?.text = it?.fensinum ?: ""
            //关注数量
            findViewById<TextView>(R.id.guanzhushu)?.text = it?.guanzhunum ?: ""

            //粉丝锁
            findViewById<AppCompatImageView>(R.id.fensisuo)?.visibility =
                if (it?.isotherlookmyfensi != "1") View.VISIBLE else View.GONE
            // Count and lock exclude each other: the count shows only when the flag is "1", and
            // the lock icon shows for any other value, null included. The follow pair below works
            // the same way.
            findViewById<TextView>(R.id.fensishu)?.visibility =
                if (it?.isotherlookmyfensi == "1") View.VISIBLE else View.GONE

            //关注锁
            findViewById<AppCompatImageView>(R.id.guanzhusuo)?.visibility =
                if (it?.isotherlookmyguanzhu != "1") View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.guanzhushu)?.visibility =
                if (it?.isotherlookmyguanzhu == "1") View.VISIBLE else View.GONE

            //昵称
            findViewById<TextView>(R.id.tvname)?.text = it?.nickname ?: ""
            //真人
            findViewById<AppCompatImageView>(R.id.ivzhenren)?.visibility =
                if (it?.zhenrenrenzhengState == "2") View.VISIBLE else View.GONE
            //实名
            findViewById<AppCompatImageView>(R.id.ivshiming)?.visibility =
                if (it?.isshiming == "1") View.VISIBLE else View.GONE
            //VIP
            findViewById<AppCompatImageView>(R.id.ivvip)?.visibility =
                if (it?.isvip == "1") View.VISIBLE else View.GONE
            //昵称颜色
            findViewById<TextView>(R.id.tvname)?.setTextColor(
                Color.parseColor(
                    if (it?.isvip == "1") "#FF2741" else "#333333"
                )
            )
            // isyincangzaixiantime "1" replaces activity and city with a fixed label. Otherwise
            // online codes 1 to 4 pick a prefix, and any other value or null falls back to the
            // code-1 prefix. The city is then appended, e.g. online "2" gives the code-2 prefix
            // followed by the city.
            if (it.isyincangzaixiantime == "1") {//匿身隐藏
                findViewById<TextView>(R.id.dingwei)?.text = "保密"
            } else {
                var hdname = when (it?.online) {
                    "1" -> {
                        "在线·"
                    }

                    "2" -> {
                        "今日活跃·"
                    }

                    "3" -> {
                        "本周活跃·"
                    }

                    "4" -> {
                        "近期活跃·"
                    }

                    else -> {
                        "在线·"
                    }
                }
                findViewById<TextView>(R.id.dingwei)?.text = "$hdname${it?.onlinecity ?: ""}"
            }


            // Only the label depends on isXiaozhitiaoSend; the click handler below runs the
            // conversation lookup in both cases.
            findViewById<ShapeTextView>(R.id.xaiozhitiao)?.text =
                if (mBean?.isXiaozhitiaoSend == "1") "私聊" else "小纸条"

            (findViewById<ShapeConstraintLayout>(R.id.sexbg))?.shapeBuilder?.setShapeSolidColor(
                Color.parseColor(if (it?.sex == "1") "#5EDCFF" else "#FE6BA4"))
                ?.into(findViewById<ShapeConstraintLayout>(R.id.sexbg))
            // sex "1" picks the blue background and one icon; any other value, null included,
            // picks the pink background and the other icon.
            findViewById<AppCompatImageView>(R.id.sex)?.setImageResource(
                if (it?.sex == "1") R.mipmap.ic_nan_bai else R.mipmap.ic_nv_bai
            )
            findViewById<TextView>(R.id.nianling)?.text = it?.age ?: ""
            findViewById<ShapeTextView>(R.id.xingzuo)?.text = it?.xingzuo ?: ""

            val rengeleixingname = it?.rengeleixingname
            // The ebtp label is hidden when rengeleixingname is null or empty.
            findViewById<ShapeTextView>(R.id.ebtp)?.visibility =
                if (rengeleixingname.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            findViewById<ShapeTextView>(R.id.ebtp)?.text = rengeleixingname ?: ""

            //个人简介
            findViewById<TextView>(R.id.tvjieshao)?.text = it?.xuanyan ?: ""
            //官方
            findViewById<ShapeConstraintLayout>(R.id.guanfang)?.visibility =
                if (it?.isguanfang == "1") View.VISIBLE else View.GONE

            //标签
            findViewById<FlowLayout>(R.id.flbiaoqian)?.removeAllViews()
            // Tags are added in a fixed order, xingge, aihao, then taoyan, after removeAllViews
            // above, so each response replaces the previous set. Only taoyan tags make their
            // huaxian view visible.
            it?.xinggeList?.let {
                for (xingge in it) {
                    var layout =
                        View.inflate(this@UserInfoActivity, R.layout.yonghubiaoqian_layout, null)
                    layout.findViewById<TextView>(R.id.tvbiaoqian)?.text = xingge.name ?: ""
                    findViewById<FlowLayout>(R.id.flbiaoqian)?.addView(layout)
                }
            }
            it?.aihaoList?.let {
                for (aihao in it) {
                    var layout =
                        View.inflate(this@UserInfoActivity, R.layout.yonghubiaoqian_layout, null)
                    layout.findViewById<TextView>(R.id.tvbiaoqian)?.text = aihao.name ?: ""
                    findViewById<FlowLayout>(R.id.flbiaoqian)?.addView(layout)
                }
            }
            it?.taoyanList?.let {
                for (taoyan in it) {
                    var layout =
                        View.inflate(this@UserInfoActivity, R.layout.yonghubiaoqian_layout, null)
                    layout.findViewById<View>(R.id.huaxian)?.visibility = View.VISIBLE
                    layout.findViewById<TextView>(R.id.tvbiaoqian)?.text = taoyan.name ?: ""
                    findViewById<FlowLayout>(R.id.flbiaoqian)?.addView(layout)
                }
            }

            //头像
            GlideLoaderHelper.loadCircleUrl(
                this,
                it?.headimg ?: "",
                findViewById(R.id.ivtouxiang)
            )

            //相册
            mDataList.clear()
            // A null img is stored as "", so album positions still match xiangceList entries.
            it?.xiangceList?.let {
                for (xiangce in it) {
                    mDataList.add(xiangce.img ?: "")
                }
            }
            mAdapter?.setList(mDataList)
            // The album card hides when the response has no album images.
            findViewById<ShapeConstraintLayout>(R.id.xiangcelay)?.visibility =
                if (mDataList.isNotEmpty()) View.VISIBLE else View.GONE

            //详细信息
            findViewById<ShapeConstraintLayout>(R.id.xiangxiziliao)?.visibility =
                if (it.shengao.isNullOrEmpty() && it.tizhong.isNullOrEmpty() && it.city.isNullOrEmpty() && it.jiaoyoumudiList.isNullOrEmpty() && it.quanling.isNullOrEmpty() && it.qingganzhuangtainame.isNullOrEmpty()
                ) View.GONE else View.VISIBLE

            // The six fields tested for the card's visibility above are the same six turned into
            // items here, so the card hides exactly when this list ends up empty.
            mDataList3.clear()
            if (!it.shengao.isNullOrEmpty()) {
                var item = CommonDataListBean.CommonBean()
                item.type = "shengao"
                item.name = it.shengao ?: ""
                mDataList3.add(item)
            }

            if (!it.tizhong.isNullOrEmpty()) {
                var item = CommonDataListBean.CommonBean()
                item.type = "tizhong"
                item.name = it.tizhong ?: ""
                mDataList3.add(item)
            }

            if (!it.city.isNullOrEmpty()) {
                var item = CommonDataListBean.CommonBean()
                item.type = "changzhuchengshi"
                item.name = it.city ?: ""
                mDataList3.add(item)
            }

            // Names are joined with "、" and no trailing separator; e.g. names A, B, C give
            // "A、B、C", and a null name adds an empty part.
            if (!it.jiaoyoumudiList.isNullOrEmpty()) {
                var aihaostring = StringBuilder()
                it?.jiaoyoumudiList?.let { ailist ->
                    for ((index, ai) in ailist.withIndex()) {
                        aihaostring.append(ai.name ?: "")
                        if (index != ailist.size - 1) {
                            aihaostring.append("、")
                        }
                    }
                }

                var item = CommonDataListBean.CommonBean()
                item.type = "jiaoyoumudi"
                item.name = aihaostring.toString()
                mDataList3.add(item)
            }


            if (!it.quanling.isNullOrEmpty()) {
                var item = CommonDataListBean.CommonBean()
                item.type = "quankling"
                item.name = it.quanling ?: ""
                mDataList3.add(item)
            }


            if (!it.qingganzhuangtainame.isNullOrEmpty()) {
                var item = CommonDataListBean.CommonBean()
                item.type = "qingganzhuangtai"
                item.name = it.qingganzhuangtainame ?: ""
                mDataList3.add(item)
            }

            // The grid adapter gets the rebuilt list in the fixed order height, weight, city,
            // purposes, quanling, relationship state.
            mAdapter3?.setList(mDataList3)


            //关注状态
            findViewById<TextView>(R.id.tvguanzhu)?.text =
                if (mBean?.isguanzhu == "1") "已关注" else "关注"
        }


        // -------------   事   件   -------------// // // // // // // // // // // //
        findViewById<AppCompatImageView>(R.id.fanhui)?.setOnClickListener {
            finish()
        }
        // Shares the nickname, the self-introduction and the avatar URL with a fixed page link;
        // before the first profile arrives all three are "".
        findViewById<ShapeTextView>(R.id.fenxaing)?.setOnClickListener {
            var nickname = mBean?.nickname ?: ""
            var content = mBean?.xuanyan ?: ""
            var url = mBean?.headimg ?: ""
            MobShareUtils.shareWX(this@UserInfoActivity, nickname, content, url, "https://app.example/web/#/")
        }
        findViewById<ShapeTextView>(R.id.bianjiziliao)?.setOnClickListener {
            JumpUtils.startBianjiActivity(this)
        }
        findViewById<AppCompatImageView>(R.id.gengduo)?.setOnClickListener {
            // The fourth entry switches with isblack. Taps on the entries go to
            // UserInfoMoreClickCallback.
            var dataList = arrayListOf("分享链接","将TA推荐给好友","举报",if (mBean?.isblack == "1")"解除黑名单" else "加入黑名单")
            var bottomdialogholder = BottomDialogHolder(this, dataList)
            bottomdialogholder.setCallBack(UserInfoMoreClickCallback(this@UserInfoActivity))
            bottomdialogholder.show()
        }
        findViewById<ShapeConstraintLayout>(R.id.guanzhulay)?.setOnClickListener {
            // Only sends the request; the view changes once guanzhusuc makes the profile load
            // again.
            viewModel?.guanzhu(this@UserInfoActivity, userId)
        }
        findViewById<ShapeConstraintLayout>(R.id.songlilay)?.setOnClickListener {
            // The gift dialog gets the avatar and uid of the profile, and GiftSendCallback is set
            // as its listener.
            var songliwu = LiwuDialogFragment()
            songliwu.songliwuListener = GiftSendCallback(this@UserInfoActivity)
            songliwu.touxiang = mBean?.headimg ?: ""
            songliwu.isWrap = false
            songliwu.uid = userId
            songliwu.show(this@UserInfoActivity.supportFragmentManager, "LiwuDialogFragment")
        }
        findViewById<ShapeTextView>(R.id.xaiozhitiao)?.setOnClickListener {
            // Loading is shown before the asynchronous lookup of the conversation "c2c_" plus
            // userId, whose result goes to ConversationCallback.
            showLoading()
            V2TIMManager.getConversationManager()
                .getConversation("c2c_$userId", ConversationCallback(this@UserInfoActivity))
        }

        findViewById<ShapeTextView>(R.id.xiugaibeijing)?.setOnClickListener {
            openGallery()
        }
        findViewById<ConstraintLayout>(R.id.xinxilayout)?.setOnClickListener {

        }
        findViewById<ImageView>(R.id.beijingtu)?.setOnClickListener {
            // With no background URL there is nothing to zoom, so the tap does nothing.
            if (mBean?.beijingimg.isNullOrEmpty()) return@setOnClickListener
            var list = arrayListOf(mBean?.beijingimg ?: "")
            JumpUtils.startZoomPicActivity(this@UserInfoActivity, list, false, 0)
        }

        //动态
        findViewById<LinearLayoutCompat>(R.id.dongtailay)?.setOnClickListener {
            // Only the exact string "0" shows the toast; null or any other count scrolls to the
            // posts.
            if (mBean?.dynamicnum == "0") {
                ToastUtils.show("对方还未发布动态")
                return@setOnClickListener
            }
            // Scroll target is the height of dongtaiyishanglayout minus the height of xinxilayout
            // minus 140dp. Example: 1200px - 300px - 420px (140dp at density 3) = 480px. A
            // negative result is clamped to 0.
            var height =
                (findViewById<ConstraintLayout>(R.id.dongtaiyishanglayout)?.height ?: 0) - (findViewById<ConstraintLayout>(
                    R.id.xinxilayout
                )?.height ?: 0) - PixelUtils.dip2px(this@UserInfoActivity, 140f)
            if (height < 0) height = 0
            findViewById<NestedScrollView>(R.id.scrollview)?.smoothScrollTo(0, height)
        }

        //相册
        mAdapter = UserXiangceAdapter(R.layout.item_user_xiangce_layout)
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager =
                WrapContentLinearLayoutManager(this@UserInfoActivity, RecyclerView.HORIZONTAL, false)
            adapter = this@UserInfoActivity.mAdapter
        }
        // Opens the zoom viewer with the whole album, starting at the tapped image.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) {
                return@setOnItemClickListener
            }
            JumpUtils.startZoomPicActivity(
                this@UserInfoActivity,
                mDataList, false, position
            )
        }

        //动态
        mAdapter2 = UserDongTaiAdapter(R.layout.item_user_dongtai_layout)
        findViewById<RecyclerView>(R.id.recyclerView2)?.apply {
            layoutManager = WrapContentLinearLayoutManager(this@UserInfoActivity)
            adapter = this@UserInfoActivity.mAdapter2
        }
        mAdapter2?.setOnItemClickListener { adapter, view, position ->
            if (mDataList2.isEmpty()) return@setOnItemClickListener

            // Type "3" posts open the video list; every other type opens the post detail page.
            if (mDataList2[position].type == "3") {//视频
                JumpUtils.startVideoListActivity(this@UserInfoActivity, mDataList2[position].id ?: "")
                return@setOnItemClickListener
            }

            JumpUtils.startTieZiXiangQingActivity(
                this@UserInfoActivity,
                mDataList2[position].id ?: ""
            )
        }
        mAdapter2?.addChildClickViewIds(
            R.id.tvhuati, R.id.gengduo, R.id.dianzantu, R.id.fenxiang, R.id.ivtouxiang
        )
        mAdapter2?.setOnItemChildClickListener { adapter, view, position ->
            if (mDataList2.isEmpty()) return@setOnItemChildClickListener
            when (view.id) {
                R.id.ivtouxiang -> {
                    JumpUtils.startUserInfoActivity(
                        this@UserInfoActivity,
                        mDataList2[position].uid ?: ""
                    )
                }

                R.id.tvhuati -> {//话题
                    // Level "1" passes the topic id as the third argument with an empty second;
                    // any other level passes it as the second with an empty third.
                    if (mDataList2[position].huatiIdLevel == "1") {
                        JumpUtils.startHuatiXiangQingActivity(
                            this@UserInfoActivity,
                            "",
                            mDataList2[position].huatiId ?: ""
                        )
                    } else {
                        JumpUtils.startHuatiXiangQingActivity(
                            this@UserInfoActivity,
                            mDataList2[position].huatiId ?: "",
                            ""
                        )
                    }
                }

                R.id.dianzantu -> {//点赞
                    // The position is stored for the dainzansuc branch. The icon is flipped here
                    // before the server answers, while the data changes only when that branch
                    // runs.
                    dianzanpos = position

                    var img = adapter.getViewByPosition(position, R.id.dianzantu) as AppCompatImageView
                    if (mDataList2[position].isdianzan == "1") {
                        img.setImageResource(R.mipmap.ic_dianzan_normal)
                    } else {
                        img.setImageResource(R.mipmap.ic_dianzan_true)
                    }
                    starLikeAnimation(img)

                    viewModel?.dainzan(this@UserInfoActivity, mDataList2[position].id ?: "")
                }

                R.id.fenxiang -> {//分享
                    var fenxiang_tiezi_dialogFragment = ZhuanfaTieziDialogFragment()
                    fenxiang_tiezi_dialogFragment.setTieZiId(mDataList2[position].id ?: "")
                    fenxiang_tiezi_dialogFragment.setType(mDataList2[position].type ?: "")
                    fenxiang_tiezi_dialogFragment.setHeadimg(mDataList2[position].headimg ?: "")
                    fenxiang_tiezi_dialogFragment.setNickname(mDataList2[position].nickname ?: "")
                    fenxiang_tiezi_dialogFragment.setContent(mDataList2[position].content ?: "")
                    // The share cover is the first image for type "2" posts and videoimg for type
                    // "3"; other types set no cover.
                    if (mDataList2[position].type == "2") {
                        var imgs = mDataList2[position].imgs
                        if (imgs != null && imgs.isNotEmpty()) {
                            fenxiang_tiezi_dialogFragment.setVideoimg(imgs?.get(0))
                        }
                    } else if (mDataList2[position].type == "3") {
                        fenxiang_tiezi_dialogFragment.setVideoimg(mDataList2[position].videoimg ?: "")
                    }

                    fenxiang_tiezi_dialogFragment.show(
                        this@UserInfoActivity.supportFragmentManager,
                        "ZhuanfaTieziDialogFragment"
                    )
                }
                R.id.gengduo -> {//更多操作
                    // A post whose uid equals the logged-in user's id gets delete and forward; any
                    // other post gets report and forward.
                    if (mDataList2[position].uid == MMKVUtils.getRealUserId()) {
                        //自己
                        var ziji = arrayListOf<String>("删除", "转发")
                            var bottomdialogholder = BottomDialogHolder(this, ziji)
                            bottomdialogholder.setCallBack(
                                DynamicItemClickCallback(this, position)
                            )
                            bottomdialogholder.show()

                    } else {
                            var bottomdialogholder = BottomDialogHolder(this, arrayListOf("举报","转发"))
                            bottomdialogholder.setCallBack(DynamicItemReportCallback(this, position))
                            bottomdialogholder.show()

                    }
                }

            }
        }

        //资料
        mAdapter3 = UserZiliaoAdapter(R.layout.item_user_ziliao_layout)
        findViewById<RecyclerView>(R.id.ziliaorecyclerView)?.apply {
            // Detail items are laid out two to a row.
            layoutManager = GridLayoutManager(this@UserInfoActivity, 2)
            adapter = this@UserInfoActivity.mAdapter3
        }
        findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh goes back to page 1 and clears the held posts before the request, so the
                // result is not appended to the old list.
                pageNo = 1
                mDataList2.clear()
                request()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more asks for the current pageNo, which the posts observer raised after the
                // last non-empty page.
                request()
            }
        })


        findViewById<LinearLayoutCompat>(R.id.fensilay)?.setOnClickListener {
            // The follower list opens only when the user allows it ("1"); otherwise a privacy
            // toast shows.
            if (mBean?.isotherlookmyfensi == "1") {
                JumpUtils.startTadeGuanzhuFensiActivity(this@UserInfoActivity, "fensi", userId)
            } else {
                ToastUtils.show("对方已设置隐私")
            }
        }
        findViewById<LinearLayoutCompat>(R.id.taguanzhulay)?.setOnClickListener {
            if (mBean?.isotherlookmyguanzhu == "1") {
                JumpUtils.startTadeGuanzhuFensiActivity(this@UserInfoActivity, "guanzhu", userId)
            } else {
                ToastUtils.show("对方已设置隐私")
            }
        }
        // Initial load: the first posts page and the profile are requested together, each handled
        // by its observer.
        request()
        viewModel?.getuserinfo(this, userId)
    }

    /**
     * Shows the paid-note dialog for this user; when it reports dismissal through cancleLitener, a
     * HuodeZhitiaoDialogFragment is shown next.
     */
    fun fufei() {
        var fragment = FuFeiZhitiaoDialogFragment()
        fragment.uid = userId
        fragment.cancleLitener = (object : FuFeiZhitiaoDialogFragment.CancleLitener {
            override fun ondismiss() {
                var fragment = HuodeZhitiaoDialogFragment()
                fragment.show(this@UserInfoActivity.supportFragmentManager,"HuodeZhitiaoDialogFragment")
            }
        })
        fragment.show(this@UserInfoActivity.supportFragmentManager,"FuFeiZhitiaoDialogFragment")
    }


    /**
     * Requests one posts page at the current pageNo; callers set pageNo first.
     */
    private fun request() {
        viewModel?.yonghudongtaiList(this, pageNo.toString(), userId)
    }

    private fun openGallery() {
        // The picker and its callback are created on the first call only and reused by later
        // calls.
        if (imagePickerHolder == null) {
            imagePickerHolder = ImagePickerHolder(this)
            imagePickerHolder?.setCallBack(object : ImagePickerHolder.OnResultCallback {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    //存储的路径
                    if (!result.isNullOrEmpty()) {
                        // The picked file is shown at once from its local path, before compression
                        // and upload.
                        GlideLoaderHelper.loadUrl(
                            this@UserInfoActivity, "file://${result[0].realPath}",
                            findViewById(R.id.beijingtu)
                        )
                        // The first picked file is compressed with Luban, and the result goes to
                        // CompressCallback.
                        Luban.with(this@UserInfoActivity).load(File(result[0].realPath))
                            .setCompressListener(CompressCallback(this@UserInfoActivity))
                            .launch()
                    }
                }

                override fun onCancel() {

                }

            })
        }
        // With the picker already created, each call only shows it again with the same options.
        imagePickerHolder?.show(false, true, 1, false)

    }

    /**
     * Scope for upload coroutines; onDestroy cancels it, so an upload still running when the
     * activity is destroyed is cancelled.
     */
    private val mainScope = MainScope()

    //执行上传操作
    fun shangchuan(path: File) {
        // Uploads the file. A non-empty URL is stored in mBean and sent with siugaibeijing. An
        // empty or missing URL shows a retry toast, and the local preview stays on screen.
        showLoading()
        if (uploadViewModel == null) {
            // The upload view model is fetched on the first upload only and reused afterwards.
            uploadViewModel = ViewModelProvider(this)[UploadFileViewModel::class.java]
        }
        mainScope.launch {

            var bean = uploadViewModel?.uploadSyn(path)
            // Loading is dismissed once the upload call returns, before the result is checked, so
            // it also closes on failure.
            dismissLoading()
            if (bean?.url.isNullOrEmpty()) {
                AppUtil.showToast(this@UserInfoActivity, "上传失败,请重试")
                return@launch
            }
            AppUtil.debug("长传结果", bean?.url.toString())
            // Stored locally so that a later tap on the background zooms the new image without
            // another profile request.
            mBean?.beijingimg = bean?.url ?: ""
            viewModel?.siugaibeijing(this@UserInfoActivity, bean?.url ?: "")

        }
    }

    //点赞动效
    private fun starLikeAnimation(aniView: View) {
        // The animators are reused while they are non-null. The end listener clears all three, so
        // the next tap builds new ones for the tapped view; a run still going is ended first.
        animatorSet?.end()
        if (animatorSet == null) {
            animatorSet = AnimatorSet()
        }
        if (scalexAnimator == null) {
            scalexAnimator = ObjectAnimator.ofFloat(aniView, "scaleX", 1f, 1.3f, 1f)
        }
        if (scaleyAnimator == null) {
            scaleyAnimator = ObjectAnimator.ofFloat(aniView, "scaleY", 1f, 1.3f, 1f)
        }
        // Both axes go 1 → 1.3 → 1 together over 300 ms.
        animatorSet?.duration = 300
        animatorSet?.playTogether(scalexAnimator, scaleyAnimator)
        animatorSet?.interpolator = OvershootInterpolator()
        animatorSet?.start()
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Clearing the fields here makes the next tap build animators bound to the newly
            // tapped icon.
            override fun onAnimationEnd(animation: Animator) {
                animatorSet = null
                scalexAnimator = null
                scaleyAnimator = null
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    // ---------- SVGA 播放功能代码开始 ----------
    private val giftPlayUrlList = arrayListOf<String>()
    private var yyEVAHelper: YYEVAHelper? = null

    /**
     * Plays an effect URL at once when none is playing; otherwise the URL is queued for
     * playFinish.
     */
    fun playGift(effect: String) {
        AppUtil.debug("SVGA动画礼物", "--> ${isGiftPlaying}  ${giftPlayUrlList.size} $effect")
        if (isGiftPlaying) {
            giftPlayUrlList.add(effect)
        } else {
            // The flag is set before playback starts, so a call made during playback queues its
            // URL instead of starting a second effect.
            isGiftPlaying = true
            findViewById<EvaAnimViewV3>(R.id.yyAnim)?.visibility = View.VISIBLE
            findViewById<EvaAnimViewV3>(R.id.yyAnim)?.scaleType = ScaleType.FIT_CENTER
            findViewById<EvaAnimViewV3>(R.id.yyAnim)?.videoMode = 3
            yyEVAHelper?.playUrl(effect, findViewById<EvaAnimViewV3>(R.id.yyAnim))
            findViewById<EvaAnimViewV3>(R.id.yyAnim)?.setAnimListener(object : IEvaAnimListener {
                override fun onVideoStart(isDefaultConfig: Boolean) {

                }

                override fun onVideoRender(frameIndex: Int, config: EvaAnimConfig?) {

                }

                // Completion and failure both go through playFinish, so the queue moves on even
                // when an effect fails.
                override fun onVideoComplete(lastFrameContent: Boolean) {
                    AppUtil.debug("播放礼物", "onVideoComplete---->")
                    playFinish()
                }

                override fun onVideoRestart() {
                }

                override fun onVideoDestroy() {
                    AppUtil.debug("播放礼物", "onVideoDestroy---->")
                }

                override fun onFailed(errorType: Int, errorMsg: String?) {
                    AppUtil.debug("播放礼物", "onFailed----> $errorType $errorMsg")
                    playFinish()
                }

                override fun onVideoConfigReady(config: EvaAnimConfig): Boolean {
                    return super.onVideoConfigReady(config)
                }
            })

        }
    }


    //播放完成结束
    private fun playFinish() {
        // Work is posted to the view's queue, so the reset and the next start run after the
        // current callback returns. The head URL is started before it is removed; with the flag
        // false, playGift does not add to the list, so removeAt(0) drops the URL just started.
        // Example: A, B, C sent quickly: A plays and B, C wait; when A ends, B plays and C waits.
        findViewById<EvaAnimViewV3>(R.id.yyAnim)?.post {
            isGiftPlaying = false
            findViewById<EvaAnimViewV3>(R.id.yyAnim)?.visibility = View.GONE
            if (giftPlayUrlList.isNotEmpty()) {
                playGift(giftPlayUrlList[0])
                giftPlayUrlList.removeAt(0)
            }
        }
    }

    /**
     * Stops any effect still playing and cancels the upload scope.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<EvaAnimViewV3>(R.id.yyAnim)?.stopPlay()
        mainScope.cancel()
    }

    // ---------- SVGA 播放功能代码结束 ----------
    var shanchuid = ""

    /**
     * Post position of the latest like tap; the dainzansuc branch reads it when the server
     * confirms.
     */
    private var dianzanpos = 0
}
