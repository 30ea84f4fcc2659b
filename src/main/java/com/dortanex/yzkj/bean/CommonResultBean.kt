/*
 * MainActivity adds the num of the two message-box fields into one badge count.
 */
package com.dortanex.yzkj.bean

/**
 * Reply of calls that return one object rather than a list: /dynamic_pinglun puts the new comment
 * or reply in info, /message_list_show fills xiaozhushou and anquantongzhi. Unset fields stay null.
 */
class CommonResultBean : BaseResponse() {
    var info: CommonDataListBean.CommonBean? = null
    var xiaozhushou: XiaoxiShu? = null
    var anquantongzhi: XiaoxiShu? = null

    /**
     * Latest entry of a message box and its unread count.
     */
    class XiaoxiShu {
        var title: String? = null
        var createDate: String? = null
        /**
         * 0 when the reply omits it, so a missing count adds nothing to that sum.
         */
        var num: Int = 0
    }
}
