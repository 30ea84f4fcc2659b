/*
 * Shows one post's detail screen: the post itself, its image banner, its text with emoji images,
 * and a paged list of its comments, with actions to follow, favorite, like, report, forward,
 * comment, reply and delete. `onCreate` registers LiveData observers, wires every click and then
 * calls `getdongtaixiangqing`. The first detail result calls `request`, and each comment page is
 * appended to `mDataList`. That list is flat: comment rows have `commentType` 0, expanded reply
 * rows 1, and a toggle row 2 follows each comment that has replies. Actions store the tapped row
 * index before calling the view model, and the result observers read that index back to edit the
 * list and `mtotalCount` in place.
 */
package com.dortanex.yzkj.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.CommentAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.CustomViewsInfo
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.bean.PingLunBean
import com.dortanex.yzkj.fragment.SendCommentDialog
import com.dortanex.yzkj.fragment.ZhuanfaTieziDialogFragment
import com.dortanex.yzkj.holder.SelectTypeHolder
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.VerticalImageSpan
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.stx.xhb.xbanner.XBanner
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Keeps the comment rows and the tapped positions between a request and its result. Results arrive
 * through LiveData observers bound to this activity, so they run on the main thread.
 */
class TieZiXiangQingActivity:BaseSimpleActivity() {

    private var viewModel: CommViewModel? = null

    /**
     * Read from the "id" extra, or empty when it is missing; the detail, comment page, favorite,
     * like and new-comment requests all send it.
     */
    private var tieziId = ""
    /**
     * Null until the first detail arrives, so the click handlers that read it fall back to empty
     * strings.
     */
    private var xiangqing: NoResultBean? = null
    /**
     * Filled in step with bigPicList from the same imgs list, so a banner position is also the
     * index of that picture in bigPicList.
     */
    private var imageUrls:ArrayList<CustomViewsInfo> = ArrayList()
    private var bigPicList:ArrayList<String> = ArrayList()

    private var mAdapter: CommentAdapter? = null
    /**
     * Rows in display order: each comment (type 0) is followed by its expanded replies (type 1),
     * if any, and then by its toggle row (type 2), if it has replies.
     */
    private var mDataList = ArrayList<CommonDataListBean.CommonBean>()
    /**
     * Next page to request; starts at 1, grows only when a page adds rows, and goes back to 1 on
     * pull to refresh.
     */
    private var pageNo = 1
    private var selectTypeHolder: SelectTypeHolder? = null
    /**
     * Menu entries; onItemClick compares the chosen text with these same literals.
     */
    private var cateList: List<String> = arrayListOf("举报","转发")
    /**
     * Empty means the next dialog submission posts a top-level comment; otherwise it is a reply to
     * the row with this id.
     */
    private var mpinlunid = ""
    /**
     * Count shown in gongpinglunshu; replaced by allCount on every page and moved by one on each
     * local add or delete.
     */
    private var mtotalCount = 0

    override fun transparentStatus(): Boolean {
        return true
    }

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }
    /**
     * Serializes the PingLunBean request bodies built in showCommentDialog.
     */
    private val gson = Gson()
    override fun getLayoutId(): Int = R.layout.activity_tiezixiangqing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tieziId = intent?.getStringExtra("id")?:""
        // Scoped to this activity, so the same view model survives a configuration change.
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        // Both indicators are finished because the same observer answers both refresh and
        // load-more.
        viewModel?.tiezipinglunListLiveData?.observe(this,{
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()
            if(it.dataList != null){
                // Each comment that has replies is followed by one collapsed toggle row; the
                // replies themselves stay out until opened. For example, A with 2 replies and B
                // with none give [A, T, B].
                val list = ArrayList<CommonDataListBean.CommonBean>()
                it.dataList?.forEach { b->
                    list.add(b)
                    val huifuList = b.huifuList
                    if(!huifuList.isNullOrEmpty()){
                        val toggleRow = CommonDataListBean.CommonBean()
                        toggleRow.commentType = 2
                        toggleRow.showOpen = true
                        toggleRow.showClose = false
                        list.add(toggleRow)
                    }
                }
                // A page that adds no rows leaves pageNo unchanged, so the next load-more asks for
                // the same page again.
                if(list.isNotEmpty()){
                    pageNo++
                }
                // Rows are appended; onRefresh clears mDataList before it requests page 1.
                mDataList.addAll(list)
                mAdapter?.setList(mDataList)
                if(mDataList.isEmpty()){
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }
                // Only comment rows count, not toggle rows or expanded replies; locally added
                // comments do. For example, 8 comments, 2 of which have replies, give 10 rows but
                // count 8. toInt throws on text that is not a number.
                if (mDataList.count { c -> c.commentType == 0 } >= (it.totalCount?:"0").toInt()) {
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
                }
            }
            // Runs even when dataList is null, so any local count changes since the last page are
            // replaced by the server's allCount; toInt throws on text that is not a number.
            mtotalCount = if(!it.allCount.isNullOrEmpty())it.allCount!!.toInt() else 0
            updatePinglunshu()
        })
        // A new top-level comment goes to index 0, so it shows above all loaded rows.
        viewModel?.pinglunLiveData?.observe(this, {
            it.info?.let { comment ->
                ToastUtils.show("评论成功")
                mDataList.add(0,comment)
                mAdapter?.setList(mDataList)
                mtotalCount++
                updatePinglunshu()
            }
        })
        // Uses clickHuifuPosition, saved when the reply button was tapped, to find where the reply
        // belongs.
        viewModel?.huifuLiveData?.observe(this, {
            it.info?.let { reply ->
                ToastUtils.show("回复成功")
                //处理评论的数据
                if(mDataList[clickHuifuPosition].commentType == 0){
                    mDataList[clickHuifuPosition].huifuList?.let { huifuList ->
                        if(huifuList.isNotEmpty()){
                            huifuList.add(0,reply)
                        }
                    }
                }else if(mDataList[clickHuifuPosition].commentType == 1){
                    // A reply to a reply walks back to the nearest type-0 row, which is its
                    // parent. For example, in [P, R1, R2] a tap on index 2 checks 2 and 1, then
                    // stops at 0.
                    var beforPosition = clickHuifuPosition
                    while (beforPosition>=0 && mDataList[beforPosition].commentType != 0){
                        beforPosition--
                    }
                    if(beforPosition != -1){
                        mDataList[beforPosition].huifuList?.let { huifuList ->
                            if(huifuList.isNotEmpty()){
                                huifuList.add(0,reply)
                            }
                        }
                    }
                }
                // The reply is shown as a type-1 row right below the tapped row, e.g. inserted at
                // index 4 after a tap on index 3, even while its parent is collapsed.
                reply.commentType = 1
                mDataList.add(clickHuifuPosition+1,reply)
                mAdapter?.setList(mDataList)
                mtotalCount++
                updatePinglunshu()
            }
        })
        // Delivered on the first load and again after every follow, favorite or post-like success,
        // because each of those reloads the detail.
        viewModel?.dongtaixiangqingLiveData?.observe(this){
            xiangqing = it
            // The label is hidden when the topic name is empty; its text is still set to "#" plus
            // the name.
            findViewById<ShapeTextView>(R.id.biaoqian)?.visibility = if(it.huati2name.isNullOrEmpty()) View.GONE else View.VISIBLE
            findViewById<ShapeTextView>(R.id.biaoqian)?.text = "#" + (it.huati2name?:"")
            GlideLoaderHelper.loadCircleUrl(this,it.headimg?:"",findViewById(R.id.ivwode))
            val builder = StringBuilder()
            // One "@name " per mention whose nickanme is non-empty; the line is hidden when none
            // are added.
            it.aiteList?.forEach { aite ->
                if(!aite.nickanme.isNullOrEmpty()){
                    builder.append("@"+aite.nickanme)
                    builder.append(" ")
                }
            }
            findViewById<TextView>(R.id.tvaiuser)?.text = builder
            findViewById<TextView>(R.id.tvaiuser)?.visibility = if(builder.isNotEmpty()) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.wodename)?.text = it.nickname?:""
            // Flags count as on only when they equal "1"; any other value, including null, shows
            // the off state.
            findViewById<ShapeTextView>(R.id.guanzhu)?.text = if(it.isguanzhu == "1") "已关注" else "关注"
            findViewById<AppCompatImageView>(R.id.shoucangtu)?.setImageResource(if(it.isshoucang == "1") R.mipmap.ic_shoucang_tiezi_press else R.mipmap.ic_shoucang_tiezi_normal)
            findViewById<TextView>(R.id.shoucangshu)?.text = it?.shoucangnum?:""
            findViewById<TextView>(R.id.pinglunshu)?.text = it?.pinlunnum?:""
            findViewById<AppCompatImageView>(R.id.dianzantu)?.setImageResource(if(it.isdianzan == "1") R.mipmap.ic_dianzan_tiezi_press else R.mipmap.ic_dianzan_tiezi_normal)
            findViewById<TextView>(R.id.dianzanshu)?.text = it?.dianzannum?:""
            // Only type "2" fills the banner with images; every other type hides it.
            if(it.type == "2"){
                // Both lists are cleared first because the detail is reloaded after actions, and
                // refilling would otherwise repeat every image.
                imageUrls.clear()
                bigPicList.clear()
                it.imgs?.forEach {url->
                    imageUrls.add(CustomViewsInfo(url))
                    bigPicList.add(url)
                }
                findViewById<XBanner>(R.id.banner)?.visibility = if(imageUrls.isNotEmpty()) View.VISIBLE else View.GONE
                findViewById<XBanner>(R.id.banner)?.setBannerData(R.layout.image_fresco,imageUrls)
                findViewById<XBanner>(R.id.banner)?.loadImage { banner, model, view, position ->
                    val customViewsInfo = model as CustomViewsInfo
                    GlideLoaderHelper.loadUrl(this,customViewsInfo.xBannerUrl, view as ImageView)
                }
                findViewById<XBanner>(R.id.banner)?.setOnItemClickListener { banner, model, view, position ->
                    if(imageUrls.isEmpty())return@setOnItemClickListener
                    JumpUtils.startZoomPicActivity(this,bigPicList,false,position)
                }
            }else{
                findViewById<XBanner>(R.id.banner)?.visibility = View.GONE
            }
            val content = it.content?:""
            val spannableString = SpannableStringBuilder(content)
            // Matches the shortest bracketed run with no whitespace, so "[a][b]" gives the two
            // tokens "[a]" and "[b]".
            val pattern: Pattern = Pattern.compile("\\[(\\S+?)\\]")
            // The text is set before matching, and the matcher reads the TextView's text, which
            // holds the same characters as content, so the match offsets also index
            // spannableString.
            findViewById<TextView>(R.id.wenzi).text = spannableString
            val matcher: Matcher = pattern.matcher(findViewById<TextView>(R.id.wenzi)?.text?:"")
            while (matcher.find()) {
                val zhengze = matcher.group()
                // The emoji map is keyed by the whole bracketed token; tokens with no entry stay
                // as plain text.
                val emoji = FaceManager.getEmojiMap()[zhengze]
                emoji?.let { em ->
                    em.icon?.let { icon ->
                        val span = VerticalImageSpan(this,icon)
                        // Each emoji image is drawn in a square 24 dp wide.
                        span.drawable?.setBounds(0,0,
                            PixelUtils.dip2px(this,24f),
                            PixelUtils.dip2px(this,24f)
                        )
                        // The image span covers the characters of the token, so they are drawn as
                        // the picture instead of text.
                        spannableString.setSpan(span,matcher.start(),matcher.end(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            // Set again so the TextView shows the spans added above.
            findViewById<TextView>(R.id.wenzi).text = spannableString
            findViewById<TextView>(R.id.shijian)?.let { tv->
                val builder1 = StringBuilder()
                // Shows "createDate·city"; when either part is empty the dot stays.
                tv.text = builder1.append(it.createDate?:"").append("·").append(it.city?:"").toString()
            }
            // Comments are hidden from everyone but the owner: the flag must be "1" and the post's
            // uid must differ from MMKVUtils.getRealUserId(). INVISIBLE keeps the list's space in
            // the layout.
            if(it.isyincangpinlun == "1" && it.uid != MMKVUtils.getRealUserId()){
                findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableRefresh(false)
                findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.INVISIBLE
            }else{
                findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableRefresh(true)
                findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
                findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
            }
            // isFirst is true only until an action reloads the detail, so later reloads refresh
            // the header but do not request comments again.
            if(isFirst){
                request()
            }
        }
        // Success events come through this observer, told apart by their type string.
        viewModel?.errorLiveData?.observe(this){
            when(it.type){
                "guanzhusuc" -> {
                    isFirst = false
                    getdongtaixiangqing()
                }
                "shoucangtiezisuc" -> {
                    isFirst = false
                    getdongtaixiangqing()
                }
                "dianzantiezisuc" -> {
                    isFirst = false
                    getdongtaixiangqing()
                }
                "dianzanpinglunSus" -> {
                    // Toggles the like locally on clickZanPosition. For example, liked with "5"
                    // becomes unliked with "4"; an empty count becomes "0" on unlike and "1" on
                    // like. toLong throws on text that is not a number.
                    if(mDataList[clickZanPosition].isdianzan == "1"){
                        mDataList[clickZanPosition].isdianzan = "0"
                        if(mDataList[clickZanPosition].dianzannum.isNullOrEmpty()){
                            mDataList[clickZanPosition].dianzannum = "0"
                        }else{
                            mDataList[clickZanPosition].dianzannum = (mDataList[clickZanPosition].dianzannum!!.toLong()-1).toString()
                        }
                    }else{
                        mDataList[clickZanPosition].isdianzan = "1"
                        if(mDataList[clickZanPosition].dianzannum.isNullOrEmpty()){
                            mDataList[clickZanPosition].dianzannum = "1"
                        }else{
                            mDataList[clickZanPosition].dianzannum = (mDataList[clickZanPosition].dianzannum!!.toLong()+1).toString()
                        }
                    }
                    mAdapter?.setList(mDataList)
                }
                "shanchupinglunSus" -> {
                    // Deleting a reply walks back to its parent and removes each entry of the
                    // parent's huifuList whose id equals type2 from the event.
                    if(mDataList[clickShanChuPosition].commentType == 1){
                        val removeList = ArrayList<CommonDataListBean.CommonBean>()
                        //删除子评论时要找到最近的父评论
                        var beforPosition = clickShanChuPosition
                        while (beforPosition>=0 && mDataList[beforPosition].commentType != 0){
                            beforPosition--
                        }
                        if(beforPosition != -1){
                            if(!mDataList[beforPosition].huifuList.isNullOrEmpty()){
                                val item = mDataList[beforPosition].huifuList
                                val iterator = item?.iterator()
                                while (iterator?.hasNext() == true){
                                    if(iterator.next().id == it.type2){
                                        iterator.remove()
                                    }
                                }
                                // When the parent has no replies left, the first toggle row at or
                                // after the deleted row is removed too.
                                if(mDataList[beforPosition].huifuList?.isEmpty() == true){
                                    var nextPosition = -1
                                    for ((i,b) in mDataList.withIndex()){
                                        if(i<clickShanChuPosition)continue
                                        if(b.commentType == 2){
                                            nextPosition = i
                                            break
                                        }
                                    }
                                    if(nextPosition != -1){
                                        removeList.add(mDataList[nextPosition])
                                    }
                                }
                            }
                        }
                        removeList.add(mDataList[clickShanChuPosition])
                        if (removeList.isNotEmpty()){
                            mDataList.removeAll(removeList)
                        }
                    }else if (mDataList[clickShanChuPosition].commentType == 0){
                        // Deleting a parent removes every row from it up to the next parent: its
                        // expanded replies and its toggle. For example, in [P0, R, R, T, P1],
                        // deleting index 0 removes rows 0 to 3. The server deletes its replies with
                        // it, so they leave the total as well.
                        mtotalCount -= mDataList[clickShanChuPosition].huifuList?.size ?: 0
                        var nextPosition = clickShanChuPosition+1
                        while (nextPosition<mDataList.size && mDataList[nextPosition].commentType != 0){
                            nextPosition++
                        }
                        // These two steps map "no later parent" to the list size, so the range
                        // below runs to the end of the list.
                        if(nextPosition>=mDataList.size)nextPosition = -1
                        if(nextPosition == -1) nextPosition = mDataList.size
                        val removeList = ArrayList<CommonDataListBean.CommonBean>()
                        for (i in clickShanChuPosition until nextPosition){
                            removeList.add(mDataList[i])
                        }
                        if (removeList.isNotEmpty()){
                            mDataList.removeAll(removeList)
                        }
                    }
                    mAdapter?.setList(mDataList)
                    // The deleted comment itself leaves the total.
                    mtotalCount--
                    updatePinglunshu()
                }
            }
        }

        // The back button closes this screen.
        findViewById<AppCompatImageView>(R.id.fanhui)?.setOnClickListener { finish() }
        // Opens the poster's profile; the uid is empty if the detail has not loaded yet.
        findViewById<ImageView>(R.id.ivwode)?.setOnClickListener {
            JumpUtils.startUserInfoActivity(this,xiangqing?.uid?:"")
        }
        findViewById<ShapeTextView>(R.id.guanzhu)?.setOnClickListener {
            viewModel?.guanzhu(this,xiangqing?.uid?:"")
        }
        findViewById<ShapeTextView>(R.id.biaoqian)?.setOnClickListener {
            val huatiId = xiangqing?.huatiId?:""
            // Level "1" passes huatiId as the third argument of startHuatiXiangQingActivity; any
            // other level passes it as the second.
            if(xiangqing?.huatiIdLevel == "1"){
                JumpUtils.startHuatiXiangQingActivity(this,"",huatiId)
            }else{
                JumpUtils.startHuatiXiangQingActivity(this,huatiId,"")
            }
        }
        // The popup menu is anchored to the "more" icon that opens it.
        selectTypeHolder = SelectTypeHolder(
            this,
            findViewById(R.id.gengduo),
            0f,
            Gravity.START,
            0f
        )
        selectTypeHolder?.setCateList(cateList)
        selectTypeHolder?.itemListener = (object : SelectTypeHolder.OnItemClickListener {
            override fun onItemClick(content: String) {
                if(content == "举报"){
                    JumpUtils.startReportActivity(
                        this@TieZiXiangQingActivity,
                        xiangqing?.id ?: "",
                        "2"
                    )
                }else if (content == "转发"){
                    // The forward dialog gets the post's fields. The cover is the first image for
                    // type "2", videoimg for type "3", and nothing otherwise.
                    val zhuanfaTieziDialogFragment = ZhuanfaTieziDialogFragment()
                    zhuanfaTieziDialogFragment.setTieZiId(xiangqing?.id?:"")
                    zhuanfaTieziDialogFragment.setType(xiangqing?.type?:"")
                    zhuanfaTieziDialogFragment.setHeadimg(xiangqing?.headimg?:"")
                    zhuanfaTieziDialogFragment.setNickname(xiangqing?.nickname?:"")
                    zhuanfaTieziDialogFragment.setContent(xiangqing?.content?:"")
                    if(xiangqing?.type == "2"){
                        xiangqing?.imgs?.let {
                            if(it.isNotEmpty()){
                                zhuanfaTieziDialogFragment.setVideoimg(it[0])
                            }
                        }
                    }else if(xiangqing?.type == "3"){
                        zhuanfaTieziDialogFragment.setVideoimg(xiangqing?.videoimg?:"")
                    }
                    zhuanfaTieziDialogFragment.show(
                        supportFragmentManager,
                        "ZhuanfaTieziDialogFragment"
                    )
                }
            }
        })
        findViewById<AppCompatImageView>(R.id.gengduo)?.setOnClickListener {
            selectTypeHolder?.show()
        }
        findViewById<ShapeConstraintLayout>(R.id.shuodianshenmo)?.setOnClickListener {
            // Clearing mpinlunid makes the next submission a top-level comment and not a reply.
            mpinlunid = ""
            showCommentDialog("说点什么")
        }
        findViewById<AppCompatImageView>(R.id.shoucangtu)?.setOnClickListener {
            //收藏贴子
            viewModel?.shoucangtiezi(this,tieziId)
        }
        findViewById<AppCompatImageView>(R.id.dianzantu)?.setOnClickListener {
            viewModel?.dianzantiezi(this,tieziId)
        }
        // A single adapter; every change to mDataList is shown by passing it to setList.
        mAdapter = CommentAdapter()
        findViewById<RecyclerView>(R.id.recyclerView)?.let { recyclerView ->
            recyclerView.layoutManager = WrapContentLinearLayoutManager(recyclerView.context)
            recyclerView.adapter = mAdapter
        }
        // Only these child views fire the child-click listener below.
        mAdapter?.addChildClickViewIds(
            R.id.llLikeLayout,
            R.id.tvReply,
            R.id.openLayout,
            R.id.closeLayout,
            R.id.tvDelate,
            R.id.userAvatar
        )
        mAdapter?.setOnItemChildClickListener{ baseQuickAdapter, view, i ->
            if(mDataList.isEmpty())return@setOnItemChildClickListener
            when(view.id){
                // The icon flips at once and animates before the request is sent; the count
                // changes only when the success event arrives.
                R.id.llLikeLayout->{
                    clickZanPosition = i
                    val likeBtn:AppCompatImageView = baseQuickAdapter.getViewByPosition(i,R.id.likeBtn)as AppCompatImageView
                    likeBtn.setImageResource(if(mDataList[i].isdianzan == "1") R.mipmap.ic_dianzan_normal else R.mipmap.ic_dianzan_true)
                    starLikeAnimation(likeBtn)
                    viewModel?.dianzanpinglun(this,mDataList[i].id?:"")
                }
                R.id.tvReply->{
                    // Saves the row and its id for the reply observer; the hint names the user
                    // being answered.
                    clickHuifuPosition = i
                    mpinlunid = mDataList[i].id?:""
                    showCommentDialog("回复"+(mDataList[i].unickname?:"")+":")
                }
                R.id.tvDelate->{
                    clickShanChuPosition = i
                    // Sends the row id and its reply count, which is 0 when huifuList is null or
                    // empty.
                    viewModel?.shanchupinglun(this,mDataList[i].id?:"",if(mDataList[i].huifuList.isNullOrEmpty())0 else mDataList[i].huifuList!!.size)
                }
                R.id.openLayout->{
                    // Removes any reply rows between the parent and this toggle, then inserts the
                    // parent's full huifuList, so opening twice does not repeat replies. For
                    // example, [P, T] with two replies becomes [P, R1, R2, T].
                    if(mDataList[i].commentType == 2){
                        mDataList[i].showOpen = false
                        mDataList[i].showClose = true
                        var beforPosition = i
                        while (beforPosition>=0 && mDataList[beforPosition].commentType != 0){
                            beforPosition--
                        }
                        if(beforPosition != -1){
                            val removeList = ArrayList<CommonDataListBean.CommonBean>()
                            for (n in beforPosition+1 until i){
                                if(mDataList[n].commentType ==1){
                                    removeList.add(mDataList[n])
                                }
                            }
                            if (removeList.isNotEmpty()){
                                mDataList.removeAll(removeList)
                            }
                            // Replies are marked type 1 so the adapter draws them as replies and
                            // the backward walks step over them.
                            mDataList[beforPosition].huifuList?.forEach {reply->
                                reply.commentType = 1
                            }
                            mDataList[beforPosition].huifuList?.let { huifuList ->
                                mDataList.addAll(beforPosition+1,huifuList)
                            }
                        }
                        mAdapter?.setList(mDataList)
                    }
                }
                R.id.closeLayout->{
                    // Removes the reply rows between the parent and this toggle; huifuList keeps
                    // them, so opening restores them.
                    if(mDataList[i].commentType == 2){
                        mDataList[i].showOpen = true
                        mDataList[i].showClose = false
                        var beforPosition = i
                        while (beforPosition>=0 && mDataList[beforPosition].commentType != 0){
                            beforPosition--
                        }
                        if(beforPosition != -1){
                            val removeList = ArrayList<CommonDataListBean.CommonBean>()
                            for (n in beforPosition+1 until i){
                                if(mDataList[n].commentType ==1){
                                    removeList.add(mDataList[n])
                                }
                            }
                            if (removeList.isNotEmpty()){
                                mDataList.removeAll(removeList)
                            }
                        }
                        mAdapter?.setList(mDataList)
                    }
                }
                R.id.userAvatar->{
                    JumpUtils.startUserInfoActivity(this,mDataList[i].uid?:"")
                }
            }
        }
        mAdapter?.setList(mDataList)
        // Refresh and load-more stay off until the detail observer decides whether comments are
        // visible.
        findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)

        findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Refresh starts again at page 1 with an empty list; load-more asks for the current
            // pageNo.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                mDataList.clear()
                request()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request()
            }
        })

        // Starts the chain: the detail result then asks for the first comment page.
        getdongtaixiangqing()
    }

    /**
     * Set at tap time and read when the result arrives; the observers index mDataList with them.
     */
    private var clickHuifuPosition = 0
    private var clickZanPosition = 0
    private var clickShanChuPosition = 0

    /**
     * Each submission builds the same PingLunBean: post id, text, mpinlunid and one PingLun per
     * mentioned user id. An empty mpinlunid sends it through comment, otherwise through huifu.
     */
    private fun showCommentDialog(hint: String?) {
        val commentDialog = SendCommentDialog()
        commentDialog.mhint = hint ?: ""
        commentDialog.inputListener = (object : SendCommentDialog.IuputListener {
            override fun input(input: String,includeUserIdlist:List<String>) {
                if(mpinlunid.isEmpty()){
                    viewModel?.comment(this@TieZiXiangQingActivity,gson.toJson(
                        PingLunBean().apply {
                            id = tieziId
                            content = input
                            pinlunid = mpinlunid
                            aiteInfos = arrayListOf<PingLunBean.PingLun>().apply {
                                includeUserIdlist.forEach {
                                    add(PingLunBean.PingLun().apply {
                                        uid = it
                                    })
                                }
                            }
                        }
                    ))
                }else{
                    viewModel?.huifu(this@TieZiXiangQingActivity,gson.toJson(
                        PingLunBean().apply {
                            id = tieziId
                            content = input
                            pinlunid = mpinlunid
                            aiteInfos = arrayListOf<PingLunBean.PingLun>().apply {
                                includeUserIdlist.forEach {
                                    add(PingLunBean.PingLun().apply {
                                        uid = it
                                    })
                                }
                            }
                        }
                    ))
                }
            }
        })
        commentDialog.show(supportFragmentManager, "SendCommentDialog")
    }

    /**
     * Adds a note to the count when the post's hide-comments flag is "1", for any viewer.
     */
    private fun updatePinglunshu(){
        if(xiangqing?.isyincangpinlun == "1") {
            findViewById<TextView>(R.id.gongpinglunshu).text =
                "共" + mtotalCount + "条评论" + "（用户已隐藏评论）"
        }else{
            findViewById<TextView>(R.id.gongpinglunshu).text =
                "共" + mtotalCount + "条评论"
        }
    }

    private fun getdongtaixiangqing(){
        viewModel?.dongtaixiangqing(this,tieziId)
    }

    private var isFirst = true
    /**
     * Asks for page pageNo of this post's comments; the page observer appends the result.
     */
    private fun request(){
        viewModel?.tiezipinglunList(this,pageNo.toString(),tieziId)
    }

    // 点赞的缩放动画
    private var animatorSet: AnimatorSet? = null
    /**
     * Each scale animator goes 1.0 to 1.3 and back to 1.0 on its own axis.
     */
    private var scalexAnimator: ObjectAnimator? = null
    private var scaleyAnimator: ObjectAnimator? = null
    /**
     * The set and both animators are created once and bound to the view given then. They are
     * cleared on end so the next click binds the new view. A second call during a run ends that
     * run first, so it too binds the new view.
     */
    private fun starLikeAnimation(aniView: View) {
        // Calling end() fires onAnimationEnd, which sets all three fields to null, so new
        // animators are built for the new view.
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
        // Both axes scale together over 300 ms, and the overshoot interpolator pushes the peak
        // past 1.3 before settling.
        animatorSet?.setDuration(300)
        animatorSet?.playTogether(scalexAnimator, scaleyAnimator)
        animatorSet?.setInterpolator(OvershootInterpolator())
        animatorSet?.start()
        // Each new set gets one listener; once it ends, the fields are null, and the next call
        // creates a new set.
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
}
