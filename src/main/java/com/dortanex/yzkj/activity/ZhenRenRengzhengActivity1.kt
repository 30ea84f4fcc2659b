/*
 * Sends the user to JumpUtils.startRecordActivity once two preconditions hold. Tapping
 * lijirenzheng first requires xiangcenum_xx of the logged-in user to be at least 3; otherwise a
 * dialog offers startWodeXiangceActivity. With enough items, gorenzheng checks CAMERA and
 * RECORD_AUDIO. It opens the record screen at once when both are held, and otherwise asks for
 * consent in a dialog before requesting them through XXPermissions.
 */
package com.dortanex.yzkj.activity

import android.Manifest
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.JumpUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class ZhenRenRengzhengActivity1 : BaseSimpleActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_zhenren_renzheng1
    }

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }

    override fun transparentStatus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // showOrHideTitleLayout returns false here, so this screen closes itself through the
        // fanhui image in its own layout.
        findViewById<AppCompatImageView>(R.id.fanhui)?.setOnClickListener {
            finish()
        }
        findViewById<ShapeTextView>(R.id.lijirenzheng)?.setOnClickListener {
            // A missing user or count defaults to 0 and takes the dialog branch. For example, 2
            // shows the dialog and 3 goes on to gorenzheng.
            val xiangcenum = MainActivity.currentLoginUser?.xiangcenum_xx ?: 0
            if(xiangcenum < 3){
                CommanConfimHolder(this, "温馨提示", "开始真人认证前、需上传3张形象照", "前往上传", "暂不上传").apply {
                    this.setCallBack(object : CommanConfimHolder.OnConfimCallBack {
                        override fun onClickConfim(isConfim: Boolean) {
                            if (isConfim) {
                                JumpUtils.startWodeXiangceActivity(this@ZhenRenRengzhengActivity1)
                            }
                        }

                    })
                }.show()
            }else{
                gorenzheng()
            }
        }
    }

    private fun gorenzheng() {
        // Both permissions are checked first, so a user who has already granted them skips the
        // consent dialog.
        val cameraGranted = XXPermissions.isGranted(this@ZhenRenRengzhengActivity1, Manifest.permission.CAMERA)
        val yinpinGranted = XXPermissions.isGranted(this@ZhenRenRengzhengActivity1, Manifest.permission.RECORD_AUDIO)

        if (cameraGranted && yinpinGranted ) {
            JumpUtils.startRecordActivity(this@ZhenRenRengzhengActivity1)
        } else {
            CommanConfimHolder(
                this@ZhenRenRengzhengActivity1,
                "温馨提示",
                "${AppUtil.getAppName(this@ZhenRenRengzhengActivity1)}需要相机、录音、存储权限,是否请求权限?",
                "同意",
                "拒绝"
            ).apply {
                this.setCallBack(object : CommanConfimHolder.OnConfimCallBack {
                    override fun onClickConfim(isConfim: Boolean) {
                        if (isConfim) {
                            // The two permissions are requested only after the user confirms the
                            // dialog.
                            XXPermissions.with(this@ZhenRenRengzhengActivity1)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                                .request(object : OnPermissionCallback {
                                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                        // allGranted is false when only one of the two was
                                        // granted, for example camera but not audio. In that case
                                        // only a toast appears and the record screen does not
                                        // open.
                                        if (allGranted) {
                                            JumpUtils.startRecordActivity(this@ZhenRenRengzhengActivity1)
                                        }else{
                                            ToastUtils.show("请允许相机、录音、存储权限")
                                        }
                                    }

                                })
                        }
                    }

                })
            }.show()
        }
    }

}
