/*
 * Shows a dialog offering two panels, zhenrenlayout and kaitonglayout, each of which opens another
 * screen through JumpUtils and then closes the dialog. Both panels' counts are read from
 * MainActivity.currentConfig, and MainActivity.currentLoginUser decides whether the zhenrenlayout
 * tap only shows a toast. A background image is loaded into zhitiaobg with Glide, with a corner
 * transform applied. All wiring happens in onViewCreated, after the layout is inflated.
 */
package com.dortanex.yzkj.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider

import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.base.commonlibrary.toast.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseDiaogFragment
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.CornerTransform

class HuodeZhitiaoDialogFragment : BaseDiaogFragment() {
    private lateinit var viewModel: CommViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with a null parent, so the layout is not attached here and the dialog base
        // class hosts it.
        return View.inflate(activity, R.layout.huode_zhitiao_layout, null)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it is released when the dialog is
        // destroyed.
        viewModel =
            ViewModelProvider(this)[CommViewModel::class.java]
        requireView().findViewById<ShapeConstraintLayout>(R.id.zhenrenlayout)
            ?.visibility=View.VISIBLE
        requireView().findViewById<ShapeConstraintLayout>(R.id.kaitonglayout)
            ?.visibility=View.VISIBLE

        requireView().findViewById<ShapeConstraintLayout>(R.id.zhenrenlayout)
            ?.setOnClickListener(View.OnClickListener {
                // If there is no logged-in user, the nullable equals returns false, so the tap
                // goes to the jump instead of the toast.
                if (MainActivity.currentLoginUser?.zhenrenrenzhengState.equals("2")){
                    ToastUtils.show("已完成真人认证")
                    return@OnClickListener
                }
                JumpUtils.startZhenRenRengzhengActivity1(context)
                dismiss()
            })
        requireView().findViewById<ShapeConstraintLayout>(R.id.kaitonglayout)
            ?.setOnClickListener(View.OnClickListener {
                JumpUtils.startHuiYuanZhongxinActivity(context)
                dismiss()
            })

        requireView().findViewById<TextView>(R.id.huiyuanzhitiaoshu)?.let {
            // A missing config or value becomes an empty string, so the label ends with the bare
            // asterisk.
            var openvip_zhifeiji=MainActivity.currentConfig?.openvip_zhifeiji?:""
            it.text="每日免费小纸条*"+openvip_zhifeiji
        }
        requireView().findViewById<TextView>(R.id.zhenrenzhitiaoshu)?.let {
            var zhenrenrenzheng_zhifeiji=MainActivity.currentConfig?.zhenrenrenzheng_zhifeiji?:""
            it.text="每日免费小纸条*"+zhenrenrenzheng_zhifeiji
        }
        var roundedCornerTransform =
            CornerTransform(context, PixelUtils.dip2px(context, 15f).toFloat())
        // Only the first two corner flags are set, so only those corners get the 15dp radius.
        roundedCornerTransform.setNeedCorner(true, true, false, false)
        var options =
            RequestOptions().transform(roundedCornerTransform);
        // With no context, the image load is skipped and zhitiaobg keeps its layout default.
        context?.let {
            Glide.with(it).asBitmap()
                .load(R.mipmap.ic_login_bg).apply(options)
                .into(
                    requireView().findViewById<AppCompatImageView>(
                        R.id.zhitiaobg
                    )
                )
        }
    }
}
