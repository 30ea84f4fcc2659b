/*
 * Shows a sheet of forward targets for one post. The post's id, type, author avatar, nickname,
 * content and video image are set through the setters before the dialog is shown, and are read
 * only when a row is tapped. Once the view exists, the row container is cleared and a first row is
 * added that hands the content to MobShareUtils.shareWX. The fragment then observes the view
 * model's friend list and requests it. Each result appends one row per friend, which sends the
 * post as a JSON custom IM message, and a last row that passes the same JSON to
 * JumpUtils.startFenxiangHaoyouActivity. Every row dismisses the dialog after its action.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseDiaogFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MobShareUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomTieZiMessageBean

class ZhuanfaTieziDialogFragment : BaseDiaogFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider(this); it supplies both the friend list
     * LiveData and the request that fills it.
     */
    private var viewModel: CommViewModel? = null
    @JvmField var tieZiId: String=""
    @JvmField var type: String=""
    @JvmField var headimg: String=""
    @JvmField var nickname: String=""
    @JvmField var content: String=""
    /**
     * The only nullable post field: the share row turns null into an empty string, while the IM
     * message bean receives it unchanged.
     */
    @JvmField var videoimg: String?=""
    fun setTieZiId(tieZiId: String) { this.tieZiId = tieZiId }
    fun setType(type: String) { this.type = type }
    fun setHeadimg(headimg: String) { this.headimg = headimg }
    fun setNickname(nickname: String) { this.nickname = nickname }
    fun setContent(content: String) { this.content = content }
    fun setVideoimg(videoimg: String?) { this.videoimg = videoimg }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return View.inflate(activity, R.layout.zhuanfa_tiezi_layout,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel= ViewModelProvider(this).get(CommViewModel::class.java)

        // Clears the container so the share row is first. Later friend-list results are appended
        // after the existing rows, and this clear does not run again.
        requireView().findViewById<LinearLayoutCompat>(R.id.llzhuanfalayout)?.removeAllViews()
        val layoutNew= View.inflate(context, R.layout.item_weixin_layout,null)
        val rlConfb = layoutNew.findViewById<View>(R.id.rl_conf)
        rlConfb.setOnClickListener {


            MobShareUtils.shareWX(context,content,content,videoimg ?: "","https://share.example/web/#/")
            dismiss()

        }
        requireView().findViewById<LinearLayoutCompat>(R.id.llzhuanfalayout)?.addView(layoutNew)


        // Each emission adds the friend rows and then one more row at the end; if dataList is
        // null, only that last row is added.
        viewModel?.haoyouListLiveData?.observe(this,
            Observer {
                val friendList =it.dataList
                if (friendList != null) {
                    for (i in 0 until friendList.size) {

                        val layout= View.inflate(context, R.layout.item_weixin_layout,null)
                        val rlConf = layout.findViewById<View>(R.id.rl_conf)
                        val imgb = layout.findViewById<ImageView>(R.id.img_icon)
                        val mingcheng = layout.findViewById<TextView>(R.id.mingcheng)
                        GlideLoaderHelper.loadCircleUrl(
                                context, friendList.get(i).headimg?:"", imgb
                        )
                        mingcheng?.setText(friendList.get(i).nickname?:"")
                        // The row index is stored in the tag, and the click handler reads the
                        // receiver uid back from friendList through it. A null uid is sent as an
                        // empty receiver.
                        rlConf.setTag(i)
                        rlConf.setOnClickListener {

                            // The bean is built at tap time, so it carries whatever the setters
                            // last stored; the last row builds the same bean.
                            val gson = Gson()
                            val bean = CustomTieZiMessageBean()
                            bean.businessID="lixinTieZiMsg"
                            bean.tieZiId=tieZiId
                            bean.type=type
                            bean.headimg=headimg
                            bean.nickname=nickname
                            bean.content=content
                            bean.videoimg=videoimg

                            val data = gson.toJson(bean)
                            // The JSON goes as UTF-8 bytes in a custom message to the tapped
                            // friend's uid, with no group id, normal priority, not limited to
                            // online users and no offline push info.
                            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(data.toByteArray()), friendList.get(rlConf.getTag() as Int).uid?:"", null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, object :
                                V2TIMSendCallback<V2TIMMessage> {
                                override fun onSuccess(v2TIMMessage: V2TIMMessage) {
                                    AppUtil.debug("帖子消息发送", " onSuccess-->")
                                    // Only success is shown to the user; an error is just logged
                                    // with its code and description.
                                    ToastUtils.show("已发送")

                                }

                                override fun onError(code: Int, desc: String) {
                                    AppUtil.debug("帖子消息发送", " onError--> ${code} ${desc}")
                                }

                                override fun onProgress(progress: Int) {}
                            })
                            // Dismisses at once without waiting for the send callback, so the
                            // toast can appear after the dialog is gone.
                            dismiss()




                        }


                        requireView().findViewById<LinearLayoutCompat>(R.id.llzhuanfalayout)?.addView(layout)
                    }
                }

                // The last row has a fixed icon and an empty name, and forwards the post to
                // another screen rather than to a listed friend.
                val layout= View.inflate(context, R.layout.item_weixin_layout,null)
                val imgb = layout.findViewById<ImageView>(R.id.img_icon)
                val mingcheng = layout.findViewById<TextView>(R.id.mingcheng)
                val rlConf = layout.findViewById<View>(R.id.rl_conf)

                imgb?.setImageResource(R.mipmap.ic_zhuanfa_more)
                rlConf.setOnClickListener {

                    val gson = Gson()
                    val bean = CustomTieZiMessageBean()
                    bean.businessID="lixinTieZiMsg"
                    bean.tieZiId=tieZiId
                    bean.type=type
                    bean.headimg=headimg
                    bean.nickname=nickname
                    bean.content=content
                    bean.videoimg=videoimg
                    val data = gson.toJson(bean)


                    // The screen receives the tag zhuanfatiezi and the serialized bean, not the
                    // separate fields.
                    JumpUtils.startFenxiangHaoyouActivity(context, "zhuanfatiezi",data)

                    dismiss()


                }
                mingcheng?.setText("")
                requireView().findViewById<LinearLayoutCompat>(R.id.llzhuanfalayout)?.addView(layout)
            }
        )


        // Sent after the observer is registered so the result reaches it; the layout's loading
        // view is passed along to the request.
        viewModel?.fenxianghaoyouList(context, "1","",requireView().findViewById<FrameLayout>(R.id.mloadingView))



    }
}
