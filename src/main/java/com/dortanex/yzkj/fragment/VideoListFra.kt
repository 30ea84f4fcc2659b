/*
 * A video list fragment that plays a list handed to it in `dataList`, with no pull-to-refresh and
 * no paging. Like, collect and follow actions first run the base class handling, then send a
 * request through `CommViewModel`. Each result comes back on `errorLiveData` as a type string that
 * picks which view update to run. EventBus delivers follow and video-update events from elsewhere
 * in the app. It is registered in `onCreate` and unregistered in `onDestroy`.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseVideoListFragment
import com.dortanex.yzkj.bean.ErrorBean
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.bean.ReflushAttentionEvent
import com.dortanex.yzkj.bean.UpdateVideoEvent
import com.dortanex.yzkj.viewmodel.CommViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoListFra : BaseVideoListFragment() {
    companion object {
        fun getInstance(): VideoListFra = VideoListFra()
    }


    /**
     * Assigned by the caller before `loadData` runs; while null, `loadData` shows nothing. The
     * count is passed as text, e.g. a list of 3 items gives "3".
     */
    var dataList:List<NoResultBean>?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in `onDestroy`, so events keep arriving while the fragment
        // instance exists, even when its view is rebuilt.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel= ViewModelProvider(this).get(CommViewModel::class.java)
        // Bound to `viewLifecycleOwner`, so observation stops when the view is destroyed. For
        // follow and comment results, `type2` is passed on to the update method.
        viewModel?.errorLiveData?.observe(viewLifecycleOwner, Observer<ErrorBean> {
            when(it.type){
                "dainzanVideoSus"->{
                    //点赞成功
                    updateDolike()
                }
                "fenxiangVideoSus"->{
                    //分享成功
                    updateShare()
                }
                "guanzhusuc"->{
                    //关注/取消关注成功
                    updateAttention(it.type2)
                }
                "shoucangVideoSus"->{
                    //收藏成功
                    updateCollect()
                }
                "commentSucSus"->{
                    //评论成功
                    updateComment(it.type2)
                }
                "dianzanpinglunSus"->{
                    //评论点赞成功
                    updateCommentDianzan()
                }
                "shanchupinglunSus"->{
                    //删除评论成功
                    if (it.type.equals("shanchupinglunSus")){

                    }
                }
            }
        })
    }


    override fun loadData() {
        dataList?.let {
            // `autoPlay` comes after `setVideoData`, so playback starts on the list just set.
            setVideoData(it, it.size.toString())
            autoPlay()
        }
    }

    override var viewModel:CommViewModel?=null

    override fun like(videoId: String?, likeStatus: String) {
        super.like(videoId, likeStatus)
        // A null id is sent as an empty string rather than skipping the request.
        viewModel?.dainzanVideo(context,videoId?:"")
    }

    override fun collect(videoId: String?, collectStatus: String) {
        super.collect(videoId, collectStatus)
        viewModel?.shoucangVideo(context,videoId?:"")
    }

    override fun attention(zzUserId: String) {
        super.attention(zzUserId)
        viewModel?.guanzhu(context,zzUserId)
    }

    //通知关注的人点了关注
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceive(msg: ReflushAttentionEvent) {
        // MAIN thread mode lets this update views directly when another screen reports a follow
        // change.
        updateAttention(msg.gzUid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceive(msg: UpdateVideoEvent) {
        updateComment2(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The list is fixed, so refresh and next-page requests are both turned off.
     */
    override fun canReflush(): Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_video_list

    override fun isNeedRequestNextPage(): Boolean = false

}
