/*
 * Shows a filter dialog where the user picks a sex option (male, female or no restriction) and a
 * membership option (no restriction or members only), highlights the pick, and hands both values
 * to a listener on confirm. The two public string fields hold the current picks; a caller can set
 * them before the view is created, and onViewCreated then replays the matching click handler to
 * restore the highlight. Each handler writes its field first and then recolors every option in its
 * group, so the field and the visuals stay in step. Picking members only is gated: a user whose
 * isvip is not "1" gets a prompt leading to the membership screen instead.
 */
package com.dortanex.yzkj.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseDiaogFragment
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.utils.JumpUtils

/**
 * All selection state lives in sex and buxianvip, so whatever the handlers last wrote is exactly
 * what confirm reports.
 */
class ShaixuanDialogFragment : BaseDiaogFragment() {
    // "1" = male, "2" = female, "" = no restriction
    var sex:String = ""
    // "1" = only verified members, "" = no restriction
    var buxianvip:String = ""

    /**
     * May stay null; confirm then just dismisses and no result is delivered anywhere.
     */
    var shaixunListener: ShaixunListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so root layout attributes that need a parent ViewGroup are not
        // applied here.
        return View.inflate(activity, R.layout.shaixuan_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ShapeTextView>(R.id.quxiao)?.setOnClickListener {
            dismiss()
        }

        requireView().findViewById<ShapeTextView>(R.id.queding)?.setOnClickListener {
            // Reports the field values as they are now, not values read back from the views, and
            // only on this button; cancel reports nothing.
            shaixunListener?.shaixun(sex, buxianvip)
            dismiss()
        }

        requireView().findViewById<ShapeConstraintLayout>(R.id.nanlayout)?.setOnClickListener {
            clicknan()
        }

        requireView().findViewById<ShapeConstraintLayout>(R.id.nvlayout)?.setOnClickListener {
            clicknv()
        }

        requireView().findViewById<ShapeConstraintLayout>(R.id.buxianlayout)?.setOnClickListener {
            clickbuxian()
        }
        // Runs after the listeners are wired, to restore a preset value. Any value other than "1"
        // or "2" lands in clickbuxian, which also rewrites sex, so for example a preset "3"
        // becomes "".
        if (sex == "1") {
            clicknan()
        }else if (sex == "2") {
            clicknv()
        }else{
            clickbuxian()
        }

        requireView().findViewById<ShapeTextView>(R.id.buxainvip)?.setOnClickListener {
            clickbuxainvip()
        }

        requireView().findViewById<ShapeTextView>(R.id.zhenrenvip)?.setOnClickListener {
            // The membership check reads the static current user at click time; a null user or any
            // isvip other than "1" takes the prompt branch, and buxianvip is left unchanged.
            if (MainActivity.currentLoginUser?.isvip == "1"){
                clickzhenren()
            }else{
                // Non-members are offered to open a membership first
                val commanConfimHolder = CommanConfimHolder(context, "开通会员", "需要开通会员后，才能享有此功能", "立即开通", "取消")
                commanConfimHolder.setCallBack(object : CommanConfimHolder.OnConfimCallBack{
                    override fun onClickConfim(isConfim: Boolean) {
                        if (isConfim){
                            // Opens the membership screen only on confirm; cancelling leaves the
                            // dialog and its current selection as they were.
                            JumpUtils.startHuiYuanZhongxinActivity(context)
                        }
                    }
                })
                commanConfimHolder.show()
            }
        }

        // Same restore for the membership group: any value but "1" is turned into "". This path
        // skips the membership check, so a preset "1" is kept even for a user who is not a member.
        if (buxianvip == "1"){
            clickzhenren()
        }else{
            clickbuxainvip()
        }
    }

    /**
     * Sets members only: zhenrenvip gets purple text on a light purple fill and buxainvip goes
     * back to grey text on a grey fill. Each fill change takes effect only through into(), which
     * applies the builder to the view passed in.
     */
    private fun clickzhenren(){
        buxianvip = "1"
        requireView().findViewById<ShapeTextView>(R.id.buxainvip)?.setTextColor(Color.parseColor("#4A4A62"))
        requireView().findViewById<ShapeTextView>(R.id.buxainvip)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#F7F8FA"))?.into(requireView().findViewById<ShapeTextView>(R.id.buxainvip));
        requireView().findViewById<ShapeTextView>(R.id.zhenrenvip)?.setTextColor(Color.parseColor("#A935F6"))
        requireView().findViewById<ShapeTextView>(R.id.zhenrenvip)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#F5E6FF"))?.into(requireView().findViewById<ShapeTextView>(R.id.zhenrenvip));
    }
    /**
     * Mirror of clickzhenren: clears the restriction to "" and swaps the two highlights back.
     */
    private fun clickbuxainvip(){
        buxianvip = ""
        requireView().findViewById<ShapeTextView>(R.id.buxainvip)?.setTextColor(Color.parseColor("#A935F6"))
        requireView().findViewById<ShapeTextView>(R.id.buxainvip)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#F5E6FF"))?.into(requireView().findViewById<ShapeTextView>(R.id.buxainvip));
        requireView().findViewById<ShapeTextView>(R.id.zhenrenvip)?.setTextColor(Color.parseColor("#4A4A62"))
        requireView().findViewById<ShapeTextView>(R.id.zhenrenvip)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#F7F8FA"))?.into(requireView().findViewById<ShapeTextView>(R.id.zhenrenvip));
    }

    /**
     * Like clicknan and clicknv, this sets all three options (checked icon, unchecked icon, label
     * color, background fill) rather than only the old and new ones, so exactly one option looks
     * selected whatever the earlier state was.
     */
    private fun clickbuxian(){
        sex = ""
        requireView().findViewById<AppCompatImageView>(R.id.xuannan)?.visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.weixuannan)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.nan)?.setTextColor(Color.parseColor("#4A4A62"))
        requireView().findViewById<ShapeConstraintLayout>(R.id.nanlayout)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#F7F8FA"))?.into(requireView().findViewById<ShapeConstraintLayout>(R.id.nanlayout));
        requireView().findViewById<AppCompatImageView>(R.id.xuannv)?.visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.weixuannv)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.nv)?.setTextColor(Color.parseColor("#4A4A62"))
        requireView().findViewById<ShapeConstraintLayout>(R.id.nvlayout)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#F7F8FA"))?.into(requireView().findViewById<ShapeConstraintLayout>(R.id.nvlayout));
        requireView().findViewById<AppCompatImageView>(R.id.xuanbuxian)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.weixuanbuxian)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.buxian)?.setTextColor(Color.parseColor("#A935F6"))
        requireView().findViewById<ShapeConstraintLayout>(R.id.buxianlayout)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#F5E6FF"))?.into(requireView().findViewById<ShapeConstraintLayout>(R.id.buxianlayout));
    }
    /**
     * Selects female ("2"): only the female option shows its checked icon and purple styling.
     */
    private fun clicknv(){
        sex = "2"
        requireView().findViewById<AppCompatImageView>(R.id.xuannan)?.visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.weixuannan)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.nan)?.setTextColor(Color.parseColor("#4A4A62"))
        requireView().findViewById<ShapeConstraintLayout>(R.id.nanlayout)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#F7F8FA"))?.into(requireView().findViewById<ShapeConstraintLayout>(R.id.nanlayout));
        requireView().findViewById<AppCompatImageView>(R.id.xuannv)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.weixuannv)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.nv)?.setTextColor(Color.parseColor("#A935F6"))
        requireView().findViewById<ShapeConstraintLayout>(R.id.nvlayout)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#F5E6FF"))?.into(requireView().findViewById<ShapeConstraintLayout>(R.id.nvlayout));
        requireView().findViewById<AppCompatImageView>(R.id.xuanbuxian)?.visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.weixuanbuxian)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.buxian)?.setTextColor(Color.parseColor("#4A4A62"))
        requireView().findViewById<ShapeConstraintLayout>(R.id.buxianlayout)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#F7F8FA"))?.into(requireView().findViewById<ShapeConstraintLayout>(R.id.buxianlayout));

    }

    /**
     * Selects male ("1"): only the male option shows its checked icon and purple styling.
     */
    private fun clicknan(){
        sex = "1"
        requireView().findViewById<AppCompatImageView>(R.id.xuannan)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.weixuannan)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.nan)?.setTextColor(Color.parseColor("#A935F6"))
        requireView().findViewById<ShapeConstraintLayout>(R.id.nanlayout)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#F5E6FF"))?.into(requireView().findViewById<ShapeConstraintLayout>(R.id.nanlayout));
        requireView().findViewById<AppCompatImageView>(R.id.xuannv)?.visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.weixuannv)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.nv)?.setTextColor(Color.parseColor("#4A4A62"))
        requireView().findViewById<ShapeConstraintLayout>(R.id.nvlayout)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#F7F8FA"))?.into(requireView().findViewById<ShapeConstraintLayout>(R.id.nvlayout));
        requireView().findViewById<AppCompatImageView>(R.id.xuanbuxian)?.visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.weixuanbuxian)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.buxian)?.setTextColor(Color.parseColor("#4A4A62"))
        requireView().findViewById<ShapeConstraintLayout>(R.id.buxianlayout)?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#F7F8FA"))?.into(requireView().findViewById<ShapeConstraintLayout>(R.id.buxianlayout));

    }

    /**
     * Receives the confirmed picks: sex is "1", "2" or "", and buxianvip is "1" or "", with the
     * meanings given on the fields.
     */
    interface ShaixunListener{
        fun shaixun(sex:String, buxianvip:String)
    }

}
