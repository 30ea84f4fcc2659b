/*
 * Implements OKGoHelper.RequestCallBack with empty methods, so a request can be sent where a
 * callback is required but its reply is not used.
 */
package com.dortanex.yzkj.viewmodel

import com.dortanex.yzkj.bean.BaseResponse
import com.dortanex.yzkj.utils.OKGoHelper

/** For requests whose outcome nobody reads: success and failure are both ignored. */
class NoOpRequestCallBack : OKGoHelper.RequestCallBack {
    override fun onSuccess(bean: BaseResponse) {}

    override fun onFail(bean: BaseResponse) {}

}
