/*
 * Runs a vertically paged short-video feed: a RecyclerView snaps one item per page, and a single
 * player view is hosted in a separate container, playerLay, rather than inside the list rows. When
 * a new item becomes fully visible after a scroll, the previous player is released and a new one
 * is inflated for that row; the container's scrollY follows the list drag so the player moves with
 * the page. Two main-thread handlers share the player: one waits for playback to actually advance
 * before hiding the thumbnail, then starts the other, which refreshes the progress bar. Subclasses
 * supply pages through setVideoData, and they handle paging, likes, favourites and follows through
 * the open hooks.
 */
package com.dortanex.yzkj.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.BaseVideoListAdapter
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.bean.UpdateVideoEvent
import com.dortanex.yzkj.fragment.VideoCommentDialogFramengt
import com.dortanex.yzkj.fragment.ZhuanfaTieziDialogFragment
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.FrescoUtils
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.LiXinStandardGSYVideoPlayer
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.white.progressview.HorizontalProgressView
import kotlin.math.abs

/**
 * Holds the playback state for the item at currentPosition. videoDataList is the list passed to
 * the adapter, so the update methods change it in place and then rebind.
 */
abstract class BaseVideoListFragment : BaseLazyFragment() {

    var videoList: RecyclerView? = null
    var layoutManager: WrapContentLinearLayoutManager? = null

    /**
     * Index of the item now playing. The scroll listener compares it with the first fully visible
     * item to detect a page change, and the update methods and the comment dialog act on it.
     */
    var currentPosition = 0

    /**
     * Starts as true and only becomes false in onResume. autoPlay and both handler loops check it,
     * so nothing plays or polls before the fragment resumes or after it pauses.
     */
    private var isPause = true
    /**
     * Index whose player is released when the next page settles.
     */
    private var lastPosition = 0

    private var itemView: View? = null
    private var thumbImage: SimpleDraweeView? = null

    /**
     * playPosition is the handler's last poll; playProgress is the value shown on the bar;
     * pauseProgress is a floor for the bar. After a pause or a paused seek, the bar shows
     * max(pauseProgress, current position) so it does not jump back.
     */
    private var playPosition: Long = 0L
    private var playProgress: Long = 0L
    private var pauseProgress: Long = 0L

    private var rlBottomProgressLayout: View? = null
    private var videoSeekBar: HorizontalProgressView? = null
    /**
     * Preview bar shown only while the user drags on the bottom progress area.
     */
    private var videoSeekBar2: HorizontalProgressView? = null
    private var mGestureDetector: GestureDetector? = null
    private var player: LiXinStandardGSYVideoPlayer? = null
    open val viewModel: CommViewModel? get() = null

    var hasMore = true
    /**
     * Not changed here. setVideoData shows thumbnails only when pageNo is 1.
     */
    var pageNo = 1
    /**
     * Sum of dy since the last page change, mirrored into playerLay.scrollY so the overlaid player
     * follows the list during a drag. It is reset to 0 when a new item takes over.
     */
    private var distance = 0
    var currentAuthid = ""
    var videoDataList = arrayListOf<NoResultBean>()

    private var adapter: BaseVideoListAdapter? = null

    private var commentDialogFramengt: VideoCommentDialogFramengt? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.video_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoList = view.findViewById(R.id.videoList)

        // The PagerSnapHelper makes each fling settle on exactly one item, so "first completely
        // visible" identifies the current page.
        layoutManager = WrapContentLinearLayoutManager(context)
        videoList?.layoutManager = layoutManager
        val linearSnapHelper = PagerSnapHelper()
        linearSnapHelper.attachToRecyclerView(videoList)
        adapter = BaseVideoListAdapter(R.layout.item_video_layout)
        videoList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if ((videoList?.layoutManager != null) && ((videoList?.layoutManager) is WrapContentLinearLayoutManager)) {
                    // Moves the player container by the same amount as the list so it stays over
                    // its row.
                    distance += dy
                    val playerLay = requireView().findViewById<LinearLayoutCompat>(R.id.playerLay)
                    playerLay?.scrollY = distance

                    // This is -1 while no item is fully on screen in the middle of a swipe, and
                    // the later checks guard against it.
                    val firstCompletelyVisibleItemPosition =
                        (
                                videoList?.layoutManager
                                        as WrapContentLinearLayoutManager
                                ).findFirstCompletelyVisibleItemPosition()
                    // Prefetch check: with requestNextPagePosition 6 and 10 items loaded, it fires
                    // once the first visible index reaches 4. The check runs on every scroll
                    // callback, so it can repeat until the list grows.
                    if (hasMore
                        && isNeedRequestNextPage()
                        && requestNextPagePosition + firstCompletelyVisibleItemPosition
                        >= videoDataList.size
                    ) {
                        requestNextPage()
                    }
                    // Pull-to-refresh is turned off during any scroll and turned back on only when
                    // the first item is fully visible, as canReflush allows.
                    val smartLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)
                    smartLayout?.setEnableRefresh(false)
                    // A dy of 0 comes from a layout pass rather than a drag. This covers the first
                    // page loading while item 0 is on screen, which starts playback without any
                    // swipe.
                    if (firstCompletelyVisibleItemPosition == 0 && dy == 0 && lastPosition == 0) {
                        autoPlay()
                    }
                    if (firstCompletelyVisibleItemPosition == 0) {
                        smartLayout?.setEnableRefresh(canReflush())
                    }
                    // Requiring movement skips layout callbacks. The early return keeps the same
                    // item from restarting while the drag continues within that page.
                    if (firstCompletelyVisibleItemPosition > -1 && abs(dy) >= 1) {
                        if (currentPosition == firstCompletelyVisibleItemPosition) {
                            return
                        }
                        currentPosition = firstCompletelyVisibleItemPosition
                        distance = 0
                        playerLay?.scrollY = distance
                        // The release must come first: it empties playerLay and nulls player, and
                        // play then inflates a fresh one.
                        release(lastPosition)
                        play(recyclerView, firstCompletelyVisibleItemPosition)
                        lastPosition = firstCompletelyVisibleItemPosition
                    }
                }
            }
        })
        videoList?.adapter = adapter
        adapter?.setList(videoDataList)
        adapter?.addChildClickViewIds(
            R.id.userVideoAvatar,
            R.id.llLikeLayout,
            R.id.llCommentLayout,
            R.id.llCollectionLayout,
            R.id.llShareLayout,
            R.id.attention
        )
        adapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.llLikeLayout -> {
                    // Sends the opposite of the current like flag, so "1" sends "0" and anything
                    // else sends "1". The local flag is only flipped later, in updateDolike.
                    like(
                        videoDataList[position].id,
                        if ((videoDataList[position].isdianzan) == "1") "0" else "1"
                    )
                }

                R.id.llCollectionLayout -> {
                    // Unlike likes, this passes the current favourite flag unchanged and leaves
                    // its meaning to the subclass.
                    collect(
                        videoDataList[position].id,
                        videoDataList[position].isshoucang?:""
                    )
                }

                R.id.llShareLayout -> {
                    val zhuanfaTieziDialogFragment = ZhuanfaTieziDialogFragment()
                    zhuanfaTieziDialogFragment.tieZiId = videoDataList[position].id?:""
                    zhuanfaTieziDialogFragment.type = videoDataList[position].type?:""
                    zhuanfaTieziDialogFragment.headimg = videoDataList[position].headimg?:""
                    zhuanfaTieziDialogFragment.nickname = videoDataList[position].nickname?:""
                    zhuanfaTieziDialogFragment.content = videoDataList[position].content?:""
                    // The preview image depends on the post type: type "2" uses the first entry of
                    // imgs and type "3" uses videoimg. For other types videoimg is not set here.
                    if(videoDataList[position].type == "2" && !videoDataList[position].imgs.isNullOrEmpty()) zhuanfaTieziDialogFragment.videoimg = videoDataList[position].imgs!![0]
                    if(videoDataList[position].type == "3") zhuanfaTieziDialogFragment.videoimg = videoDataList[position].videoimg?:""
                    zhuanfaTieziDialogFragment.show(childFragmentManager, "ZhuanfaTieziDialogFragment")
                }

                R.id.attention -> {
                    attention(videoDataList[position].uid ?: "")
                }

                R.id.userVideoAvatar -> {
                    JumpUtils.startUserInfoActivity(
                        context,
                        videoDataList[position].uid ?: ""
                    )
                }

                R.id.llCommentLayout -> {
                    commentDialogFramengt = VideoCommentDialogFramengt()
                    // Uses the playing item's id, not the clicked row's position.
                    commentDialogFramengt?.videoId = videoDataList[currentPosition].id ?: ""
                    commentDialogFramengt?.show(
                        childFragmentManager,
                        "VideoCommentDialogFramengt"
                    )
                }
            }
        }
        // Tapping an item toggles pause. The pause icon shows when the video was playing before
        // the tap. pauseProgress keeps the bar at the paused position, and the progress loop stops
        // or restarts to match.
        adapter?.setOnItemClickListener { _, _, _ ->
            if (videoDataList.isEmpty()) {
                return@setOnItemClickListener
            }
            player?.pause?.visibility =
                if (player?.currentState == GSYVideoView.CURRENT_STATE_PLAYING) View.VISIBLE else View.GONE
            if (player?.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                player?.onVideoPause()
                pauseProgress = playProgress
                progressHandler.removeMessages(0)
            } else {
                player?.onVideoResume(false)
                progressHandler.sendEmptyMessage(0)
            }
        }

        val smartLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)
        smartLayout?.setEnableRefresh(canReflush())
        // Releases the current player and empties the list before the subclass reloads. The
        // refresh indicator is closed at once, without waiting for data.
        smartLayout?.setOnRefreshListener {
                release(currentPosition)
                videoDataList.clear()
                reflush()
            smartLayout?.finishRefresh()
        }
    }

    /**
     * Set by play and cleared by reflush. onResume calls autoPlay only while it is false.
     */
    private var hasAutoPlay = false

    override fun loadData() {
    }

    open fun isNeedRequestNextPage(): Boolean {
        return false
    }

    open fun requestNextPage() {
    }

    /**
     * How many items ahead of the first fully visible one the next page is requested.
     */
    private val requestNextPagePosition = 6

    open fun reflush() {
        hasAutoPlay = false
        adapter?.setShowThumbImage(true)
    }

    open fun autoPlay() {
        // Does nothing until the fragment is resumed, so data that arrives early waits for
        // onResume.
        if (videoList != null && !isPause) {
            play(videoList!!, 0)
        }
    }

    open fun canReflush(): Boolean {
        return true
    }

    /**
     * Appends the page rather than replacing the list. Paging stops when totalCount matches the
     * loaded size as text: with totalCount "25" and 25 items, hasMore becomes false. An empty
     * total leaves hasMore unchanged.
     */
    open fun setVideoData(list: List<NoResultBean>, totalCount: String?) {
        dismissLoading()
        videoDataList.addAll(list)
        adapter?.setShowThumbImage(pageNo == 1)
        adapter?.setList(videoDataList)

        if (!totalCount.isNullOrEmpty() && totalCount == videoDataList.size.toString()) {
            hasMore = false
        }

        if (videoDataList.isEmpty()) {
            adapter?.setEmptyView(R.layout.list_empty_layout)
        }
    }

    /**
     * Keeps exactly one player view in playerLay, discarding any earlier one.
     */
    private fun initPlayer() {
        val playerLay = requireView().findViewById<LinearLayoutCompat>(R.id.playerLay)

        playerLay?.removeAllViews()
        val playerView = View.inflate(context, R.layout.item_player_view_layout, null)
        player = playerView.findViewById(R.id.standardGSYVideoPlayer)
        playerLay?.addView(playerView)
    }

    /**
     * The position must be a valid index into videoDataList. If the row has not been laid out,
     * itemView is null, and the thumbnail and progress bars are not found for it. The thumbnail
     * stays visible until the handler sees playback advance.
     */
    open fun play(recyclerView: RecyclerView, position: Int) {
        hasAutoPlay = true

        if (videoDataList.isEmpty()) {
            return
        }
        currentAuthid = videoDataList[position].uid?:""

        itemView = layoutManager?.findViewByPosition(position)
        thumbImage = itemView?.findViewById(R.id.thumbImage)
        thumbImage?.visibility = View.VISIBLE
        initPlayer()

        videoSeekBar = itemView?.findViewById(R.id.progress_view)
        videoSeekBar2 = itemView?.findViewById(R.id.progress_view2)

        // Plays the item's video URL with caching on, looping, and sizing left to the player.
        // startPlayLogic is called before the callback is attached.
        player?.setUp(videoDataList[position].video ?: "", true, "")
        player?.isAutoFullWithSize = true
        player?.isLooping = true

        player?.startPlayLogic()

        player?.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPrepared(url: String?, vararg objects: Any?) {
                super.onPrepared(url, *objects)
                // Starts polling the play position, which triggers the thumbnail hide and the
                // progress loop.
                handler.sendEmptyMessage(0)
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
            }
        })

        rlBottomProgressLayout = itemView?.findViewById(R.id.rl_bottom_progress_layout)
        rlBottomProgressLayout?.visibility = View.VISIBLE

        mGestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
            override fun onDown(motionEvent: MotionEvent): Boolean {
                return false
            }

            override fun onShowPress(motionEvent: MotionEvent) {}
            override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
                return false
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // The preview position is the current position plus or minus the total horizontal
                // drag, scaled to the video length over the screen width less 10dp. Example: 1080
                // px minus 30 px gives 1050. A 525 px drag on a 60000 ms video gives 30000 ms,
                // clamped to the range 0 to duration.
                val context = context ?: return false
                videoSeekBar2?.visibility = View.VISIBLE
                val x = Math.abs((e2?.rawX ?: 0f) - (e1?.rawX ?: 0f))
                val screenWidth: Int = PixelUtils.getScreenWidth(context) - PixelUtils.dip2px(context, 10f)
                val offset = x * (player?.duration ?: 0L) / screenWidth
                val curPo = player?.currentPositionWhenPlaying ?: 0L
                if ((e2?.rawX ?: 0f) > (e1?.rawX ?: 0f)) {
                    var newPo = curPo + offset
                    if (newPo > (player?.duration ?: 0L)) newPo =
                        (player?.duration ?: 0L).toFloat()
                    videoSeekBar2?.progress = newPo.toInt()
                } else {
                    var newPo = curPo - offset
                    if (newPo < 0f) newPo = 0f
                    videoSeekBar2?.progress = newPo.toInt()
                }
                return false
            }

            override fun onLongPress(motionEvent: MotionEvent) {}
            override fun onFling(
                motionEvent: MotionEvent,
                motionEvent1: MotionEvent,
                v: Float,
                v1: Float
            ): Boolean {
                return false
            }
        })

        //进度条
        rlBottomProgressLayout?.setOnClickListener {}
        // Stops the list from taking the gesture so a horizontal drag on the bar does not page the
        // list. On ACTION_UP or ACTION_CANCEL the parent may intercept again and the preview position
        // is committed as a seek.
        rlBottomProgressLayout?.setOnTouchListener(View.OnTouchListener { _, motionEvent ->
            rlBottomProgressLayout?.parent?.requestDisallowInterceptTouchEvent(true)
            if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                rlBottomProgressLayout?.parent?.requestDisallowInterceptTouchEvent(false)
                videoSeekBar2?.visibility = View.GONE
                videoSeekBar?.visibility = View.VISIBLE
                // Copies the preview position onto the main bar and seeks there. If the video was
                // paused, it also resumes playback and sets pauseProgress so the bar holds the
                // seek target.
                videoSeekBar?.progress = videoSeekBar2?.progress ?: 0
                player?.seekTo((videoSeekBar2?.progress ?: 0).toLong())
                if (player?.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                    pauseProgress = (videoSeekBar2?.progress ?: 0).toLong()
                    player?.pause?.visibility = View.GONE
                    player?.onVideoResume(false)
                    progressHandler.sendEmptyMessage(0)
                }
            }
            // The result of the gesture detector decides whether the touch is consumed. Once
            // release has nulled the detector, this returns false.
            mGestureDetector?.onTouchEvent(motionEvent)?:false
        })

        // Warms the image cache with the thumbnails of the rows just above and below.
        preLoadNextPic(position)
    }

    /**
     * Repeats every 100 ms while the fragment is not paused, copying the player's duration and
     * position onto both bars. When the position reaches the duration, the looping video restarts,
     * so pauseProgress is cleared and the bar can return to 0.
     */
    private var progressHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            playProgress = player?.currentPositionWhenPlaying?.toLong() ?: 0L
            videoSeekBar?.max = (player?.duration ?: 0L).toInt()
            videoSeekBar2?.max = (player?.duration ?: 0L).toInt()
            videoSeekBar?.visibility = View.VISIBLE
            if (pauseProgress > playProgress) {
                playProgress = pauseProgress
            }
            videoSeekBar?.progress = playProgress.toInt()
            if (!isPause) {
                (if (playProgress >= player?.duration ?: 0L) {
                    pauseProgress = 0
                    sendEmptyMessage(0)
                } else {
                    sendEmptyMessageDelayed(0, 100)
                })
            } else {
                removeMessages(0)
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            playPosition = player?.currentPositionWhenPlaying?.toLong() ?: 0L
            if (playPosition > 0) {
                progressHandler.sendEmptyMessage(0)
                thumbImage?.visibility = View.GONE
                removeMessages(0)
            } else if (!isPause) {
                sendEmptyMessage(0)
            } else {
                removeMessages(0)
            }
        }
    }

    /**
     * The local lastPosition here is the next index and shadows the field. Out-of-range
     * neighbours, such as index -1 or the last row's successor, are skipped.
     */
    private fun preLoadNextPic(curPosition: Int) {
        val priorPosition = curPosition - 1
        if (priorPosition >= 0 && priorPosition < videoDataList.size) {
            FrescoUtils.preloadImage(context, videoDataList[priorPosition].videoimg ?: "")
        }
        val lastPosition = curPosition + 1
        if (lastPosition >= 0 && lastPosition < videoDataList.size) {
            FrescoUtils.preloadImage(context, videoDataList[lastPosition].videoimg ?: "")
        }
    }

    /**
     * The position argument is only logged; cleanup applies to whatever is currently playing. The
     * callback is detached before release so that no late onPrepared restarts polling. It needs
     * the fragment's view, so it must run before the view is destroyed.
     */
    fun release(position: Int) {
        AppUtil.debug("播放", " release---> $position")
        rlBottomProgressLayout?.visibility = View.GONE
        mGestureDetector = null
        videoSeekBar?.visibility = View.GONE
        progressHandler.removeMessages(0)
        handler.removeMessages(0)
        thumbImage?.visibility = View.VISIBLE

        player?.setVideoAllCallBack(null)
        player?.release()
        player?.reset()
        playPosition = 0
        playProgress = 0
        pauseProgress = 0
        player = null
        val playerLay = requireView().findViewById<LinearLayoutCompat>(R.id.playerLay)

        playerLay?.removeAllViews()
    }

    override fun onResume() {
        super.onResume()
        // Cleared before autoPlay, which checks it. Polling both loops then restarts whatever
        // player exists.
        isPause = false
        if (!hasAutoPlay && currentPosition == 0 && videoList != null) {
            autoPlay()
        }
        // A paused player resumes where it stopped. Any other state restarts playback with the
        // thumbnail covering until the handler sees progress.
        if (player?.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
            player?.onVideoResume(false)
        } else {
            thumbImage?.visibility = View.VISIBLE
            player?.startPlayLogic()
        }
        player?.pause?.visibility = View.GONE
        handler.sendEmptyMessage(0)
        progressHandler.sendEmptyMessage(0)
    }

    override fun onPause() {
        super.onPause()
        // Both polling loops also check this flag, so they stop even if a message was already
        // queued.
        isPause = true
        player?.onVideoPause()
        handler.removeMessages(0)
        progressHandler.removeMessages(0)
    }

    override fun onDestroyView() {
        // The player is released with the view, not only paused.
        release(currentPosition)
        super.onDestroyView()
    }

    open fun attention(zzUserId: String) {}

    open fun like(videoId: String?, likeStatus: String) {}

    open fun collect(videoId: String?, collectStatus: String) {}

    open fun share(videoId: String?) {}

    open fun updateDolike() {
        // Flips the like flag of the playing item and adjusts its count, never going below 0.
        // Example: flag "1" with count "5" becomes "0" and "4"; flag "0" with count "0" becomes
        // "1" and "1".
        val current = if (videoDataList[currentPosition].isdianzan == "1") {
            videoDataList[currentPosition].isdianzan = "0"
            -1
        } else {
            videoDataList[currentPosition].isdianzan = "1"
            1
        }
        var num = (videoDataList[currentPosition].dianzannum ?: "0").toLong() + current
        if (num < 0) {
            num = 0
        }
        // The adapter is told not to show thumbnails before the single row is rebound.
        adapter?.setShowThumbImage(false)
        videoDataList[currentPosition].dianzannum = num.toString()
        adapter?.setData(currentPosition, videoDataList[currentPosition])
    }

    open fun updateCollect() {
        // Same flip-and-count step as updateDolike, applied to the favourite flag and count.
        val current = if (videoDataList[currentPosition].isshoucang == "1") {
            videoDataList[currentPosition].isshoucang = "0"
            -1
        } else {
            videoDataList[currentPosition].isshoucang = "1"
            1
        }
        var num = (videoDataList[currentPosition].shoucangnum ?: "0").toLong() + current
        if (num < 0) {
            num = 0
        }
        adapter?.setShowThumbImage(false)
        videoDataList[currentPosition].shoucangnum = num.toString()
        adapter?.setData(currentPosition, videoDataList[currentPosition])
    }

    open fun updateComment(pinglunCon: String) {
        // Adds one to the playing item's comment count; a null count counts as "0". The comment
        // text itself is not stored here.
        val num = (videoDataList[currentPosition].pinlunnum ?: "0").toLong() + 1
        adapter?.setShowThumbImage(false)
        videoDataList[currentPosition].pinlunnum = num.toString()
        adapter?.setData(currentPosition, videoDataList[currentPosition])
    }

    fun updateCommentDianzan() {

    }

    open fun updateShare() {

    }

    /**
     * Changes the comment count of the first item whose id matches the event, whether or not it is
     * playing. Type "add" adds one; any other type subtracts one. A null or empty count becomes
     * "1" or "0" respectively.
     */
    fun updateComment2(eve: UpdateVideoEvent) {
        var position = -1
        for (index in videoDataList.indices) {
            if (eve.videoId == videoDataList[index].id) {
                position = index
                break
            }
        }
        if (position != -1) {
            if(eve.type == "add"){
                if(videoDataList[position].pinlunnum.isNullOrEmpty()){
                    videoDataList[position].pinlunnum = "1"
                }else{
                    videoDataList[position].pinlunnum = (videoDataList[position].pinlunnum!!.toLong() + 1).toString()
                }
            }else{
                if(videoDataList[position].pinlunnum.isNullOrEmpty()){
                    videoDataList[position].pinlunnum = "0"
                }else{
                    videoDataList[position].pinlunnum = (videoDataList[position].pinlunnum!!.toLong() - 1).toString()
                }
            }
            adapter?.setShowThumbImage(false)
            adapter?.setData(position, videoDataList[position])
        }
    }

    /**
     * Flips the follow flag on every item by that user, since one author can appear in several
     * rows, then rebinds the whole list.
     */
    open fun updateAttention(userid: String) {
        for (i in videoDataList.indices) {
            if (videoDataList[i].uid == userid) {
                videoDataList[i].isguanzhu =
                    if (videoDataList[i].isguanzhu == "1") "0" else "1"
            }
        }
        adapter?.setShowThumbImage(false)
        adapter?.setList(videoDataList)
    }

    /**
     * Closes the loading dialog and both refresh indicators so the UI is not left spinning after a
     * failed request.
     */
    open fun showNetExption() {
        dismissLoading()
        val smartLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)
        smartLayout?.finishRefresh()
        smartLayout?.finishLoadMore()
    }
}
