/*
 * Dispatches the profile's bottom-sheet choices. Index 0 calls MobShareUtils.shareWX, 1 builds a
 * card message and opens the friend-sharing screen, 2 opens reporting for the user, and 3 asks for
 * confirmation before a blacklist request. Profile data is read from the activity's mBean at click
 * time. A null mBean yields empty strings or nulls rather than stopping the action.
 */
package com.dortanex.yzkj.activity

import com.dortanex.yzkj.holder.BottomDialogHolder
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MobShareUtils
import com.google.gson.Gson
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomMingPianMessageBean

class UserInfoMoreClickCallback(private val activity:UserInfoActivity) : BottomDialogHolder.BottomDialogClickCallBack {

    override fun clickItem(position: Int) {
        when (position) {
            0 -> {
                // The shared link is a fixed URL and does not include the user id; nickname,
                // xuanyan and headimg become empty strings when missing.
                val url = "https://share.example/web/#/"
                MobShareUtils.shareWX(
                    activity,
                    activity.mBean?.nickname.orEmpty(),
                    activity.mBean?.xuanyan.orEmpty(),
                    activity.mBean?.headimg.orEmpty(),
                    url
                )
            }
            1 -> {
                //分享名片
                val gs = Gson()
                val bean = CustomMingPianMessageBean()
                // businessID is a fixed tag carried in the JSON. uid falls back to an empty
                // string, but the other fields may stay null, and Gson leaves null fields out by
                // default.
                bean.businessID = "lixinMingPianMsg"
                bean.uid = activity.mBean?.id.orEmpty()
                bean.headimg = activity.mBean?.headimg
                bean.nickname = activity.mBean?.nickname
                bean.sex = activity.mBean?.sex
                bean.age = activity.mBean?.age
                bean.city = activity.mBean?.city
                val mpstr = gs.toJson(bean)
                // The card reaches the friend-sharing screen as a JSON string, with "mingpian" as
                // the type argument.
                JumpUtils.startFenxiangHaoyouActivity(activity, "mingpian", mpstr)
            }
            2 -> {
                //举报
                JumpUtils.startReportActivity(activity, activity.userId, "1")
            }
            3 -> {
                //拉黑
                if (activity.mBean?.isblack == "1") {
                    val holder = CommanConfimHolder(
                        activity,
                        "温馨提示",
                        "确定要移出黑名单吗？"
                    )
                    holder.callBack = BlacklistRemoveConfirmCallback(activity)
                    holder.show()
                } else {
                    val holder = CommanConfimHolder(
                        activity,
                        "确定拉黑用户？",
                        "提示：加入黑名单后，你将在也收不到对方消息，也无法看到多方发的任何动态"
                    )
                    holder.callBack = BlacklistAddConfirmCallback(activity)
                    holder.show()
                }
            }
        }
    }

}
