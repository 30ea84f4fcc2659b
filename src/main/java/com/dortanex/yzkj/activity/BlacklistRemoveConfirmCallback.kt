package com.dortanex.yzkj.activity

import com.dortanex.yzkj.holder.CommanConfimHolder

class BlacklistRemoveConfirmCallback(private val activity: UserInfoActivity) : CommanConfimHolder.OnConfimCallBack {
    /**
     * Only a positive confirm sends jiaruheimingdan for id_2.
     */
    override fun onClickConfim(isConfim: Boolean) {
        if (isConfim) {
            activity.viewModel?.jiaruheimingdan(activity, activity.id_2)
        }
    }
}
