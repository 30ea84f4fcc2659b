/*
 * Reports and clears Glide's disk cache for a settings screen. A singleton created on first use
 * holds the application context. cacheSize walks the cache folder recursively through folderSize
 * and formats the total in megabytes. cleanCatchDisk clears the memory and disk caches, choosing
 * threads by where it is called from.
 */
package com.dortanex.yzkj.utils

import android.content.Context
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.cache.DiskCache
import com.dortanex.yzkj.app.LiXinApp
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Size and clearing of Glide's disk cache (the app's cache folder image_manager_disk_cache), for
 * the settings screen.
 */
class GlideCatchUtil private constructor(private val context: Context) {

    companion object {
        /**
         * Set by the first getInstance call that finds LiXinApp.mContext, then reused.
         */
        private var instance: GlideCatchUtil? = null

        /**
         * Null until the application has started (LiXinApp.mContext is set in onCreate).
         */
        fun getInstance(): GlideCatchUtil? {
            if (instance == null) {
                val app = LiXinApp.mContext ?: return null
                instance = GlideCatchUtil(app)
            }
            return instance
        }
    }

    private val cacheDir: File
        get() = File(context.cacheDir, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)

    /**
     * Disk cache size in megabytes with up to two decimals, e.g. "12.5M", or "0M" when empty.
     */
    val cacheSize: String
        get() {
            // Divides the byte count by 1048576 and rounds half-up to two places. For example,
            // 13107200 bytes gives 12.50; anything under 5243 bytes rounds to 0.00.
            val mb = BigDecimal(folderSize(cacheDir)).divide(BigDecimal(1024 * 1024), 2, RoundingMode.HALF_UP)
            // stripTrailingZeros turns 12.50 into 12.5, and 10.00 into 1E+1, which toPlainString
            // prints as 10.
            return if (mb.signum() == 0) "0M" else mb.stripTrailingZeros().toPlainString() + "M"
        }

    /**
     * Empties the disk cache (on a background thread when called on the main thread, as Glide
     * requires) and the memory cache (only possible on the main thread).
     */
    fun cleanCatchDisk(): Boolean {
        return try {
            // Glide allows clearMemory only on the main thread and clearDiskCache only off it, so
            // the work is split by thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory()
                // On this path, true is returned as soon as the thread starts, before the disk is
                // actually cleared.
                Thread { clearDisk() }.start()
            } else {
                // Off the main thread only the disk is cleared; the memory cache is left as it is.
                clearDisk()
            }
            true
        } catch (e: Exception) {
            AppUtil.debug("GlideCatchUtil", "cleanCatchDisk--> $e")
            false
        }
    }

    private fun clearDisk() {
        try {
            Glide.get(context).clearDiskCache()
        } catch (e: Exception) {
            AppUtil.debug("GlideCatchUtil", "clearDiskCache--> $e")
        }
    }

    private fun folderSize(file: File): Long {
        if (!file.exists()) return 0
        if (file.isFile) return file.length()
        // listFiles returns null for a folder that can't be listed, and that folder counts as 0
        // bytes.
        return file.listFiles()?.sumOf { folderSize(it) } ?: 0
    }
}
