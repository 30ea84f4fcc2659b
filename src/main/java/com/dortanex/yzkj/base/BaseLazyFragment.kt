/*
 * Base fragment that keeps one inflated root view for reuse across view recreation and calls
 * loadData once, on its first resume. It holds a single reusable loading dialog, which is
 * dismissed and released when the view is destroyed.
 */
package com.dortanex.yzkj.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dortanex.yzkj.widge.LoadingDialog

abstract class BaseLazyFragment : Fragment() {
    private var dialogHelper: LoadingDialog? = null
    /**
     * Cleared after the first onResume, so loadData runs once per fragment instance even when the
     * fragment resumes again or its view is rebuilt.
     */
    private  var isFirstLoad = true
    var rootView: View? = null

    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            loadData()
        }
        isFirstLoad = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated only once. On later calls the cached view is detached from its previous parent
        // before being returned, because a view can have only one parent.
        if (rootView == null)
            rootView = inflater.inflate(getLayoutId(), container, false)
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootview已经有parent的错误
        else {
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A dialog still showing is dismissed before the reference is dropped.
        dialogHelper?.dismiss()
        dialogHelper = null
    }

    protected abstract fun getLayoutId(): Int
    abstract fun loadData()
    /**
     * 显示加载对话框
     */
    protected fun showLoading() {
        context?.let { cxt ->
            if (cxt is Activity) {
                if (cxt.isFinishing || cxt.isDestroyed) {
                    return
                }
            }
            // One dialog is reused. Each show makes it cancelable again, so isDisMissLoading must
            // be called after showLoading to lock it, and it does nothing before the first show.
            if (dialogHelper == null)
                dialogHelper = LoadingDialog(cxt)
            dialogHelper?.show()
            dialogHelper?.setCanceledOnTouchOutside(true)
            dialogHelper?.setCancelable(true)
        }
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
