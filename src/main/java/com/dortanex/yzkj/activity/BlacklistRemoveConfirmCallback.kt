/*
 * Confirming here sends the same jiaruheimingdan request for the activity's userId as
 * BlacklistAddConfirmCallback; nothing in this class marks it as a removal.
 */
package com.dortanex.yzkj.activity

import com.dortanex.yzkj.holder.CommanConfimHolder

class BlacklistRemoveConfirmCallback(private val activity: UserInfoActivity) : CommanConfimHolder.OnConfimCallBack {
    /**
     * Only a positive confirm sends jiaruheimingdan for userId.
     */
    override fun onClickConfim(isConfim: Boolean) {
        if (isConfim) {
            activity.viewModel?.jiaruheimingdan(activity, activity.userId)
        }
    }
}
