/*
 * Downloads EVA animation files with a disk cache. decodeFromURL queues the work on one background
 * thread shared by all instances. download either returns the cached file or streams the response
 * into a temporary file and renames it into place. The outcome is passed to the ParseCompletion on
 * the main looper.
 */
package com.dortanex.yzkj.yy

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.Md5
import com.yy.yyeva.util.EvaVideoEntity
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Fetches an EVA gift animation (mp4) once and keeps it in the cache folder "eva", named after the
 * md5 of its url; later calls for the same url reuse the file. The result is handed over on the
 * main thread.
 */
class EvaDownloader(context: Context) {

    interface ParseCompletion {
        fun onComplete(videoItem: EvaVideoEntity)
        fun onError()
    }

    private val appContext = context.applicationContext ?: context
    private val mainHandler = Handler(Looper.getMainLooper())

    fun decodeFromURL(url: URL, callback: ParseCompletion) {
        executor.execute {
            // Any exception, including a failed connection or a timeout, gives a null file and
            // therefore an onError call.
            val file = try {
                download(url)
            } catch (e: Exception) {
                AppUtil.debug("EvaDownloader", "download--> $e")
                null
            }
            mainHandler.post {
                if (file != null) callback.onComplete(EvaVideoEntity(file)) else callback.onError()
            }
        }
    }

    private fun download(url: URL): File? {
        val dir = File(appContext.cacheDir, "eva")
        if (!dir.exists()) dir.mkdirs()
        // The same url always maps to the same name: the md5 hex of the url string plus .mp4.
        val target = File(dir, Md5.encode(url.toString()) + ".mp4")
        // An empty file doesn't count as cached, so it is downloaded again.
        if (target.exists() && target.length() > 0) return target

        val connection = url.openConnection() as HttpURLConnection
        try {
            // Allows 20 s to connect and 60 s between reads.
            connection.connectTimeout = 20000
            connection.readTimeout = 60000
            connection.instanceFollowRedirects = true
            // Redirects are followed first; a final status outside 2xx gives onError, and nothing
            // is written.
            if (connection.responseCode !in 200..299) return null
            // Writing to .tmp first means the target name only ever appears with a complete body.
            // An interrupted copy leaves only the .tmp file, which the next attempt overwrites.
            val temp = File(dir, target.name + ".tmp")
            connection.inputStream.use { input ->
                FileOutputStream(temp).use { out -> input.copyTo(out) }
            }
            // An empty body or a failed rename deletes the temporary file and gives onError.
            if (temp.length() == 0L || !temp.renameTo(target)) {
                temp.delete()
                return null
            }
            return target
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        /**
         * A single thread serves every instance, so downloads run one at a time. A second request
         * for the same url waits, then finds the first request's file.
         */
        private val executor = Executors.newSingleThreadExecutor()
    }
}
