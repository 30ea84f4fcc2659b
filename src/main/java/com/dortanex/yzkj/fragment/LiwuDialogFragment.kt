/*
 * Shows the gifts of list type `type` in a four-column paged grid, lets the user pick one and give
 * it to `uid`, then posts a custom chat message about that gift. CommViewModel drives the flow:
 * liwuLiveData fills mDataList page by page, userinfoLiveData shows the balance, and an
 * errorLiveData entry of type "songliwusuc" confirms a gift request. On that confirmation the gift
 * is wrapped in a CustomPuTongLiwuMessageBean and sent through the Tencent IM SDK. Only when the
 * send succeeds is songliwuListener called and the dialog closed. `type` and `touxiang` are read
 * in onViewCreated, so they must be set before the view is created; playGift and playFinish queue
 * effect URLs so one animation plays at a time.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.LiwuAdapter
import com.dortanex.yzkj.base.BaseDiaogFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.LiveHotUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.utils.YYEVAHelper
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomPuTongLiwuMessageBean
import com.yy.yyeva.EvaAnimConfig
import com.yy.yyeva.inter.IEvaAnimListener
import com.yy.yyeva.util.ScaleType
import com.yy.yyeva.view.EvaAnimViewV3

class LiwuDialogFragment: BaseDiaogFragment() {
    private var viewModel: CommViewModel? = null
    /**
     * Holds every loaded page in order, so adapter positions equal indexes here and `pos` indexes
     * into it.
     */
    var mDataList = ArrayList<CommonDataListBean.CommonBean>()
    /**
     * Number of the next page to request; it starts at 1 and onRefresh resets it to 1.
     */
    private var pageNo = 1
    /**
     * -1 means no gift is selected; the zengsong click refuses to send while it stays -1.
     */
    var pos = -1
    private var mAdapter: LiwuAdapter? = null
    /**
     * Passed unchanged to liwuList on every request.
     */
    var type = "1"
    var touxiang = ""
    var uid = ""

    /**
     * Called only after the IM message is sent, with the gift and the bean that now holds the
     * message id.
     */
    var songliwuListener: SongliwuListener? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View.inflate(activity, R.layout.liwu_layout, null)
    }


    private var yyEVAHelper: YYEVAHelper?=null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays null when there is no context, and playGift then plays nothing.
        yyEVAHelper = context?.let { YYEVAHelper(it) }

        // Scoped to this fragment, so the observers below share one view model instance.
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.userinfoLiveData?.observe(this, Observer {
            requireView().findViewById<TextView>(R.id.tvaidouyue)?.text = "爱豆余额：" + LiveHotUtils.formatLiveHot(it?.aidou?:"0")
        })
        viewModel?.getuserinfonoloading(context,MMKVUtils.getRealUserId()?:"")
        viewModel?.liwuLiveData?.observe(this, Observer {
            // Both are finished because the same observer answers the first load, refreshes and
            // load-more requests.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()

            // When dataList is null nothing below runs, so neither the list nor the load-more
            // state changes.
            it.dataList?.apply {
                if (isNotEmpty()) {
                    // Advances only on a non-empty page, so an empty reply leaves the next request
                    // on the same page number.
                    pageNo++
                }
                mDataList.addAll(this)
                mAdapter?.setList(mDataList)

                if (mDataList.isEmpty()) {
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }

                // With totalCount "25": after 20 items load-more stays on; after the next 5 items,
                // 25 >= 25 turns it off. A null totalCount counts as 0, which turns load-more off.
                if (mDataList.size >= Integer.parseInt(it.totalCount?:"0")) {
                    //禁止上拉
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                } else {
                    //启用上拉
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
                }
            }
        })
        // Success of the gift request also arrives here; type2 carries the effect id and type3 the
        // gift id.
        viewModel?.errorLiveData?.observe(this, Observer {
            if (it.type=="songliwusuc"){
                // 礼物赠送成功后，发送礼物自定义消息
                var gson = Gson()
                var liwuMsgBean = CustomPuTongLiwuMessageBean()
                liwuMsgBean.businessID = "lixinPTLiWuMsg"
                // The gift paid for is found by the id in type3, so a selection changed while the
                // request was pending does not change what is sent.
                val gift = mDataList.first { bean -> bean.id == it.type3 }
                liwuMsgBean.img = gift.img
                liwuMsgBean.texiao = gift.texiao
                liwuMsgBean.name = gift.name
                liwuMsgBean.texiaoID = it.type2
                var jsonstr = gson.toJson(liwuMsgBean)
                // Sends to the single user `uid` with no group id, normal priority, not limited to
                // online users and with no offline push info.
                V2TIMManager.getMessageManager()
                    .sendMessage(V2TIMManager.getMessageManager().createCustomMessage(jsonstr.toByteArray()),
                        uid,null,V2TIMMessage.V2TIM_PRIORITY_NORMAL,false,null,object : V2TIMSendCallback<V2TIMMessage> {
                            override fun onSuccess(t: V2TIMMessage) {
                                AppUtil.debug("礼物消息发送"," onSuccess--> ${t.faceUrl}  ${t.userID}")
                                liwuMsgBean.id = t.msgID
                                liwuMsgBean.v2TIMMessage = t
                                songliwuListener?.songliwu(gift,liwuMsgBean)
                                dismiss()
                            }

                            // On failure the error is only logged; the dialog stays open and the
                            // listener is not called.
                            override fun onError(code: Int, desc: String?) {
                                AppUtil.debug("礼物消息发送"," onError--> $code $desc")
                            }

                            override fun onProgress(progress: Int) {}
                        })

            }
        })

        // The empty listener makes conlay consume its own taps, while taps on flcon close the
        // dialog.
        requireView().findViewById<ShapeConstraintLayout>(R.id.conlay)?.setOnClickListener {  }
        requireView().findViewById<FrameLayout>(R.id.flcon)?.setOnClickListener {
            dismiss()
        }

        mAdapter = LiwuAdapter(R.layout.item_liwu_layout)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = GridLayoutManager(context,4)
            adapter = mAdapter

        }
        // Single selection: every item is cleared except the tapped one, then the list is rebound
        // so the highlight updates.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) return@setOnItemClickListener
            pos = position
            for (index in 0 until mDataList.size){
                mDataList[index].isSelect = index==position
            }
            mAdapter?.setList(mDataList)
        }
        mAdapter?.setList(mDataList)
        // Load-more stays off until the first page's totalCount decides it, and refresh is turned
        // off here.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(p0: RefreshLayout) {
                // Starts again from page 1 with an empty list so pages are not appended twice.
                pageNo = 1
                mDataList.clear()
                request()
            }

            override fun onLoadMore(p0: RefreshLayout) {
                request()

            }
        })
        // Loads the first page; pageNo is still 1 here.
        request()
        // Loads `touxiang` as a circular image into ivtouxiang.
        GlideLoaderHelper.loadCircleUrl(context,touxiang,requireView().findViewById<ImageView>(R.id.ivtouxiang))
        requireView().findViewById<TextView>(R.id.chongzhi)?.setOnClickListener {
            JumpUtils.startBuyAiDouActivity(context)
            dismiss()
        }
        requireView().findViewById<ShapeTextView>(R.id.zengsong)?.setOnClickListener {
            if (pos == -1){
                ToastUtils.show("请选择要赠送的礼物")
                return@setOnClickListener
            }
            // Sends the selected gift's id, or "" when it has none; success comes back through
            // errorLiveData above.
            viewModel?.songliwu(context,uid,
                mDataList[pos].id?:"",requireView().findViewById<FrameLayout>(R.id.mloadingView))
        }
    }

    /**
     * Reads pageNo and type at call time, so the page requested is whatever the liwuLiveData
     * observer last left.
     */
    private fun request() {
        viewModel?.liwuList(context,type,requireView().findViewById<FrameLayout>(R.id.mloadingView),pageNo.toString())
    }

    /**
     * 礼物特效播放
     */
    private var isGiftPlaying = false // 礼物动画是否正在进行
    /**
     * Effect URLs that wait for the current animation, kept in arrival order and played first in,
     * first out.
     */
    private var giftPlayUrlList = ArrayList<String>() // 礼物动画地址集合
    private fun playGift(effect: String) {
        AppUtil.debug("SVGA动画礼物", "--> $isGiftPlaying  ${giftPlayUrlList.size} $effect")
        // While an animation runs, a new effect only joins the queue; playFinish starts it later.
        if (isGiftPlaying) { // 其他礼物正在播放，加入播放队列
            giftPlayUrlList.add(effect)
        } else { // 无其他礼物播放，直接播放
            isGiftPlaying = true
            // 播放动画
            requireView().findViewById<EvaAnimViewV3>(R.id.yyAnim)?.visibility = View.VISIBLE
            requireView().findViewById<EvaAnimViewV3>(R.id.yyAnim)?.setScaleType(ScaleType.FIT_CENTER)
            requireView().findViewById<EvaAnimViewV3>(R.id.yyAnim)?.setVideoMode(3)
            yyEVAHelper?.playUrl(effect,requireView().findViewById<EvaAnimViewV3>(R.id.yyAnim))
            requireView().findViewById<EvaAnimViewV3>(R.id.yyAnim)?.setAnimListener(object : IEvaAnimListener {
                override fun onVideoStart(isRestart: Boolean) {
                }

                override fun onVideoRender(frameIndex: Int, config: EvaAnimConfig) {
                }
                override fun onVideoConfigReady(config: EvaAnimConfig): Boolean {
                    return super.onVideoConfigReady(config)
                }

                // A failed playback also calls playFinish, so one bad URL does not stall the
                // queue.
                override fun onFailed(errorType: Int, errorMsg: String?) {
                    AppUtil.debug("播放礼物","onFailed----> $errorType $errorMsg")
                    playFinish()
                }

                override fun onVideoComplete(lastFrame: Boolean) {
                    AppUtil.debug("播放礼物","onVideoComplete---->")
                    playFinish()
                }

                override fun onVideoDestroy() {
                    AppUtil.debug("播放礼物","onVideoDestroy---->")
                }

                override fun onVideoRestart() {}
            })
        }
    }

    /**
     * 礼物动画播放完成
     */
    private fun playFinish() {
        // View.post runs the block on the main thread, so the flag, the visibility change and the
        // next start happen there whichever thread the player calls back on.
        requireView().findViewById<FrameLayout>(R.id.mloadingView)?.post{
            isGiftPlaying = false
            // 当前礼物动画播放完成
            requireView().findViewById<EvaAnimViewV3>(R.id.yyAnim)?.visibility = View.GONE
            // Because isGiftPlaying is already false, playGift plays the head URL at once instead
            // of queueing it again. The removal then drops that same URL: a queue [a, b] plays a
            // and becomes [b].
            if (giftPlayUrlList.isNotEmpty()) {
                val sucUrl = giftPlayUrlList[0]
                // 播放集合中下一个礼物
                playGift(sucUrl)
                giftPlayUrlList.removeAt(0) // 移除集合中第一个
            }
        }
    }


    /**
     * Stops any effect still playing when the dialog's view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<EvaAnimViewV3>(R.id.yyAnim)?.stopPlay()
    }






    /**
     * Callback for the host, fired once the gift message has been sent.
     */
    interface SongliwuListener {
        fun songliwu(bean: CommonDataListBean.CommonBean, message: CustomPuTongLiwuMessageBean)
    }
}
