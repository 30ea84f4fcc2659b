/*
 * When LiwuDialogFragment reports a sent gift, passes that gift bean's texiao to the activity's
 * playGift, using an empty string when it is null.
 */
package com.dortanex.yzkj.activity

import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.fragment.LiwuDialogFragment
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomPuTongLiwuMessageBean

class GiftSendCallback(private val activity:UserInfoActivity) :LiwuDialogFragment.SongliwuListener {

    override fun songliwu(
        bean: CommonDataListBean.CommonBean,
        customPuTongLiwuMessageBean: CustomPuTongLiwuMessageBean
    ) {
        activity.playGift(bean.texiao.orEmpty())
    }

}
