package com.dortanex.yzkj.activity

import com.dortanex.yzkj.holder.CommanConfimHolder

class BlacklistAddConfirmCallback(private val activity: UserInfoActivity) : CommanConfimHolder.OnConfimCallBack {
    /**
     * Nothing is sent unless the user confirmed. The request targets userId.
     */
    override fun onClickConfim(isConfim: Boolean) {
        if (isConfim) {
            activity.viewModel?.jiaruheimingdan(activity, activity.userId)
        }
    }
}
