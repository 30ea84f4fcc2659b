/*
 * Turns a bottom-sheet choice into an action on one post in the activity's mDataList2. The post's
 * position is fixed when the callback is built, and the menu index arrives with each click.
 * Deletion is left to DeleteConfirmCallback, which gets the same position, while forwarding copies
 * post fields into a ZhuanfaTieziDialogFragment before showing it. Any other index does nothing.
 */
package com.dortanex.yzkj.activity

import com.dortanex.yzkj.fragment.ZhuanfaTieziDialogFragment
import com.dortanex.yzkj.holder.BottomDialogHolder
import com.dortanex.yzkj.holder.CommanConfimHolder

/**
 * position indexes mDataList2. Item 0 deletes after a confirm dialog, and item 1 forwards.
 */
class DynamicItemClickCallback(
    private val activity:UserInfoActivity,
    private val position: Int
):BottomDialogHolder.BottomDialogClickCallBack {

    override fun clickItem(pos: Int) {
        when (pos) {
            0 -> {
                //删除
                val holder = CommanConfimHolder(
                    activity,
                    "温馨提示",
                    "确定要删除吗？"
                )
                // Only the position is passed on, so mDataList2 is read again when the user
                // confirms. If the list changes in between, that read picks whichever post is at
                // that index then.
                holder.callBack = DeleteConfirmCallback(activity, position)
                holder.show()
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
                // The preview image depends on type. For "2" it is the first entry of imgs, set
                // only when imgs is non-empty; for "3" it is videoimg. Any other type leaves
                // videoimg untouched.
                if (activity.mDataList2[position].type == "2") {
                    if (!activity.mDataList2[position].imgs.isNullOrEmpty()){
                        dialogFragment.videoimg =
                            activity.mDataList2[position].imgs!![0]
                    }
                } else if (activity.mDataList2[position].type == "3") {
                    dialogFragment.videoimg =
                        activity.mDataList2[position].videoimg.orEmpty()
                }
                dialogFragment.show(
                    activity.supportFragmentManager,
                    "ZhuanfaTieziDialogFragment"
                )
            }
        }
    }


}
