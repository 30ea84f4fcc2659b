/*
 * Saves a bitmap as a time-named JPEG in the app's cache folder and returns the File, so a caller
 * can upload it by path.
 */
package com.dortanex.yzkj.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

class BitmapUtils {
    companion object {
        /**
         * Writes the bitmap as a JPEG (quality 90) under the app's cache folder "images" and
         * returns the file, e.g. a video cover frame or a map screenshot to upload. A failed write
         * is logged and leaves the file empty or missing.
         */
        fun saveBitmap(bitmap: Bitmap, context: Context): File {
            // Uses the internal cache when externalCacheDir is null, for example when shared
            // storage is unavailable.
            val dir = File(context.externalCacheDir ?: context.cacheDir, "images")
            if (!dir.exists()) dir.mkdirs()
            // The name is the current time in milliseconds, for example img_<millis>.jpg.
            val file = File(dir, "img_${System.currentTimeMillis()}.jpg")
            try {
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                    out.flush()
                }
            } catch (e: Exception) {
                AppUtil.debug("BitmapUtils", "saveBitmap--> $e")
            }
            return file
        }
    }
}
