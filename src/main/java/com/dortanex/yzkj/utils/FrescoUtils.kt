/*
 * Starts a background download of an image URL into Fresco's disk cache, so a later request for
 * the same URL can be served from disk. Fresco must already be initialized. Any exception thrown
 * while building or submitting the request is only printed.
 */
package com.dortanex.yzkj.utils

import android.content.Context
import android.net.Uri

import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder

class FrescoUtils {
    companion object {

        // 预加载图片到磁盘缓存
        fun preloadImage(context: Context?, url: String) {
            try {
                val dataSource = Fresco.getImagePipeline().prefetchToDiskCache(
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build(),
                    context?.applicationContext
                )
                val dataSubscriber = object : BaseDataSubscriber<Void>() {
                    override fun onNewResultImpl(dataSource: DataSource<Void>) {
                    }
                    override fun onFailureImpl(dataSource: DataSource<Void>) {
                    }
                }
                // CallerThreadExecutor runs the subscriber's callbacks on whichever thread
                // delivers the result, rather than switching to the main thread.
                dataSource?.subscribe(dataSubscriber, CallerThreadExecutor.getInstance())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
