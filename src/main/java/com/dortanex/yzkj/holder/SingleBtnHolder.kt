/*
 * Shows a one-button prompt dialog whose title, content and button text come from the constructor.
 * The dialog is built on the first show() and re-shown on later calls; pressing the button
 * dismisses it and passes true to callBack.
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

class SingleBtnHolder(private val activity: Context?,private val mTitle:String = "温馨提示",private val content:String ,private val comfimName:String = "确定",private val isCancle:Boolean = true) {
    private var dialog: AlertDialog ?= null
    fun show(){
        activity?.let {
            if (dialog == null){
                val view = View.inflate(activity, R.layout.confim_single_dialog_layout2, null)
                val rootView = view.findViewById<View>(R.id.rootView)
                // Example: with a converted margin of 117 on a 1080-wide screen, the width becomes
                // 1080 − 234 = 846.
                if (rootView.layoutParams is ViewGroup.MarginLayoutParams){
                    val layoutParams = rootView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.marginStart= PixelUtils.dip2px(activity,39f)
                    layoutParams.marginEnd= PixelUtils.dip2px(activity,39f)
                    layoutParams.width=PixelUtils.getScreenWidth(activity)-PixelUtils.dip2px(activity,39f)*2
                    rootView.layoutParams=layoutParams
                }
                // Dismisses before notifying, so the callback runs with the dialog already closed.
                view.findViewById<View>(R.id.tvAgree)?.setOnClickListener {
                    dialog?.dismiss()
                    callBack?.onClickConfim(true)
                }
                view.findViewById<TextView>(R.id.tvAgree)?.text=comfimName
                view.findViewById<TextView>(R.id.tvTitle).text=mTitle
                view.findViewById<TextView>(R.id.tvContent).text=content

                // The created dialog is kept, so later show() calls reuse it; isCancle is passed
                // through as one of its flags.
                dialog = LiXInCenterDialog(activity,view,false,isCancle,false).createAndShowDialog()
            }else{
                // The texts are fixed at construction, so a re-shown dialog shows the same title
                // and content.
                dialog?.show()
            }

        }

    }
    var callBack : OnConfimCallBack?= null
    interface OnConfimCallBack{
        fun onClickConfim(isConfim:Boolean)
    }

}
