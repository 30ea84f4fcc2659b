package com.dortanex.yzkj.activity

import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.holder.CommanConfimHolder

class DeleteConfirmCallback(
    private val activity:UserInfoActivity,
    private val position: Int):
    CommanConfimHolder.OnConfimCallBack {

    override fun onClickConfim(isConfim: Boolean) {
        if (!isConfim) return
        // shanchupos is set before shanchudongtai runs, recording which mDataList2 row the request
        // targets.
        activity.shanchupos = position
        activity.viewModel?.shanchudongtai(
            activity,
            (activity.mDataList2[position] as CommonDataListBean.CommonBean).id.orEmpty()
        )
    }

}
