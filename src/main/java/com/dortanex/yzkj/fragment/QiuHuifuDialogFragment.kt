/*
 * A dialog that offers two gifts, fetched as list "2", and sends one to the user held in uid. It
 * also tells that user about the gift over Tencent IM. Tapping a gift card asks
 * CommViewModel.songliwu to pay for it. When errorLiveData later reports "songliwusuc", the
 * observer wraps the gift in a custom message and sends it to uid. Once the send succeeds, it
 * tells CommonBridge and songLiwuListener, then dismisses. A separate queue of effect URLs plays
 * animations one at a time in the yyAnim view, guarded by isGiftPlaying.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseDiaogFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.YYEVAHelper
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tuikit.timcommon.bridge.CommonBridge
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomQiuHuifuLiwuMessageBean
import com.yy.yyeva.EvaAnimConfig
import com.yy.yyeva.inter.IEvaAnimListener
import com.yy.yyeva.util.ScaleType
import com.yy.yyeva.view.EvaAnimViewV3

class QiuHuifuDialogFragment : BaseDiaogFragment() {

    /**
     * Id of the receiving user. It is used both as the receiver passed to songliwu and as the IM
     * receiver in sendMessage, so it must be set before a gift is tapped.
     */
    var uid = ""
    /**
     * Index into mDataList of the gift last tapped (0 or 1). The success observer finds its gift
     * by the id in the event instead, since another tap may change this before the result.
     */
    internal var clipos = 0

    /**
     * Called with the sent gift only after its IM message succeeds, just before the dialog closes.
     */
    var songLiwuListener: SongLiwuListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return View.inflate(activity, R.layout.qiuhuifu_layout, null)
    }

    private val mDataList = mutableListOf<CommonDataListBean.CommonBean>()

    /**
     * Effect URLs waiting while another animation plays, taken first in, first out by playFinish.
     */
    private val giftPlayUrlList = mutableListOf<String>()
    private var isGiftPlaying = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays null if the fragment has no context, and every use goes through ?. so playback is
        // then skipped.
        yyEVAHelper = context?.let { YYEVAHelper(it) }

        // Scoped to this fragment, so each dialog instance has its own model and LiveData
        // observers.
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        // 礼物赠送成功后，发送自定义IM消息通知对方
        viewModel?.errorLiveData?.observe(this, Observer {
            // Other event types on this LiveData are ignored, so only a confirmed purchase leads
            // to an IM message.
            if (it.type == "songliwusuc") {
                val gson = Gson()
                val liwuMsgBean = CustomQiuHuifuLiwuMessageBean()
                liwuMsgBean.businessID = "lixinQHFLiWuMsg"
                // Uses the entry this answer paid for, named by the gift id in type3.
                val gift = mDataList.first { bean -> bean.id == it.type3 }
                liwuMsgBean.img = gift.img
                liwuMsgBean.texiao = gift.texiao
                liwuMsgBean.name = gift.name
                // type2 carries the effect id reported for this purchase.
                liwuMsgBean.texiaoID = it.type2
                val content: String = gson.toJson(liwuMsgBean)
                // Arguments are the message, the receiver uid, no group id, normal priority,
                // onlineUserOnly false, and no offline push info.
                V2TIMManager.getMessageManager().sendMessage(
                    V2TIMManager.getMessageManager().createCustomMessage(content.toByteArray()),
                    uid,
                    null,
                    V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                    false,
                    null,
                    object : V2TIMSendCallback<V2TIMMessage> {
                        override fun onProgress(progress: Int) {}
                        override fun onError(code: Int, desc: String?) {
                            AppUtil.debug("礼物消息发送", " onError--> $code $desc")
                        }

                        // The msgID is filled in before the bean goes to CommonBridge, so
                        // listeners there see the sent message's id and object.
                        override fun onSuccess(t: V2TIMMessage) {
                            AppUtil.debug("礼物消息发送", " onSuccess--> ${t.msgID}")
                            liwuMsgBean.id = t.msgID
                            liwuMsgBean.v2TIMMessage = t
                            CommonBridge.getInstance().setImSendConetnt(
                                "fasongputongliwu", "", liwuMsgBean
                            )
                            CommonBridge.getInstance()
                                .setImReceiveConetnt("shoudaoxiaoxijiesuo", "", "", "")

                            songLiwuListener?.songLiwu(gift)
                            dismiss()
                        }

                    })
            }

        })

        // A null dataList returns early and keeps the old entries, while a non-null list replaces
        // them. Only the first two entries are shown; for example, price "520" displays as
        // "520爱豆".
        viewModel?.liwuLiveData?.observe(this, Observer {
            val dataList = it.dataList ?: return@Observer
            mDataList.clear()
            mDataList.addAll(dataList)
            if (dataList.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tvqiubite)?.text = dataList[0].name ?: ""
                requireView().findViewById<TextView>(R.id.tvqiubitejiage)?.text =
                    (dataList[0].price ?: "") + "爱豆"

                GlideLoaderHelper.loadUrl(
                    context,
                    dataList[0].img ?: "",
                    requireView().findViewById(R.id.ivqiubite),
                    0,
                    false
                )
            }

            if (dataList.size > 1) {
                requireView().findViewById<TextView>(R.id.tvgouda)?.text = dataList[1].name ?: ""
                requireView().findViewById<TextView>(R.id.goudajiage)?.text =
                    (dataList[1].price ?: "") + "爱豆"

                GlideLoaderHelper.loadUrl(
                    context,
                    dataList[1].img ?: "",
                    requireView().findViewById(R.id.ivgouda),
                    0,
                    false
                )
            }
        })
        // Starts the load whose result reaches the liwuLiveData observer above.
        viewModel?.liwuList(context, "2", requireView().findViewById(R.id.mloadingView))

        // The empty listener makes conlay clickable, so taps on it stop there instead of reaching
        // a view behind it.
        requireView().findViewById<ShapeConstraintLayout>(R.id.conlay)?.setOnClickListener {
        }
        requireView().findViewById<FrameLayout>(R.id.flcon)?.setOnClickListener {
            dismiss()
        }

        // With an empty list the tap does nothing. The second card below also needs at least two
        // entries, so a one-item list leaves it inert.
        requireView().findViewById<ShapeConstraintLayout>(R.id.qiubitelay)?.setOnClickListener {
            if (mDataList.isNotEmpty()) {
                clipos = 0
                viewModel?.songliwu(
                    context, uid, mDataList[0].id ?: "",
                    requireView().findViewById(R.id.mloadingView)
                )
            }
        }
        requireView().findViewById<ShapeConstraintLayout>(R.id.goudalay)?.setOnClickListener {
            if (mDataList.size > 1) {
                clipos = 1
                viewModel?.songliwu(
                    context, uid, mDataList[1].id ?: "",
                    requireView().findViewById(R.id.mloadingView)
                )
            }
        }
    }

    /**
     * If an animation is running, the URL is only queued. Otherwise the flag is set and yyAnim is
     * shown in FIT_CENTER mode and plays the URL. Both completion and failure call playFinish, so
     * a bad URL does not stall the queue.
     */
    private fun playGift(effect: String) {
        AppUtil.debug("SVGA动画礼物", "--> $isGiftPlaying  ${giftPlayUrlList.size} $effect")
        if (isGiftPlaying) {
            giftPlayUrlList.add(effect)
        } else {
            isGiftPlaying = true
            requireView().findViewById<EvaAnimViewV3>(R.id.yyAnim)?.visibility = View.VISIBLE
            requireView().findViewById<EvaAnimViewV3>(R.id.yyAnim)?.setScaleType(ScaleType.FIT_CENTER)
            requireView().findViewById<EvaAnimViewV3>(R.id.yyAnim)?.setVideoMode(3)
            yyEVAHelper?.playUrl(effect, requireView().findViewById(R.id.yyAnim))
            requireView().findViewById<EvaAnimViewV3>(R.id.yyAnim)?.setAnimListener(object : IEvaAnimListener {
                override fun onVideoStart(isDefaultConfig: Boolean) {}
                override fun onVideoRender(frameIndex: Int, config: EvaAnimConfig?) {

                }

                override fun onVideoComplete(isClearLastFrame: Boolean) {
                    AppUtil.debug("播放礼物", "onVideoComplete---->")
                    playFinish()
                }

                override fun onVideoRestart() {}
                override fun onFailed(errorType: Int, errorMsg: String?) {
                    AppUtil.debug("播放礼物", "onFailed----> $errorType $errorMsg")
                    playFinish()
                }

                override fun onVideoDestroy() {
                    AppUtil.debug("播放礼物", "onVideoDestroy---->")
                }
            })
        }
    }

    /**
     * The post runs the reset on the UI thread's queue through the mloadingView handler, whatever
     * thread the animation callback came from.
     */
    private fun playFinish() {
        requireView().findViewById<FrameLayout>(R.id.mloadingView)?.post {
            isGiftPlaying = false
            requireView().findViewById<EvaAnimViewV3>(R.id.yyAnim)?.visibility = View.GONE
            // 播放队列中的下一个礼物
            if (giftPlayUrlList.isNotEmpty()) {
                // isGiftPlaying is false at this point, so playGift starts this URL at once rather
                // than queuing it again. The following removeAt then drops it from the queue.
                playGift(giftPlayUrlList[0])
                giftPlayUrlList.removeAt(0)
            }
        }
    }

    private var viewModel: CommViewModel? = null

    private var yyEVAHelper: YYEVAHelper? = null
    interface SongLiwuListener {
        fun songLiwu(bean:CommonDataListBean.CommonBean)
    }

    /**
     * Stops any running animation so it does not continue after the dialog's view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<EvaAnimViewV3>(R.id.yyAnim)?.stopPlay()
    }
}
