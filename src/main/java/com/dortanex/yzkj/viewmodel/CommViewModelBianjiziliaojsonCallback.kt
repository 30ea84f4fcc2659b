package com.dortanex.yzkj.viewmodel

import com.dortanex.yzkj.bean.BaseResponse
import com.dortanex.yzkj.utils.OKGoHelper

class CommViewModelBianjiziliaojsonCallback : OKGoHelper.RequestCallBack {
    override fun onSuccess(bean: BaseResponse) {}

    override fun onFail(bean: BaseResponse) {}
}
