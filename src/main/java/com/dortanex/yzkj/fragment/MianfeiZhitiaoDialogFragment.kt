/*
 * Shows a dialog where the user writes a note to the user held in uid, and sends it in two steps.
 * Tapping send with non-empty trimmed text asks CommViewModel.fazhitiao to make the request while
 * showing a loading view. The fragment then waits on the view model's errorLiveData for a bean of
 * type "fazhitiaosuc", and only then posts UpdateUserInfo and sends the note as a custom IM
 * message to uid. The header image is loaded with rounded top corners.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseDiaogFragment
import com.dortanex.yzkj.bean.ErrorBean
import com.dortanex.yzkj.bean.UpdateUserInfo
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.CornerTransform
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomZhiTiaoMessageBean

import org.greenrobot.eventbus.EventBus

/*
纸条
* */
class MianfeiZhitiaoDialogFragment : BaseDiaogFragment(){

    /**
     * Must be set before send is tapped, because it is both the target passed to fazhitiao and the
     * IM receiver; an empty value is passed on unchanged.
     */
    var uid = ""
    private var viewModel: CommViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View.inflate(activity, R.layout.mianfei_zhitiao_layout,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        // Results of the request arrive through this shared LiveData, and any bean whose type is
        // not "fazhitiaosuc" is ignored here.
        viewModel?.errorLiveData?.observe(this, Observer<ErrorBean> { errorBean ->
            if(errorBean.type.equals("fazhitiaosuc")){

                EventBus.getDefault()?.post(UpdateUserInfo())
                val gson = Gson()

                val bean = CustomZhiTiaoMessageBean()
                bean.businessID = "lixinZhiTiaoMsg"
                // The text is read again at success time, so what gets sent is whatever the field
                // holds when the request finishes; a missing value becomes an empty string.
                bean.text = requireView().findViewById<EditText>(R.id.edtzhitiao)?.text?.toString()?.trim()?:""

                val customString: String = gson.toJson(bean)

                // The arguments are: receiver uid, null group ID (one-to-one message), normal
                // priority, not limited to online users, and no offline push info.
                V2TIMManager.getMessageManager().sendMessage(
                    V2TIMManager.getMessageManager().createCustomMessage(customString.toByteArray()),
                    uid,
                    null,
                    V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                    false,
                    null,
                    object : V2TIMSendCallback<V2TIMMessage?> {
                        override fun onProgress(progress: Int) {}
                        override fun onSuccess(v2TIMMessage: V2TIMMessage?) {

                            AppUtil.debug("纸条消息发送", " onSuccess-->")
                            ToastUtils.show("已发送")

                            AppUtil.goChat(context,uid)

                            dismiss()
                        }

                        // Failure is only logged, so the dialog stays open and the user sees no
                        // message.
                        override fun onError(i: Int, s: String?) {

                            AppUtil.debug("纸条消息发送", " onError--> $i $s")

                        }
                    })

            }
        })
        requireView().findViewById<ShapeTextView>(R.id.xianbufa)?.setOnClickListener {

            dismiss()
        }
        requireView().findViewById<ShapeTextView>(R.id.fazhitaio)?.setOnClickListener {
            val edtzhitiao = requireView().findViewById<EditText>(R.id.edtzhitiao)?.text?.toString()?.trim()

                // Input made only of spaces trims to empty and is rejected.
                if(null == edtzhitiao || edtzhitiao.isEmpty()){
                    ToastUtils.show("请输入内容")
                }else{

                    viewModel?.fazhitiao(context,uid,requireView().findViewById<FrameLayout>(R.id.mloadingView))
                }


            }
        // 15 dp is converted to pixels for the corner radius.
        val cornerTransform = CornerTransform(context, PixelUtils.dip2px(context, 15f))
        //只是绘制左上角和右上角圆角
        cornerTransform.setNeedCorner(true, true, false, false)

        val options = RequestOptions()

        //通过RequestOptions扩展功能
        options.transform(cornerTransform)

        context?.let {
            Glide.with(it)
                .asBitmap()
                .load(R.mipmap.ic_login_bg)
                .apply(options).into(requireView().findViewById<AppCompatImageView>(R.id.zhitiaobg))
        }
        }

    }
