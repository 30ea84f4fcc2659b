/*
 * Receives Luban compression results and hands a successful, non-null compressed file to the
 * activity's shangchuan; start and error events do nothing.
 */
package com.dortanex.yzkj.activity

import java.io.File

import top.zibin.luban.OnCompressListener

class CompressCallback(private val activity:UserInfoActivity) : OnCompressListener {

        override fun onStart() {}
        override fun onSuccess(index: Int, compressFile: File?) {
            compressFile?.let { activity.shangchuan(it) }
        }

    override fun onError(index: Int, e: Throwable?) {}

}
