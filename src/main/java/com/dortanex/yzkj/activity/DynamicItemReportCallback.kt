/*
 * Handles the bottom-sheet menu for the post at a fixed position in mDataList2. Index 0 opens the
 * report screen for that post's id, and index 1 fills a ZhuanfaTieziDialogFragment from the post
 * and shows it. The forwarding branch matches DynamicItemClickCallback; only index 0 differs,
 * reporting instead of deleting.
 */
package com.dortanex.yzkj.activity

import com.dortanex.yzkj.fragment.ZhuanfaTieziDialogFragment
import com.dortanex.yzkj.holder.BottomDialogHolder
import com.dortanex.yzkj.utils.JumpUtils

class DynamicItemReportCallback(
private val activity: UserInfoActivity,
private val position: Int
) : BottomDialogHolder.BottomDialogClickCallBack {

    override fun clickItem(pos: Int) {
        when (pos) {
            // Reporting a post passes "2" as the last argument, while UserInfoMoreClickCallback
            // passes "1" when reporting the user. A null post id is sent as an empty string.
            0 -> {
                //举报
                JumpUtils.startReportActivity(
                    activity,
                    activity.mDataList2[position].id.orEmpty(),
                    "2"
                )
            }
            1 -> {
                //转发
                val dialogFragment = ZhuanfaTieziDialogFragment()
                dialogFragment.tieZiId =
                    activity.mDataList2[position].id.orEmpty()
                dialogFragment.type =
                    activity.mDataList2[position].type.orEmpty()
                dialogFragment.headimg =
                    activity.mDataList2[position].headimg.orEmpty()
                dialogFragment.nickname =
                    activity.mDataList2[position].nickname.orEmpty()
                dialogFragment.content =
                    activity.mDataList2[position].content.orEmpty()
                // The preview is picked as in DynamicItemClickCallback: the first imgs entry for
                // type "2", videoimg for type "3", and nothing otherwise.
                if (activity.mDataList2[position].type == "2") {
                    if (!activity.mDataList2[position].imgs.isNullOrEmpty()) {
                        dialogFragment.videoimg =
                            activity.mDataList2[position].imgs!![0]
                    }
                } else if (activity.mDataList2[position].type == "3") {
                    dialogFragment.videoimg =
                        activity.mDataList2[position].videoimg.orEmpty()
                }
                dialogFragment.show(activity.supportFragmentManager, "ZhuanfaTieziDialogFragment")
            }
        }
    }


}
