/*
 * Composes a paid note for one recipient uid. The send button checks the text and charges through
 * CommViewModel.fazhitiao, then a "fazhitiaosuc" event on the view model's errorLiveData sends the
 * note as a custom Tencent IM message and opens the chat. The paid flag links these two steps, so
 * a retry after a failed send skips the charge. cancleLitener is told only when the user taps the
 * decline button.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseDiaogFragment
import com.dortanex.yzkj.bean.ErrorBean
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.CornerTransform
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomZhiTiaoMessageBean

class FuFeiZhitiaoDialogFragment : BaseDiaogFragment(){
    //取消发送的监听器
    interface CancleLitener{
        /**
         * Called just before dismissal when the user declines to send; neither a successful nor a
         * failed send calls it.
         */
        fun ondismiss();
    }
    public var cancleLitener: CancleLitener?=null

    /**
     * Recipient id, used both for the charge call and as the IM receiver; it must be set before
     * the send button is tapped.
     */
    public  var uid :String ="";

    private  var viewModel: CommViewModel?=null
    // Set once the note is paid for; a later send only resends the chat message, so it is not
    // charged again.
    private var paid = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return  View.inflate(activity, R.layout.fufei_zhitiao_layout, null);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        viewModel = ViewModelProvider(this@FuFeiZhitiaoDialogFragment).get(CommViewModel::class.java)
        viewModel?.let {
            // The observer is registered before the buttons are wired, so it is already listening
            // when the first charge result arrives.
            it.errorLiveData?.observe(this@FuFeiZhitiaoDialogFragment) {

                // Events of any other type are ignored here.
                if (it.type == "fazhitiaosuc") {
                    paid = true

                    //发送自定义消息
                    val gson = Gson()
                    val LixinZhiTiaoMsg = CustomZhiTiaoMessageBean()
                    LixinZhiTiaoMsg.businessID = "lixinZhiTiaoMsg"
                    // The text is read again from the box at this moment rather than taken from
                    // the click handler, so the note holds whatever the field contains when the
                    // event arrives; a null field yields an empty note.
                    val _text = requireView().findViewById<EditText>(R.id.edtzhitiao)
                    var mtemp =
                        _text?.text?.toString()?.trim()?.toString()

                    LixinZhiTiaoMsg.text  = mtemp?:""

                    var LixinZhiTiaoMsg1 = gson.toJson(LixinZhiTiaoMsg)
                    // One-to-one send to uid: following the V2TIM sendMessage parameter order, the
                    // group id and offline push info are null and online-only is false.
                    V2TIMManager.getMessageManager().sendMessage(
                        V2TIMManager.getMessageManager()
                            .createCustomMessage(LixinZhiTiaoMsg1.toByteArray()),
                        uid,  //接收消息的uid
                        null,
                        2,
                        false,
                        null,
                        object : V2TIMSendCallback<V2TIMMessage?> {
                            override fun onProgress(progress: Int) {}

                            // A failed send is reported. The dialog stays open with the text,
                            // so sending again resends it, and cancleLitener is not called.
                            override fun onError(code: Int, desc: String?) {
                                AppUtil.debug("纸条消息发送", " onError--> $code $desc")
                                ToastUtils.show("发送失败，请重试")
                            }

                            override fun onSuccess(t: V2TIMMessage?) {
                                AppUtil.debug("纸条消息发送", " onSuccess-->")
                                ToastUtils.show("已发送")

                                AppUtil.goChat(context, uid)
                                dismiss()
                            }
                        })
                }
            }
        }


        view.findViewById<ShapeTextView>(R.id.xianbufa)?.setOnClickListener {
            cancleLitener?.ondismiss()
            dismiss()
        }


        view.findViewById<ShapeTextView>(R.id.fazhitaio)?.let {
            // The label shows the price from the current config; with no config the number is
            // blank, giving "发送纸条（爱豆）".
            it.text = "发送纸条（" + (MainActivity.currentConfig?.zhifeiji_aidou?:"") + "爱豆）"
        }


        view.findViewById<ShapeTextView>(R.id.fazhitaio)?.setOnClickListener {


            var _text = requireView().findViewById<EditText>(R.id.edtzhitiao)
            var mtemp = _text?.text?.toString()?.trim()?.toString()

            if(mtemp.isNullOrEmpty()){
                ToastUtils.show("请输入内容")
            }else if (paid){
                // Already charged: posting the success event directly reruns the send path in the
                // observer without calling fazhitiao again.
                viewModel?.errorLiveData?.value = ErrorBean(type = "fazhitiaosuc")
            }else{

                // Charges for the note, handing the view model this layout's loading view; the
                // dialog continues only when the "fazhitiaosuc" event arrives.
                viewModel?.fazhitiao(context,uid,requireView().findViewById<FrameLayout>(R.id.mloadingView))

            }

        }



        val cornerTransform = CornerTransform(
            context,
            PixelUtils.dip2px(context, 15F).toFloat()
        )
        // Rounds only the top two corners of the background image, with a radius of 15dp converted
        // to pixels.
        cornerTransform.setNeedCorner(true, true, false, false);
        val options =
            RequestOptions().transform(cornerTransform)
        // Glide needs a non-null context; without one, the background is simply not loaded.
        if (context!=null){
            Glide.with(context!!).asBitmap()
                .load(R.mipmap.ic_login_bg).apply(options)
                .into(requireView().findViewById<AppCompatImageView>(R.id.zhitiaobg))
        }
    }



}
