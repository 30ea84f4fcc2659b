/*
 * Downloads an EVA animation from a URL and plays it in the given view. playUrl creates one
 * EvaDownloader on first use and then reuses it. A successful decode hands the entity to play; a
 * failure is only logged.
 */
package com.dortanex.yzkj.utils

import android.content.Context
import com.dortanex.yzkj.yy.EvaDownloader
import com.yy.yyeva.util.EvaVideoEntity
import com.yy.yyeva.view.EvaAnimViewV3
import java.io.File
import java.net.URL

class YYEVAHelper(private val context: Context) {

    private var evaDownloader: EvaDownloader? = null

    fun playUrl(url: String, animView: EvaAnimViewV3?) {
        if (evaDownloader == null) {
            evaDownloader = EvaDownloader(context)
        }

        // URL(url) throws MalformedURLException here, before any download starts, if the string is
        // not a valid URL.
        evaDownloader?.decodeFromURL(URL(url), object: EvaDownloader.ParseCompletion {
            override fun onComplete(videoItem: EvaVideoEntity) {
                AppUtil.debug("YYEVAHelper", "下载成功")
                play(videoItem, animView)
            }

            override fun onError() {
                AppUtil.debug("YYEVAHelper", "下载失败")
            }
            
        })
    }

    private fun play(videoInfo: EvaVideoEntity, animView: EvaAnimViewV3?) {
        // This runs on a new thread, and startPlay is called only if the entity's cache directory
        // exists.
        Thread {
            //路径
            val cacheDir: File = videoInfo.mCacheDir
            AppUtil.debug("YYEVAHelper", "play file address " + cacheDir.absolutePath)
            if (!cacheDir.exists()) {
                AppUtil.debug("YYEVAHelper", "${cacheDir.absolutePath} is not exist")
                return@Thread
            } else {
                animView?.startPlay(cacheDir)
            }
        }.start()
    }

}
