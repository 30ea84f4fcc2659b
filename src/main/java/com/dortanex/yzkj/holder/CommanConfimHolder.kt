/*
 * Shows a centred confirmation dialog with a title, a body text and confirm and cancel buttons,
 * then reports which button was tapped. The first show inflates the layout, sizes its root, wires
 * the buttons, and builds and shows the dialog through LiXInCenterDialog. Later calls just show
 * the same dialog again. A null context makes show do nothing.
 */
package com.dortanex.yzkj.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.widge.LiXInCenterDialog

/**
 *@desc : 通用的确认弹框，正文弹框
 */
class CommanConfimHolder(private val activity: Context?,private val mTitle:String? = "温馨提示" ,private val content: String ,private val comfimName:String = "确定" ,val cancelName:String = "取消") {
    private var dialog: AlertDialog? = null
    @JvmField var callBack: OnConfimCallBack? = null
    fun setCallBack(callBack: OnConfimCallBack?) { this.callBack = callBack }
    fun show() {
        activity?:return
        if (dialog == null) {
            val mView = View.inflate(activity, R.layout.ke_hu_confim_dialog_layout, null)
            val rootView = mView.findViewById<View>(R.id.rootView)

            // Applied only when the root has margin params: 39 dp margins on both sides and a
            // width of screen width minus twice that. For example, if 39 dp is 117 px on a 1080 px
            // screen, the width is 846 px.
            if(rootView.layoutParams is ViewGroup.MarginLayoutParams){
                val mLayoutParams = rootView.layoutParams as ViewGroup.MarginLayoutParams
                mLayoutParams.marginStart = PixelUtils.dip2px(activity,39f)
                mLayoutParams.marginEnd = PixelUtils.dip2px(activity,39f)
                mLayoutParams.width = PixelUtils.getScreenWidth(activity) - PixelUtils.dip2px(activity,39f) * 2
                rootView.layoutParams = mLayoutParams
            }

            // Both buttons dismiss first and then call back, with true for confirm or false for
            // cancel.
            mView.findViewById<View>(R.id.tvAgree)?.setOnClickListener {
                dialog?.dismiss()
                callBack?.onClickConfim(true)
            }
            mView.findViewById<View>(R.id.tvNotAgree)?.setOnClickListener {
                dialog?.dismiss()
                callBack?.onClickConfim(false)
            }
            mView.findViewById<TextView>(R.id.tvAgree)?.text = comfimName
            mView.findViewById<TextView>(R.id.tvNotAgree)?.text = cancelName
            // An explicit null title shows an empty title; the default text applies only when the
            // argument is omitted.
            mView.findViewById<TextView>(R.id.tvTitle).text = mTitle
            mView.findViewById<TextView>(R.id.tvContent).text = content
            dialog = LiXInCenterDialog(
                activity,
                mView,
                isFull = true
            )
                .createAndShowDialog()
        } else {
            dialog?.show()
        }
    }

    interface OnConfimCallBack {
        fun onClickConfim(isConfim: Boolean)
    }
}
