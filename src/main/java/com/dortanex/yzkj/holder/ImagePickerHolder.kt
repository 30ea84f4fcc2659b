/*
 * Lets the user either capture a photo or video or pick one from the system gallery, via a
 * two-option bottom dialog, asking for the needed permission first. show wires the dialog's click
 * callback. Option 0 leads to camera and option 1 to openGallery. When the permission is not yet
 * granted, each option first shows a confirm dialog and then makes an XXPermissions request. Both
 * picker paths report through the OnResultCallback held in callBack, which should be set before
 * the user picks, since nothing else receives the results.
 */
package com.dortanex.yzkj.holder

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper

import com.dortanex.yzkj.utils.AppUtil
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * The Context is held as nullable, but every click path dereferences it with !!, so a null context
 * throws once the user taps an option.
 */
class ImagePickerHolder(private val activity: Context?)
{
    /**
     * Created on the first show call and kept, so later calls reuse the same dialog instance.
     */
    private var bottomHoder: BottomDialogHolder? = null
    /**
     * Settable both as a Java field and through setCallBack. While it is null, results and
     * cancellations are dropped without notice.
     */
    @JvmField var callBack: OnResultCallback? = null
    fun setCallBack(callBack: OnResultCallback?) { this.callBack = callBack }

    /**
     * Created on the main looper the first time the delayed request is needed, then reused by
     * later requests.
     */
    var handler: Handler? = null

    fun show(
        isVideo: Boolean = false,
        isSingle: Boolean = true,
        maxNumber: Int? = 1,
        isGif: Boolean? = false
    )
    {
        if(bottomHoder == null)
        {
            bottomHoder = BottomDialogHolder(activity, arrayListOf("拍摄","从相册中选取"))
        }
        // The click listener is replaced on every show call, so it always uses that call's
        // arguments even though the dialog object is reused.
        bottomHoder?.setCallBack(object : BottomDialogHolder.BottomDialogClickCallBack{
            override fun clickItem(position: Int) {
                 // Position 0 is the first label and position 1 the second. Any other position
                 // does nothing.
                 if(position == 0)
                 {
                     // If the camera permission is already granted, the camera opens at once and
                     // the confirm dialog is skipped.
                     if (XXPermissions.isGranted(activity!!, Permission.CAMERA)) {
                        camera(isVideo)
                     } else {
                         val holder = CommanConfimHolder(
                             activity,
                             "温馨提示",
                             "${AppUtil.getAppName(activity)}需要相机权限,是否请求权限?",
                             "同意",
                             "拒绝")
                         holder.setCallBack(object : CommanConfimHolder.OnConfimCallBack
                         {
                             override fun onClickConfim(isConfim: Boolean)
                             {
                                 // Declining the confirm dialog ends the flow without opening
                                 // anything and without calling onCancel.
                                 if(isConfim)
                                 {
                                     XXPermissions.with(activity!!).permission(Permission.CAMERA)
                                         .request { permissions, all ->
                                             camera(isVideo)
                                         }
                                 }
                             }
                         })
                         holder.show()
                     }
                 }
                else if(position == 1)
                 {

                     // Video picks use READ_MEDIA_VIDEO and everything else uses
                     // READ_MEDIA_IMAGES. The same type is used for both the check and the
                     // request.
                     val type = if(isVideo) Permission.READ_MEDIA_VIDEO else Permission.READ_MEDIA_IMAGES
                     if(XXPermissions.isGranted(activity!!,type))
                     {
                         openGallery(isVideo,maxNumber,isGif,isSingle)
                     }else
                     {
                         val holder = CommanConfimHolder(
                             activity,
                             "温馨提示",
                             "${AppUtil.getAppName(activity)}需要存储权限,是否请求权限?",
                             "同意",
                             "拒绝")
                         holder.setCallBack(object : CommanConfimHolder.OnConfimCallBack
                         {
                             override fun onClickConfim(isConfim: Boolean)
                             {
                                 //低于 Android 10 时延迟两秒再请求权限
                                 if(isConfim)
                                 {
                                     // On API 28 and below the request is posted 2000 ms later on
                                     // the main thread. On Q and above it runs immediately.
                                     if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                                     {
                                         if(handler == null)
                                         {
                                             handler = Handler(Looper.getMainLooper())
                                         }
                                         handler?.postDelayed({
                                             XXPermissions.with(activity!!).permission(type)
                                                 .request { permissions, all ->
                                                     openGallery(
                                                         isVideo, maxNumber, isGif, isSingle
                                                     )
                                                 }
                                         },2000)

                                     }else
                                     {
                                         XXPermissions.with(activity!!).permission(type)
                                             .request { permissions, all ->
                                                 openGallery(
                                                     isVideo, maxNumber, isGif, isSingle
                                                 )
                                             }
                                     }
                                 }
                             }
                         })
                         holder.show()
                     }


                }
            }
        })
        bottomHoder?.show()
    }

    fun camera(isVideo : Boolean)
    {
        // Camera results are forwarded even when the list is null. The cast only retypes the
        // elements as non-null LocalMedia.
        PictureSelector.create(activity)
            ?.openCamera(if (isVideo) SelectMimeType.ofVideo() else SelectMimeType.ofImage())
            ?.forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {
                    callBack?.onResult(result as ArrayList<LocalMedia>?)
                }
                override fun onCancel() {
                   callBack?.onCancel()
                }
            })
    }


    /**
     * Opens the system gallery in single or multiple mode according to isSingle, which defaults to
     * false here but to true in show.
     */
    fun openGallery(isVideo : Boolean,maxNumber :Int? = 1, isGif  :Boolean ? = false,isSingle : Boolean = false)
    {
        PictureSelector.create(activity)
            ?.openSystemGallery(if (isVideo) SelectMimeType.ofVideo() else SelectMimeType.ofImage())
            ?.setSelectionMode(if(isSingle) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
            ?.forSystemResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {
                    // A null or empty result returns without calling onResult or onCancel, so the
                    // caller receives no notification.
                    if(result.isNullOrEmpty()) return
                    callBack?.onResult(result as ArrayList<LocalMedia>)
                }
                override fun onCancel() {
                    callBack?.onCancel()
                }
            })
    }


    /**
     * onResult can receive null from the camera path, but only a non-empty list from the gallery
     * path.
     */
    public interface OnResultCallback{

        fun onResult(result: ArrayList<LocalMedia>?)

        fun onCancel()
    }
}
