/*
 * Handles the IM lookup of the conversation with the viewed user. An existing conversation that
 * has a last message opens the chat directly; otherwise the current login user's fields decide
 * what happens. Loading is dismissed on both success and error, and an error shows its description
 * as a toast.
 */
package com.dortanex.yzkj.activity

import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.fragment.MianfeiZhitiaoDialogFragment
import com.dortanex.yzkj.utils.AppUtil
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMValueCallback

class ConversationCallback(private val activity:UserInfoActivity) :V2TIMValueCallback<V2TIMConversation?> {

    override fun onSuccess(v2TIMConversation: V2TIMConversation?) {
        activity.dismissLoading()
        AppUtil.debug("会话", "---> ${null == v2TIMConversation?.lastMessage}")
        // With no last message, the branches are checked in order: isjinyan "1" stops with a
        // toast, and a null or empty xiaozhitiao goes to fufei.
        if (v2TIMConversation?.lastMessage == null) {
            when {
                MainActivity.currentLoginUser?.isjinyan == "1" -> {
                    ToastUtils.show("您已被禁言")
                }
                MainActivity.currentLoginUser?.xiaozhitiao.isNullOrEmpty() -> {
                    activity.fufei()
                }
                // This branch is reached only with a non-empty xiaozhitiao, so the !! does not
                // meet null. For example, "2" gives 2f and offers the free-note dialog, while "0"
                // falls through to fufei.
                MainActivity.currentLoginUser?.xiaozhitiao?.toFloat()!! > 0f -> {
                    val dialogFragment = MianfeiZhitiaoDialogFragment()
                    dialogFragment.uid = activity.userId
                    dialogFragment.show(activity.supportFragmentManager, "MianfeiZhitiaoDialogFragment")
                }
                else -> {
                    activity.fufei()
                }
            }
        } else {
            AppUtil.goChat(activity,activity.userId)
        }
    }

    override fun onError(code: Int, desc: String?) {
        activity.dismissLoading()
        ToastUtils.show(desc)
        AppUtil.debug("会话", " onError---> $code  $desc")
    }

}
