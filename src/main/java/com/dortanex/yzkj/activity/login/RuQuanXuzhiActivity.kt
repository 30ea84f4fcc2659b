/*
 * Shows a notice text fetched from "/getplatformsetinfo" and holds the confirm button inactive for
 * a five-second countdown. A main-looper Handler runs downRunnable once per second, and each run
 * updates the button label and the isDaojishi flag. Once the countdown ends, a tap opens
 * startTuiJianActivity with the "sex" extra and finishes this screen. The back key is consumed
 * throughout.
 */
package com.dortanex.yzkj.activity.login

import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.BaseResponse
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.OKGoHelper
import com.dortanex.yzkj.viewmodel.CommViewModel
import org.json.JSONObject

class RuQuanXuzhiActivity: BaseSimpleActivity() {

    private var viewModel: CommViewModel? = null

    private val mHandler: RuQuanXuzhiHandler by lazy { RuQuanXuzhiHandler(Looper.getMainLooper()) }

    /**
     * For example, starting at 5, the ticks at 1s through 4s show 4 down to 1, and the tick at 5s
     * reaches 0 and unlocks the button.
     */
    private var mLeftTime: Int = 5
    private var sex: String = ""
    /**
     * The flag starts as true, so taps before the countdown ends do nothing.
     */
    private var isDaojishi: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)

        sex=intent?.getStringExtra("sex")?:""

        val map = mapOf<String, Any>(
            "uid" to "1"
        )
        // The request body is {"uid":"1"}. onFail is empty, so on failure the content keeps
        // whatever text the layout sets.
        val jsonBody = JSONObject(map).toString()
        OKGoHelper().post(this, "/getplatformsetinfo", jsonBody, NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
            override fun onSuccess(bean: BaseResponse) {
                if (bean is NoResultBean){
                    findViewById<TextView>(R.id.tvContent)?.let {
                        it.text = bean.ruquanxuzhi?:""
                    }
                }
            }

            override fun onFail(bean: BaseResponse) {
            }
        })

        findViewById<ShapeTextView>(R.id.tvPhoneLogin)?.let {
            it.setOnClickListener {
                if (!isDaojishi) {
                    JumpUtils.startTuiJianActivity(this, sex)
                    finish()
                }
            }
        }
        // The first tick runs one second after creation, so the button label comes from the layout
        // until then.
        mHandler.postDelayed(downRunnable, 1000)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always swallowed, both during and after the countdown, so the button is the only
        // way forward from this screen.
        return if (keyCode == KeyEvent.KEYCODE_BACK) true else super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    private fun release() {
        // Removing the pending tick keeps downRunnable from touching views after the activity is
        // destroyed.
        mHandler.removeCallbacks(downRunnable)
    }

    /**
     * 倒计时runnable
     */
    private val downRunnable = object : Runnable {
        override fun run() {
            // The counter is decremented before it is displayed, so the label never shows the
            // starting value of 5.
            mLeftTime--
            findViewById<ShapeTextView>(R.id.tvPhoneLogin)?.let {
                it.text = "确认遵守（${mLeftTime}s)"
            }
            if (mLeftTime > 0) {
                isDaojishi = true
                mHandler.postDelayed(this, 1000)
            } else {
                findViewById<ShapeTextView>(R.id.tvPhoneLogin)?.let {
                    it.text = "确认遵守"
                }
                release()
                isDaojishi = false
            }
        }
    }

    override fun getLayoutId(): Int =R.layout.activity_ruquanxuzhi

    override fun showOrHideTitleLayout(): Boolean = false

    override fun transparentStatus(): Boolean = true
}
