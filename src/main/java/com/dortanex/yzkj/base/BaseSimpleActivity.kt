/*
 * Base activity that inflates the subclass layout into the shared activity_base frame and sizes a
 * status-bar spacer. It adds itself to AppUtil.activityList from onCreate until onDestroy and
 * styles the status bar through ImmersionBar once attached to the window. It also hides the soft
 * keyboard when a touch goes down outside the focused EditText. Subclasses supply the layout id
 * and may override the status-bar and title-bar hooks.
 */
package com.dortanex.yzkj.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.widge.LoadingDialog
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_base.*

abstract class BaseSimpleActivity : AppCompatActivity() {
    private var dialogHelper: LoadingDialog? = null
    protected abstract fun getLayoutId(): Int
    protected open fun transparentStatus(): Boolean = false // 是否透明状态栏
    protected open fun useStatusBarDarkFont(): Boolean = true // 使用浅色状态栏，即字体黑色
    protected open fun getStatusBarColor(): Int  = R.color.themeColor // 状态栏颜色
    private fun initContentView() {
        LayoutInflater.from(this).inflate(getLayoutId(), llContentLayout, true)
    }
    open fun showOrHideTitleLayout() :Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        initContentView()
        // The status bar height is looked up by resource name. If the platform has no such dimen,
        // the id is 0 and the spacer vitool gets height 0.
        val resourceId: Int =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight: Int = if (resourceId > 0){
            resources.getDimensionPixelSize(resourceId)
        }else {
            0
        }
        val params = vitool?.layoutParams
        if (params != null) {
            params.height = statusBarHeight
        }
        vitool?.layoutParams = params
        llTitleLayout?.visibility =  if(showOrHideTitleLayout()) View.VISIBLE else View.GONE
        //添加到页面管理列表中
        AppUtil.activityList.add(this)
        backIcon?.setOnClickListener {
            onBackPressed()
        }
        AppUtil.debug("当前页面",this::class.java.simpleName ?: "")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs after onCreate, reading the subclass hooks then. A transparent status bar takes
        // precedence over getStatusBarColor.
        ImmersionBar.with(this)
            .statusBarColor(if (transparentStatus()) R.color.transparent else getStatusBarColor())
            .statusBarDarkFont(useStatusBarDarkFont())
            .init()
    }
    open fun getToolbarTitle(): TextView? {
        return findViewById(R.id.tvTitle) as TextView?
    }
    // JvmName gives the property getter a different JVM name, so it does not clash with the
    // getToolbarTitle function.
    @get:JvmName("toolbarTitleView") val toolbarTitle: TextView? get() = getToolbarTitle()
    open fun getRightView() :TextView? {
        return findViewById(R.id.tvRight) as TextView?
    }
    open fun getRightImg():AppCompatImageView? {
        return findViewById(R.id.rightIcon) as AppCompatImageView?
    }

    override fun onDestroy() {
        //移除页面管理列表中
        AppUtil.activityList.remove(this)
        dialogHelper?.dismiss()
        super.onDestroy()
    }

    /**
     * TouchEvent事件分发
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so the keyboard hides at the start of a touch. Any
        // exception during dispatch is swallowed, and the event is reported as consumed.
        try {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                if (isShouldHideInput(currentFocus, ev)) {
                    hideSoftInput()
                }
            }
            return super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            return true
        }
    }
    /**
     * 点击输入法外隐藏输入法
     */
    open fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // The field's box in window coordinates is compared with the touch, with exclusive bounds.
        // Example: an EditText at (40, 200) sized 300×60 covers x 40–340 and y 200–260. A touch at
        // (100, 300) returns true, and so does one at x exactly 40. A focused view that is not an
        // EditText never triggers hiding.
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * 隐藏软键盘
     */
    open fun hideSoftInput() {
        if (currentFocus != null) {
            if (currentFocus?.windowToken != null) {
                val imm: InputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(this.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * 添加启动动画
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        // Every startActivity(Intent) call made through this activity plays anim_right_in for the
        // new screen and anim_left_out for this one.
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out)
    }
    open fun getContentView() : View {
        return llContentLayout
    }

    /**
     * 显示加载对话框
     */
    protected fun showLoading() {
        if (isFinishing || isDestroyed) {
            return
        }

        // One dialog is reused. Each show makes it cancelable again, so isDisMissLoading takes
        // effect only after showLoading and does nothing before the first show.
        if (dialogHelper == null)
            dialogHelper = LoadingDialog(this)
        dialogHelper?.show()
        dialogHelper?.setCanceledOnTouchOutside(true)
        dialogHelper?.setCancelable(true)
    }

    /**
     * 设置LoadingDialog是否可取消
     */
    protected fun isDisMissLoading(isDismiss : Boolean) {
        dialogHelper?.setCanceledOnTouchOutside(isDismiss)
        dialogHelper?.setCancelable(isDismiss)
    }
    fun dismissLoading() {
        dialogHelper?.dismiss()
    }
}
