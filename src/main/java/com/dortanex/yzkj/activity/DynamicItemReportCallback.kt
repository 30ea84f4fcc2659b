package com.dortanex.yzkj.activity

import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.fragment.ZhuanfaTieziDialogFragment
import com.dortanex.yzkj.holder.BottomDialogHolder
import com.dortanex.yzkj.utils.JumpUtils

/**
 * Same forward flow as DynamicItemClickCallback, but item 0 reports the post id with type "2"
 * instead of deleting. The profile menu reports users with "1".
 */
class DynamicItemReportCallback(
it: UserInfoActivity,
private val position: Int
) : BottomDialogHolder.BottomDialogClickCallBack {
    private val activity:UserInfoActivity = it

    override fun clickItem(pos: Int) {
        when (pos) {
            0 -> {
                //举报
                JumpUtils.startReportActivity(
                    activity,
                    (activity.mDataList2[position] as CommonDataListBean.CommonBean).id.orEmpty(),
                    "2"
                )
            }
            1 -> {
                //转发
                val dialogFragment = ZhuanfaTieziDialogFragment()
                dialogFragment.tieZiId =
                    (activity.mDataList2[position] as CommonDataListBean.CommonBean).id.orEmpty()
                dialogFragment.type =
                    (activity.mDataList2[position] as CommonDataListBean.CommonBean).type.orEmpty()
                dialogFragment.headimg =
                    (activity.mDataList2[position] as CommonDataListBean.CommonBean).headimg.orEmpty()
                dialogFragment.nickname =
                    (activity.mDataList2[position] as CommonDataListBean.CommonBean).nickname.orEmpty()
                dialogFragment.content =
                    (activity.mDataList2[position] as CommonDataListBean.CommonBean).content.orEmpty()
                // For "2" the preview is the first entry of a non-empty imgs list. For "3" it is
                // videoimg. Any other type sets nothing.
                if ((activity.mDataList2[position] as CommonDataListBean.CommonBean).type == "2") {
                    if (!(activity.mDataList2[position] as CommonDataListBean.CommonBean).imgs.isNullOrEmpty()) {
                        dialogFragment.videoimg =
                            (activity.mDataList2[position] as CommonDataListBean.CommonBean).imgs!![0]
                    }
                } else if ((activity.mDataList2[position] as CommonDataListBean.CommonBean).type == "3") {
                    dialogFragment.videoimg =
                        (activity.mDataList2[position] as CommonDataListBean.CommonBean).videoimg.orEmpty()
                }
                dialogFragment.show(activity.supportFragmentManager, "ZhuanfaTieziDialogFragment")
            }
        }
    }


}
