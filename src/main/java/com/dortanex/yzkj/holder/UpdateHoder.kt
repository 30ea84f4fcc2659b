/*
 * Shows an app-update dialog built from a NoResultBean and, on agreement, downloads the APK with
 * OkGo into the app's files directory while a progress dialog is shown. Download callbacks post
 * messages to a main-looper Handler. What 0 updates the progress bar from fileLength, and what 1
 * closes the progress dialog, asks for the install-packages permission and starts the system
 * installer. A type of "1" makes the update forced: the decline and cancel controls are hidden and
 * both dialogs ignore back presses and outside touches. saveApkFile and fileLength are shared
 * between the download callback and the handler, so each is written before the message that reads
 * it.
 */
package com.dortanex.yzkj.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.widge.LiXInCenterDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.mob.tools.utils.DH
import com.zhy.base.fileprovider.FileProvider7
import java.io.File

/**
 * 版本更新的Holder
 */
class UpdateHoder(private val activity: Activity?) {
    /**
     * Built on the first show call only; later calls redisplay it, so its text and the version
     * captured by the agree button stay those of the first call.
     */
    private var dialog: AlertDialog? = null
    var callBack: OnConfimCallBack? = null
    /**
     * Set to a fresh path before each download starts and read by the handler when installing.
     */
    var saveApkFile: File? = null
    /**
     * Total size reported by OkGo, written in downloadProgress just before each progress message
     * is sent.
     */
    private var fileLength: Long = 0//总文件长度
    /**
     * Built once like dialog, so the forced or optional setup is decided by the version of the
     * first download.
     */
    private var downLoadDialog: AlertDialog? = null
    private var bottomProgress: ProgressBar? = null

    /**
     * Bound to the main looper so the progress bar, dialogs and permission request run on the UI
     * thread whatever thread OkGo reports from.
     */
    private val downLoadApkHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()){
        private var fileUri: Uri? = null
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    // obj carries currentSize as a Long; multiplying before dividing keeps integer
                    // precision, e.g. 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000
                    // = 25, where dividing first would give 0.
                    val loadProgress = msg.obj as Long
                    val progress = (loadProgress * 100 / fileLength).toInt()
                    bottomProgress?.progress = progress
                }
                1 -> {
                    downLoadDialog?.dismiss()
                    AppUtil.debug("下载完成", "文件路径：" + saveApkFile?.path + " " + saveApkFile?.length())

                    activity?.let {
                        XXPermissions.with(it)
                            .permission("android.permission.REQUEST_INSTALL_PACKAGES")
                            .request(object : OnPermissionCallback {
                                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                    // A partial grant is treated like a denial: a toast is shown
                                    // and nothing is installed.
                                    if (!all){
                                        ToastUtils.show("请允许安装应用")
                                    }else{
                                        installApk()
                                    }
                                }

                                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                    ToastUtils.show("请允许安装应用")
                                }
                            })
                    }
                }
            }
        }

        private fun installApk() {
            try {
                val intent = Intent()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    fileUri = FileProvider7.getUriForFile(activity, saveApkFile)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } else{
                    fileUri = Uri.fromFile(saveApkFile)
                }
                // NEW_TASK plus ACTION_VIEW with the APK MIME type hands the file to the system
                // package installer.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Intent.ACTION_VIEW
                intent.setDataAndType(
                    fileUri,
                    "application/vnd.android.package-archive"
                )
                activity?.startActivity(intent)
            } catch (e: Exception) {
                AppUtil.debug("安装apk异常", e.toString())
            }
        }

        /**
         * 打开允许安装未知来源应用的设置页
         */
        private fun startInstallPermissionSettingActivity() {
            // Opens the unknown-sources settings page for this package; request code 1 routes the
            // return to the activity's onActivityResult.
            val intent = Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + DH.SyncMtd.getApplication().packageName)
            )
            activity?.startActivityForResult(
                intent,
                1
            ) //此为设置完成后返回到获取界面
        }
    }

    fun show(version: NoResultBean?) {
        // Showing a dialog on a finishing or destroyed activity would fail, so nothing happens
        // then.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (dialog == null) {
            val view = View.inflate(activity, R.layout.update_dialog_layout, null)
            val rootView = view.findViewById<View>(R.id.rootView)
            val tvAgree = view.findViewById<View>(R.id.tvAgree)
            // Agreeing closes the prompt before the download starts; the same dialog is shown
            // again if the download fails.
            tvAgree?.setOnClickListener { view1: View? ->
                dialog?.dismiss()
                startDownLoadApp(version)
            }
            val tvNotAgree = view.findViewById<View>(R.id.tvNotAgree)
            tvNotAgree?.setOnClickListener { view1: View? -> dialog?.dismiss() }

            //显示的内容
            val updateContent: TextView? = view.findViewById<TextView>(R.id.tvUpdateContent)
            updateContent?.text = version?.content
            val tvUpdateVer:TextView?=view.findViewById<TextView>(R.id.tvUpdateVer)
            tvUpdateVer?.text="V."+(version?.version)

            dialog = LiXInCenterDialog(activity, view).createAndShowDialog()
            // Only the exact string "1" forces the update; any other value, including null, leaves
            // the dialog dismissable.
            if (version?.type=="1"){//强制升级
                val tvNotAgree = view.findViewById<View>(R.id.tvNotAgree)
                tvNotAgree?.visibility = View.GONE

                dialog?.setCanceledOnTouchOutside(false)
                dialog?.setCancelable(false)
            }else{
                dialog?.setCanceledOnTouchOutside(true)
                dialog?.setCancelable(true)
            }

        } else if (dialog!=null){
            dialog!!.show()
        }
    }

    private fun startDownLoadApp(version: NoResultBean?) {
        if (activity==null||activity.isFinishing||activity.isDestroyed){
            return
        }

        if (downLoadDialog==null){
            val view = View.inflate(activity, R.layout.dialog_down_load_progress_layout, null)
            bottomProgress = view.findViewById(R.id.bottom_progress)
            val rl_cancle_down_load_layout=view.findViewById<View>(R.id.rl_cancle_down_load_layout)
            rl_cancle_down_load_layout?.setOnClickListener {
                // The tag matches the one set on the request below, so this stops the running
                // download before closing the dialog.
                OkGo.getInstance().cancelTag("startDownLoadApp")
                downLoadDialog?.dismiss()
            }
            downLoadDialog = LiXInCenterDialog(activity, view).createAndShowDialog()

            if (version?.type=="1"){
                downLoadDialog?.setCanceledOnTouchOutside(false)
                downLoadDialog?.setCancelable(false)

                val rl_cancle_down_load_layout=view.findViewById<View>(R.id.rl_cancle_down_load_layout)
                rl_cancle_down_load_layout?.visibility= View.GONE
            }else{
                downLoadDialog?.setCanceledOnTouchOutside(true)
                downLoadDialog?.setCancelable(true)

                val rl_cancle_down_load_layout=view.findViewById<View>(R.id.rl_cancle_down_load_layout)
                rl_cancle_down_load_layout?.visibility=View.VISIBLE
            }
        } else if (downLoadDialog!=null){
            downLoadDialog!!.show()
        }


        // A timestamped name gives each attempt its own file, so a retry never writes into an
        // earlier partial download.
        saveApkFile = File(
            activity.filesDir.path + "/images/siixingqiu/" + System.currentTimeMillis() + ".apk"
        )
        // A missing URL becomes an empty string and is still passed to OkGo.
        val url = version?.url ?: ""
        val getRequest = OkGo.get<File>(url)
            .tag("startDownLoadApp")
        // FileCallback writes into the parent directory under the chosen name, so the downloaded
        // file is the one saveApkFile points to.
        getRequest.execute(object : FileCallback(saveApkFile?.parent, saveApkFile?.name) {
            override fun onSuccess(response: Response<File?>) {
                downLoadApkHandler.sendMessage(downLoadApkHandler.obtainMessage(1))
            }

            override fun onError(response: Response<File?>) {
                // A failed download closes the progress and offers the update again.
                downLoadDialog?.dismiss()
                ToastUtils.show("下载失败,请重试")
                dialog?.show()
            }

            override fun downloadProgress(progress: Progress) {
                super.downloadProgress(progress)
                // Stored before the message is sent so the handler divides by the current total.
                fileLength = progress.totalSize //文件总大小
                downLoadApkHandler.sendMessage(downLoadApkHandler.obtainMessage(0, progress.currentSize))
                AppUtil.debug(
                    "文件下载进度",
                    progress.currentSize.toString() + " " + progress.totalSize
                )
            }
        })
    }

    /**
     * Callback for a confirm click, carrying a URL string.
     */
    interface OnConfimCallBack {
        fun onClickConfim(url: String)
    }

}
