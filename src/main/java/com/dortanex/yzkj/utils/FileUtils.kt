/*
 * Turns a picked uri into a local path that plain File APIs can open. getFilePathFromURI returns
 * the path of a file uri, or of any uri that isn't content, as it stands. For a content uri it
 * tries the MediaStore DATA column first. Only when that gives no existing file does copyToCache
 * stream the content into the cache, naming the copy through getFileName.
 */
package com.dortanex.yzkj.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

class FileUtils {
    companion object {
        /**
         * Turns a file:// or content:// uri into a readable file path. A MediaStore entry gives its
         * stored path; otherwise the content is copied into the app's cache folder and that copy's
         * path is returned. Null when the uri cannot be read.
         */
        fun getFilePathFromURI(context: Context, uri: Uri): String? {
            if (ContentResolver.SCHEME_FILE == uri.scheme) {
                return uri.path
            }
            if (ContentResolver.SCHEME_CONTENT != uri.scheme) {
                // Schemes other than file and content, or no scheme at all, also get uri.path back
                // unchanged.
                return uri.path
            }
            try {
                // Asks only for the DATA column; a provider without it throws or reports no index,
                // and either way the code goes on to the copy below.
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        if (index >= 0) {
                            val path = cursor.getString(index)
                            // A stored path is used only if that file exists; an entry whose file
                            // is gone falls through to copying.
                            if (!path.isNullOrEmpty() && File(path).exists()) {
                                return path
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AppUtil.debug("FileUtils", "query--> $e")
            }
            // Reached for any content uri that has no usable DATA path, including after a failed
            // query.
            return copyToCache(context, uri)
        }

        private fun copyToCache(context: Context, uri: Uri): String? {
            return try {
                // A provider that returns no stream gives null, and no file is created.
                val input = context.contentResolver.openInputStream(uri) ?: return null
                val dir = File(context.cacheDir, "uri_files")
                if (!dir.exists()) dir.mkdirs()
                // Copies with the same display name overwrite each other in uri_files, so an older
                // copy's path shows the newer content.
                val file = File(dir, getFileName(context, uri))
                input.use { ins ->
                    FileOutputStream(file).use { out -> ins.copyTo(out) }
                }
                file.absolutePath
            } catch (e: Exception) {
                // Any failure while opening or copying, for example a SecurityException from the
                // provider, is logged and gives null.
                AppUtil.debug("FileUtils", "copy--> $e")
                null
            }
        }

        private fun getFileName(context: Context, uri: Uri): String {
            var name: String? = null
            try {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (index >= 0) name = cursor.getString(index)
                    }
                }
            } catch (e: Exception) {
                AppUtil.debug("FileUtils", "name--> $e")
            }
            // Without a display name, the copy gets a time-based name with no extension, for
            // example file_<millis>.
            return if (name.isNullOrEmpty()) "file_${System.currentTimeMillis()}" else name!!
        }
    }
}
