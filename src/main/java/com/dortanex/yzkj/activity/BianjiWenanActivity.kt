/*
 * Edits one profile text field, chosen by the "type" extra: "nicheng" shows the nickname input and
 * "xuanyan" shows the declaration input. onCreate reads type and content from the intent,
 * pre-fills and reveals the matching layout, adds a tinted membership notice, and wires the done
 * button to CommViewModel. The screen closes only when errorLiveData emits the type
 * "bianjinichengSus". Every other emission is ignored.
 */
package com.dortanex.yzkj.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider

import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel

class BianjiWenanActivity : BaseSimpleActivity() {
    private var viewModel: CommViewModel? = null
    private var type: String = ""
    private var content: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_bianjiwenan_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes "", so neither layout is shown and neither submit branch runs.
        type = intent?.getStringExtra("type") ?: ""
        content = intent?.getStringExtra("content") ?: ""
        // Any type other than "nicheng", including "", gets the declaration title.
        toolbarTitle?.text = if (type == "nicheng") "昵称" else "请输入你的4i宣言"
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.errorLiveData?.observe(this) {
            if (it.type == "bianjinichengSus") {
                finish()
            }
        }
        if (type == "nicheng") {
            // The listener returns true only when the key event is Enter, which consumes it. IME
            // actions arrive with a null event and yield false.
            findViewById<EditText>(R.id.edtnicheng)?.setOnEditorActionListener { _, _, event ->
                event?.keyCode == KeyEvent.KEYCODE_ENTER
            }
        }
        // Pre-fill happens only for a non-empty content extra, so the field keeps its layout
        // default otherwise.
        if (type == "nicheng" && !content.isEmpty()) {
            findViewById<EditText>(R.id.edtnicheng)?.setText(content)
        }
        if (type == "xuanyan" && !content.isEmpty()) {
            findViewById<EditText>(R.id.edtxuanyan)?.setText(content)
        }

        findViewById<LinearLayoutCompat>(R.id.nichenglay)?.visibility =
            if (type == "nicheng") View.VISIBLE else View.GONE
        findViewById<LinearLayoutCompat>(R.id.xuanyanlay)?.visibility =
            if (type == "xuanyan") View.VISIBLE else View.GONE
        // The else branch covers every type except "nicheng", so an empty type still fills
        // viptishi2.
        if (type == "nicheng") {
            var spannableString: SpannableStringBuilder =
                SpannableStringBuilder("普通用户一个月只可以修改${MainActivity.currentConfig?.nicknameupdatenum ?: "2"}次昵称，请谨慎修改！成为会员每月不限制，前往开通会员")
            // The span starts at the first "前" and covers 6 characters, which is exactly "前往开通会员".
            // With the default "2" no earlier "前" exists, so only that trailing link text is
            // tinted.
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#A935F6")),
                spannableString.indexOf("前"),
                spannableString.indexOf("前") + 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(R.id.viptishi).text = spannableString
        } else {
            var spannableString: SpannableStringBuilder = SpannableStringBuilder(
                "普通用户一个月只可以修改${MainActivity.currentConfig?.xuanyanupdatenum ?: "2"}" +
                        "次自我介绍，请谨慎修改！成为会员每月不限制，前往开通会员"
            )
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#A935F6")),
                spannableString.indexOf("前"),
                spannableString.indexOf("前") + 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(R.id.viptishi2).text = spannableString
        }

        // Both notices open the membership screen, whichever one is visible.
        findViewById<TextView>(R.id.viptishi)?.setOnClickListener {
            JumpUtils.startHuiYuanZhongxinActivity(this)
        }
        findViewById<TextView>(R.id.viptishi2)?.setOnClickListener {
            JumpUtils.startHuiYuanZhongxinActivity(this)
        }
        findViewById<ShapeTextView>(R.id.wancheng)?.setOnClickListener {
            if (type == "nicheng") {
                // A missing view or empty text shows the toast. Whitespace-only text passes the
                // check.
                if (findViewById<EditText>(R.id.edtnicheng)?.text?.toString().isNullOrEmpty()) {
                    ToastUtils.show("请输入昵称")
                    return@setOnClickListener
                }
                // There is no direct result here. Completion is signalled through errorLiveData,
                // which the observer above handles.
                viewModel?.bianjinicheng(
                    this,
                    findViewById<EditText>(R.id.edtnicheng)?.text?.toString() ?: ""
                )
            } else if (type == "xuanyan") {
                if (findViewById<EditText>(R.id.edtxuanyan)?.text?.toString().isNullOrEmpty()) {
                    ToastUtils.show("请输入宣言内容")
                    return@setOnClickListener
                }
                viewModel?.bianjixuanyan(
                    this,
                    findViewById<EditText>(R.id.edtxuanyan)?.text?.toString() ?: ""
                )
            }
        }
    }
}
