package com.dortanex.yzkj.activity

import com.dortanex.yzkj.holder.CommanConfimHolder

class DeleteConfirmCallback(
    private val activity:UserInfoActivity,
    private val position: Int):
    CommanConfimHolder.OnConfimCallBack {

    override fun onClickConfim(isConfim: Boolean) {
        if (!isConfim) return
        // shanchuid is set before shanchudongtai runs, recording which mDataList2 post the request
        // targets.
        activity.shanchuid = activity.mDataList2[position].id.orEmpty()
        activity.viewModel?.shanchudongtai(
            activity,
            activity.shanchuid
        )
    }

}
