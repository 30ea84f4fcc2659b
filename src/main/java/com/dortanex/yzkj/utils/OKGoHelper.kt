/*
 * Posts a JSON body to the server with OkGo and reports the result through RequestCallBack. post
 * shows a loading dialog or a caller-supplied view, sends the request asynchronously, then hides
 * the indicator in the callback. On a success code it parses the body into the bean type that
 * matches the runtime type of the bean argument. Code "110" opens a dialog that can lead to the
 * purchase screen instead of calling the callback. Other codes show the server message and call
 * onFail.
 */
package com.dortanex.yzkj.utils

import android.content.Context
import android.view.View

import com.dortanex.yzkj.bean.BaseResponse
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.CommonResultBean
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.widge.LoadingDialog
import com.base.commonlibrary.toast.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class OKGoHelper {
    /**
     * Created on the first showLoading call and reused afterwards. Every post on one helper shares
     * this dialog, so the first request to finish dismisses it.
     */
    private var dialogHelper: LoadingDialog? = null

    fun post(
        context: Context?,
        url: String,
        json: String,
        bean: BaseResponse? = null,
        showToast: Boolean = true,
        showLoading: Boolean = true,
        canDis: Boolean = true,
        mloadingView: View? = null,
        callBack: RequestCallBack? = null,
        onlyPullup: Boolean = false // true: no loading dialog, the list's pull-up footer shows progress
    ) {
        // There are three modes. A supplied view is shown. With no view and onlyPullup false, the
        // dialog is shown. With onlyPullup true, nothing is shown.
        if (showLoading) {
            if (null == mloadingView) {
                if (!onlyPullup) showLoading(context, canDis)
            } else mloadingView.visibility = View.VISIBLE
        }
        // The path is appended to a fixed base, passed through Constant.serverUrl, and json is
        // sent as the request body.
        OkGo.post<String>(Constant.serverUrl("http://203.0.113.10/app/api/v1" + url))?.upJson(json)?.execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    mloadingView?.visibility = View.GONE
                    try {
                        // The dialog is dismissed before the bean check, so it closes even when
                        // the caller passes no bean.
                        if (showLoading)  dismissLoading()
                        // With a null bean the response is ignored, and the callback is never
                        // called, even for error codes.
                        if (bean == null) return
                        val strJson = response?.body()
                        val jsonBean = JsonUtils.getSuccessJsonBean(strJson)
                        // A missing code ends the handler without calling onSuccess or onFail.
                        if (jsonBean?.code == null) return
                        // Success needs both the code equal to RESULT_OK and the success flag set.
                        // If either fails, control goes to the branches below.
                        if (jsonBean.code == Constant.RESULT_OK && jsonBean.success) {
                                // bean only selects the target type; its contents are never read.
                                // strJson is parsed again into a new object of the matching type.
                                when (bean) {
                                    is NoResultBean -> {
                                        val noResultBean = JsonUtils.getNoResultBean(strJson)
                                        // If parsing returns null, no callback is made.
                                        if (callBack != null && noResultBean != null) callBack.onSuccess(noResultBean)
                                    }
                                    is CommonResultBean -> {
                                        val commonResultBean = JsonUtils.getCommonResultBean(strJson)
                                        if (callBack != null && commonResultBean != null) callBack.onSuccess(commonResultBean)
                                    }
                                    is CommonDataListBean -> {
                                        val commonDataList = JsonUtils.getCommonDataListBean(strJson)
                                        if (callBack != null && commonDataList != null) callBack.onSuccess(commonDataList)
                                    }

                                    is CommonDataListBean.CommonBean -> {
                                        val commontBean = JsonUtils.getCommontBean(strJson)
                                        if (callBack != null && commontBean != null) callBack.onSuccess(commontBean)
                                    }
                                    else -> {
                                        // An unlisted bean type gets onFail with the parsed
                                        // envelope, even though the server reported success.
                                        callBack?.onFail(jsonBean)
                                        AppUtil.debug("数据解析", "需新加对象--->")
                                    }
                                }

                        } else if (jsonBean.code == "110") { //爱豆不足
                            // In this branch no toast is shown and the callback is not called.
                            val commanConfimHolder = CommanConfimHolder(context, "温馨提示", "爱豆不足", "去充值", "取消")
                            commanConfimHolder.setCallBack(object : CommanConfimHolder.OnConfimCallBack {
                                override fun onClickConfim(isConfim: Boolean) {
                                    if (isConfim) {
                                        JumpUtils.startBuyAiDouActivity(context)
                                    }
                                }
                            })

                            commanConfimHolder.show()
                        } else {
                            // The toast shows the msg field from the server.
                            if (showToast) ToastUtils.show(jsonBean.msg)
                            callBack?.onFail(jsonBean)
                        }

                    } catch (e: Exception) {
                        // Any exception during parsing or inside a callback is caught here and
                        // only logged, so callers see nothing.
                        AppUtil.debug("解析异常", "--->$e")
                    }
                }

                // This path handles network or HTTP failure. It hides both kinds of indicator and
                // calls onFail with an empty BaseResponse, so no server message is available.
                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    if (showToast) ToastUtils.show("网络请求异常")
                    // If no dialog was ever created, dismissLoading returns without doing
                    // anything.
                    if (showLoading) dismissLoading()
                    mloadingView?.visibility = View.GONE
                    callBack?.onFail(BaseResponse())
                }
            })

    }


    /**
     * A null context shows nothing. Exceptions from showing the dialog are swallowed.
     */
    private fun showLoading(context: Context?, canDis: Boolean) {
        try {
            if (context != null) {
                if (dialogHelper == null) dialogHelper = LoadingDialog(context)
                dialogHelper?.show()
                // With canDis false, neither the back key nor a touch outside the dialog closes
                // it.
                dialogHelper?.setCanceledOnTouchOutside(canDis)
                dialogHelper?.setCancelable(canDis)
            }
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Internal so other code in the module can close the dialog. It does nothing if the dialog was
     * never shown.
     */
    internal fun dismissLoading() {
        if (dialogHelper == null) return
        dialogHelper!!.dismiss()
    }

    /**
     * onFail receives either the parsed server envelope or an empty BaseResponse after a network
     * error.
     */
    interface RequestCallBack {
        fun onFail(bean: BaseResponse)
        fun onSuccess(bean: BaseResponse)
    }

}
