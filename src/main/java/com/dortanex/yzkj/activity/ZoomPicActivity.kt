package com.dortanex.yzkj.activity

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CustomViewsInfo
import com.dortanex.yzkj.utils.AppUtil
import com.luck.picture.lib.photoview.PhotoView
import kotlinx.android.synthetic.main.activity_pic_zoom.*

/**
 * 看大图的页面
 */
class ZoomPicActivity : BaseSimpleActivity() {
    private var position = 0
    private var imgUrl: ArrayList<String>? = null
    private var isLoca :Boolean = false
    // Hides the base title bar and uses a transparent status bar, paired with light status bar
    // icons below, so the image fills the screen.
    override fun showOrHideTitleLayout(): Boolean = false
    override fun transparentStatus(): Boolean = true
    override fun getLayoutId(): Int = R.layout.activity_pic_zoom

    private var imageUrls= ArrayList<CustomViewsInfo>()




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // position is the page to show first and falls back to 0 without the extra. A missing list
        // leaves the pager with no pages.
        position = intent?.getIntExtra("position", 0) ?: 0
        imgUrl = intent?.getStringArrayListExtra("imgUrl")
        isLoca = intent?.getBooleanExtra("isLoca",false) ?: false
        imageUrls.clear()
        imgUrl?.forEach {
            imageUrls.add(CustomViewsInfo(it))
        }
        xBanner?.setBannerData(R.layout.image_photo_view, imageUrls)
        // Runs for each page shown. Any failure, including a view that is not a PhotoView, is
        // caught and only logged.
        xBanner?.loadImage { banner, model, view, position ->
            try {
                val imageInfo = model as CustomViewsInfo
                val uri = Uri.parse(imageInfo.xBannerUrl)
                if (imageInfo.xBannerUrl.startsWith("file://")){
                    (view as PhotoView).setImageURI(uri)
                }else {
                    loadNet(imageInfo.xBannerUrl,view )
                }
            } catch (ex: Exception) {
                AppUtil.debug("加载大图异常",ex.toString())
            }
        }
        xBanner?.setOnItemClickListener { banner, model, view, position ->
            onBackPressed()
        }
        // This is set after the data is supplied, so the index refers to the loaded pages. For
        // example, a position of 2 opens the third image.
        xBanner?.viewPager?.setCurrentItem(position)
    }



    private fun loadNet(uri:String , view:View) {
        // Decodes the URL to a Bitmap and hands it to the page's view when ready. The isRecycled
        // check skips a bitmap that can no longer be drawn.
        Glide.with(this@ZoomPicActivity).asBitmap().load(uri)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    try {
                        if (!resource.isRecycled) {
                            (view as PhotoView).setImageBitmap(resource)
                        }
                    } catch (ex: Exception) {
                        AppUtil.debug("看大图异常",ex.toString())
                    }
                }
            })
    }


    private var dataSouce: DataSource<CloseableReference<CloseableImage>>? = null

    override fun onDestroy() {
        super.onDestroy()
        dataSouce?.close()
    }

    override fun useStatusBarDarkFont(): Boolean {
        return false
    }




}
