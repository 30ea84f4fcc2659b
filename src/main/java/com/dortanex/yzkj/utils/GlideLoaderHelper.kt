/*
 * Loads images into views using Glide for plain ImageViews and Fresco for SimpleDraweeView,
 * through companion functions that need no instance. Every Glide function does nothing when the
 * context is null. Otherwise it builds a request from the url, adds a placeholder or a chain of
 * bitmap transformations, and sends the result into the given view. The Fresco function works
 * differently: it stores the last url that finished displaying in the view's tag and skips a
 * reload when called again with that url. The class keeps no state of its own; the only state
 * shared between calls lives on the view's tag.
 */
package com.dortanex.yzkj.utils

import android.content.Context
import android.graphics.drawable.Animatable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * GlideLoaderHelper
 * glide 图片加载工具类
 */
class GlideLoaderHelper {

    companion object {

        /**
         *  加载图片
         *  使用 load().placeholder(placeId)，可选择是否 centerCrop
         */
        fun loadUrl(context: Context?, url: String, imageView: ImageView, placeId:Int= 0,isCenterCrop:Boolean=true) {
            // A null context makes the call a silent no-op, so the view keeps whatever it showed
            // before.
            if (context!=null){
                if (isCenterCrop){
                    Glide.with(context).load(url).placeholder(placeId).centerCrop().into(imageView)
                }else{
                    // Without centerCrop no transformation is requested here, so Glide sizes the
                    // image by the ImageView's own scale type.
                    Glide.with(context).load(url).placeholder(placeId).into(imageView)
                }
            }
        }
        /**
         *  加载圆形图片 50%
         */
        fun loadCircleUrl(context: Context?, url: String, imageView: ImageView, placeId:Int= 0) {
            if (context!=null){
                // Glide does not transform placeholders, so the placeholder added after this
                // circle crop is shown with its own shape, and only the loaded image is cut round.
                val requestOpts = RequestOptions.circleCropTransform()
                Glide.with(context).load(url).apply(requestOpts).placeholder(placeId).into(imageView)
            }
        }

        /**
         *  加载有边框的圆形图片
         */
        fun loadCircleWithBorderUrl(context: Context?, url: String, imageView: ImageView,borderSize:Int,borderColor:Int) {
            if (context!=null){
                // Draws a ring borderSize pixels wide in borderColor around the circular crop;
                // this function sets no placeholder.
                val cropCircleWithBorder = CropCircleWithBorderTransformation(borderSize, borderColor)
                // bitmapTransform makes this border-circle the only transformation on the request.
                Glide.with(context).load(url).apply(
                    RequestOptions.bitmapTransform(cropCircleWithBorder)).into(imageView)
            }
        }

        /**
         *  加载居中裁剪的圆角图片
         */
        fun loadCenterCopRoundedCornersUrl(context: Context?, url: String, imageView: ImageView, radius:Int) {
            if (context!=null){
                // Crop first, then round, so the corners are cut on the bitmap that fills the
                // view; reversed, the crop would trim the rounded corners away. Glide refuses a radius
                // of 0 (SinglePicSelectHolder's square avatars), so 1 px is the least.
                val multi = MultiTransformation(CenterCrop(), RoundedCorners(maxOf(radius, 1)))
                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions.bitmapTransform(multi))
                        .into(imageView)
            }
        }
        /**
         * Uses the same crop-then-round chain as the function above, but with an Int model, which
         * Glide loads as a drawable resource id instead of a url.
         */
        fun loadCenterCopRoundedCornersUrl2(context: Context?, url: Int, imageView: ImageView, radius:Int) {
            if (context!=null){
                val multi = MultiTransformation(CenterCrop(), RoundedCorners(radius))
                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions.bitmapTransform(multi))
                        .into(imageView)
            }
        }

        /**
         *  加载指定圆角位置的圆角图片
         */
        fun loadRoundedCornersUrl(context: Context?, url: String, imageView: ImageView, radius:Int,margin:Int,cornerType:RoundedCornersTransformation.CornerType) {
            if (context!=null){
                // Center-crop runs first so the corners are rounded on the already filled bitmap.
                // cornerType chooses which corners get the radius, and margin insets the drawn
                // image from the bitmap edges.
                val multi = MultiTransformation(CenterCrop(), RoundedCornersTransformation(radius, margin,cornerType))
                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions.bitmapTransform(multi))
                        .into(imageView)
            }
        }

        // 加载网络图片、gif、webp
        fun loadWebpImage(draweeView: SimpleDraweeView?, url: String?) {
            // The tag holds the url of the last image that finished displaying, so an equal url
            // returns before any controller is built. When the view is null its tag reads as null,
            // so a null url also returns here.
            if (draweeView?.tag == url) {// 同一张图 不刷新
                return
            }
            val draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(url) //设置uri
                    .setAutoPlayAnimations(true) //自动播放gif动画
                    .setOldController(draweeView?.controller) //这里需要用setOldController方法设置一下原来的controller
                    .setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                        override fun onFinalImageSet(id: String,
                                                     imageInfo: ImageInfo?,
                                                     animatable: Animatable?) {
                            super.onFinalImageSet(id, imageInfo, animatable)
                            // The tag is set only once the final image arrives, so a failed or
                            // still-loading request leaves the old tag, and a repeat call with the
                            // same url tries again.
                            draweeView?.tag = url

                        }

                    })
                    .build()
            // Attaching the controller starts the load; with a null view the safe call skips it,
            // and the built controller is dropped.
            draweeView?.controller = draweeController
        }
    }
}
