/*
 * Puts one tappable image slot into the given parent, replacing whatever the parent already held.
 * Tapping the slot opens an image picker. The first picked image is shown either as a circle or
 * with rounded corners. Its file, compressed by Luban when isCompress is set, is then stored in
 * card1File, and pickPicListener is notified. updateImage only changes what the slot displays and
 * never touches card1File.
 */
package com.dortanex.yzkj.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.PixelUtils
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 单个
 */
class SinglePicSelectHolder(//是否是圆图片
    private val context: Context, private val paraent: ViewGroup?, private val isCircle: Boolean = true, private val conner: Float = 10f, private val width: Float = 100f, private val height: Float = 100f,
    private val isCompress: Boolean = true, private val resId: Int = 0
) {
    /**
     * Set once in init and force-unwrapped in every image load afterwards.
     */
    private var ivSinglePic: ImageView?=null
    /**
     * Holds the last picked file, which is the Luban output when isCompress is true; it is written
     * only when a pick (and compression, if used) succeeds, so a failed compression keeps the
     * previous value.
     */
    var card1File: File? = null
    /**
     * Created lazily on the first tap and reused, so the result callback is registered only once.
     */
    private var imagePickerHolder: ImagePickerHolder? = null

    init {
        // Clearing the parent means building a second holder on the same parent replaces the first
        // slot instead of stacking them.
        if (paraent != null) {
            paraent.removeAllViews()
        }
        val view = View.inflate(context, R.layout.item_single_pic_layout, null)
        ivSinglePic = view.findViewById<ImageView>(R.id.ivSinglePic)
        // width and height are given in dp and converted through PixelUtils.dip2px before the
        // layout params are applied.
        val params = ivSinglePic?.getLayoutParams()
        params?.width = PixelUtils.dip2px(context, width)
        params?.height = PixelUtils.dip2px(context, height)
        ivSinglePic?.setLayoutParams(params)
        // A resId of 0 means no placeholder image is set.
        if (resId != 0) {
            ivSinglePic?.setImageResource(resId)
        }
        ivSinglePic?.setOnClickListener(View.OnClickListener {
            openGallery()
        })
        paraent?.addView(view)
    }

    private fun openGallery() {
        if (imagePickerHolder == null) {
            imagePickerHolder = ImagePickerHolder(context)
            imagePickerHolder?.setCallBack(object : ImagePickerHolder.OnResultCallback {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null or empty result is ignored; only the first item is used even if more
                    // come back.
                    if (result != null && result.isNotEmpty()) {
                        if (isCircle) {
                            GlideLoaderHelper.loadCircleUrl(context, "file://" + result[0].realPath, ivSinglePic!!)
                        } else {
                            GlideLoaderHelper.loadCenterCopRoundedCornersUrl(context, "file://" + result[0].realPath, ivSinglePic!!, PixelUtils.dip2px(context, conner))
                        }
                        // The preview is already shown at this point, but card1File and onFinish
                        // wait for Luban; onError does nothing, so the listener is not called.
                        if (isCompress) {
                            Luban.with(context)
                                .load(File(result[0].realPath))
                                .setCompressListener(object : OnCompressListener {
                                    override fun onStart() {}
                                    override fun onSuccess(index: Int, compressFile: File?) {
                                        if (compressFile != null) {
                                            card1File = compressFile
                                            pickPicListener?.onFinish()
                                        }
                                    }
                                    override fun onError(index: Int, e: Throwable?) {}
                                }).launch()
                        } else {
                            card1File = File(result[0].realPath)
                            pickPicListener?.onFinish()
                        }
                    }
                }
                override fun onCancel() {}
            })
        }
        // The picker is shown on every tap, reusing the single holder built above.
        imagePickerHolder?.show(false, true, 1, false)
    }
    /**
     * Displays an arbitrary URL in the same circle or corner style; card1File keeps whatever was
     * picked last.
     */
    fun updateImage(url:String){
        if (isCircle) {
            GlideLoaderHelper.loadCircleUrl(context, url, ivSinglePic!!)
        } else {
            GlideLoaderHelper.loadCenterCopRoundedCornersUrl(context, url, ivSinglePic!!, PixelUtils.dip2px(context, conner))
        }
    }
    /**
     * Read only when a pick finishes, so it may be assigned any time after construction.
     */
    var pickPicListener: PickPicListener?=null

    interface PickPicListener{
        fun onFinish()
    }
}
