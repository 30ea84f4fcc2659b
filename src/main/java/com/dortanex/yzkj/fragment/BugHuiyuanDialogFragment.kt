/*
 * Shows a dialog where the user picks one of two payment options and confirms. Tapping an option
 * row stores its code in the private type field and swaps both checkbox images. The confirm button
 * stays inert until an option is chosen, then passes the code to the buyType callback and closes
 * the dialog. If buyType is still null at that point, the dialog closes without reporting the
 * choice.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseDiaogFragment

class BugHuiyuanDialogFragment : BaseDiaogFragment() {
    /**
     * Set by the caller and invoked only on confirm, with "1" or "2".
     */
    var buyType: BuyType? = null

    // 支付方式："1" 微信，"2" 支付宝，空表示未选择
    private var type:String = ""

    interface BuyType {
        fun buyType(type: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent, so the root layout params from the XML are not
        // applied.
        return View.inflate(activity, R.layout.bug_huiyuan_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val wancheng: ShapeTextView? = this.view?.findViewById(R.id.wancheng)
        wancheng?.setOnClickListener {
            // Empty means no option row has been tapped yet, so the dialog stays open.
            if (type.length == 0){
                ToastUtils.show("请选择支付方式")
                return@setOnClickListener
            }
            buyType?.buyType(type)

            dismiss()
        }
        val wxlayout = this.view?.findViewById<FrameLayout>(R.id.wxlayout)
        wxlayout?.setOnClickListener {
            type = "1"
            val xuanweixin = this.view?.findViewById<AppCompatImageView>(R.id.xuanweixin)
            // Both images are set on each tap, so switching between rows leaves exactly one shown
            // as pressed.
            xuanweixin?.setImageResource(R.mipmap.btn_checkbox_press)
            val xuanzhifubao = this.view?.findViewById<AppCompatImageView>(R.id.xuanzhifubao)
            xuanzhifubao?.setImageResource(R.mipmap.btn_checkbox_normal_quan)
        }

        val zhifubao = this.view?.findViewById<FrameLayout>(R.id.zhufubaolayout)
        zhifubao?.setOnClickListener {
            type = "2"
            val xuanzhifubao = this.view?.findViewById<AppCompatImageView>(R.id.xuanzhifubao)
            xuanzhifubao?.setImageResource(R.mipmap.btn_checkbox_press)
            val xuanweixin = this.view?.findViewById<AppCompatImageView>(R.id.xuanweixin)
            xuanweixin?.setImageResource(R.mipmap.btn_checkbox_normal_quan)
        }


    }
}
