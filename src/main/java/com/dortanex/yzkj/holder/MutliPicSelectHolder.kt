/*
 * Keeps a three-column grid of chosen images for a post, where mDataList holds local paths and
 * remote URLs followed by a final "add" entry that opens the image picker. Tapping an image opens
 * a zoom viewer, the delete icon removes an entry, and when isDrag is set images can be reordered
 * by dragging. Adding or deleting images reruns getRealFileList, which collects the local paths
 * and, when isCompress is set, compresses them with Luban into lubanFileList. getUrls takes URLs
 * for the local entries, writes them into mDataList in place, and joins all images with "|".
 */
package com.dortanex.yzkj.holder

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.SelectPicAdapter
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.JumpUtils
import com.luck.picture.lib.entity.LocalMedia
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.Collections

/**
 * 发布添加多图时，用该类处理图片，也支持：显示网络图片，在原图片上增加图片
 *  @param maxPic 最多添加多少张图
 * @param hasSubmitImageList 已经添加过的图片，可能是从本地添加的，也可能是网络图片
 * @param isDrag 显示图片是否支持拖动排序
 */
class MutliPicSelectHolder(
    private val context: Context,
    private val recyclerView: RecyclerView?,
    private val maxPic: Int = 9,
    private val hasSubmitImageList: ArrayList<String> = arrayListOf<String>(),
    private val isDrag: Boolean = false,
    private val isCompress: Boolean = true
) {

    private var mAdapter: SelectPicAdapter? = null
    private var imagePickerHolder: ImagePickerHolder? = null

    //提交给服务端的数据，本地图片和网络图片的集合
    var mDataList: ArrayList<String> = ArrayList()
    /**
     * Rebuilt on each item click as mDataList without the "add" entry. Its size is the count
     * checked against maxPic and the basis of the picker limit, and it is the list passed to the
     * zoom viewer.
     */
    private val imgsList: ArrayList<String> = ArrayList()


    //临时图片文件集合
    private val locaList: ArrayList<String> = ArrayList()

    //对应需要上传的本地图片的文件
    private val fileList: ArrayList<File> = ArrayList()

    //经过压缩后的图片文件
    var lubanFileList: ArrayList<File> = ArrayList()

    //对应本地图片的数据索引
    private val indexList = arrayListOf<Int>()
    private val stringBuilder = StringBuilder()

    init {


        //添加拖动功能
        if (isDrag) {
            val itemTouchHelper =
                ItemTouchHelper(object : ItemTouchHelper.Callback() {
                    override fun getMovementFlags(
                        recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder
                    ): Int {
                        // The final position holds the "add" tile, so it gets no drag flags and
                        // cannot be picked up. Swipe flags are 0 for every item, so swiping is
                        // off.
                        val position = viewHolder.adapterPosition
                        if (position == mDataList.size - 1) {
                            return makeMovementFlags(0, 0)
                        }
                        return makeMovementFlags(
                            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                            0
                        )
                    }

                    override fun onMove(
                        recyclerView: RecyclerView,
                        source: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder
                    ): Boolean {
                        val fromPosition = source.adapterPosition
                        val toPosition = target.adapterPosition
                        // A move from or onto the "add" tile is refused, which keeps "add" as the
                        // element at size - 1 that the rest of the class relies on.
                        if (fromPosition != mDataList.size - 1 && toPosition != mDataList.size - 1) {
                            Collections.swap(mDataList, fromPosition, toPosition)
                            recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
                            return true
                        }
                        return false

                    }

                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    }
                })
            itemTouchHelper.attachToRecyclerView(recyclerView)
        }



        mAdapter = SelectPicAdapter(R.layout.item_add_comment_pic_layout)
        recyclerView?.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = mAdapter
        }

        mDataList.clear()

        //如果有本地或者网络图片，则显示到界面上来
        if (hasSubmitImageList.isNotEmpty()) {
            mDataList.addAll(hasSubmitImageList)
        }
        // The "add" sentinel is appended last and stays last: new picks are inserted before it,
        // drag never moves it, and getUrls depends on it sitting at size - 1.
        mDataList.add("add")



        mAdapter?.setList(mDataList)
        mAdapter?.addChildClickViewIds(R.id.deleteIcon1)
        mAdapter?.setOnItemChildClickListener { _, view, _ ->
            if (mDataList.isEmpty()) {
                return@setOnItemChildClickListener
            }

            if (view.id == R.id.deleteIcon1) { //点击叉号图标
                // The delete icon's tag is expected to hold the item's path. indexOf finds the
                // first matching entry, so of two equal paths the earlier one is removed.
                val path = view.tag as String
                val indexOf = mDataList.indexOf(path)
                mDataList.removeAt(indexOf)
                mAdapter?.setList(mDataList)
                getRealFileList()
            }
        }
        mAdapter?.setOnItemClickListener { _, _, position ->
            if (mDataList.isEmpty()) {
                return@setOnItemClickListener
            }
            imgsList.clear()
            for (index in mDataList.indices) {
                if (mDataList[index] != "add") { //去掉最后的add标志
                    imgsList.add(mDataList[index])
                }
            }


            if (mDataList[position] == "add") { //点击最后的添加图片
                if (imgsList.size >= maxPic) {
                    ToastUtils.show("最多添加${maxPic}张图片")
                } else {
                    openGallery()
                }
            } else {

                // Because "add" is always last, a tapped image's position is also its index in
                // imgsList.
                JumpUtils.startZoomPicActivity(context, imgsList, position = position)
            }
        }
    }

    private fun openGallery() {

        if (imagePickerHolder == null) {
            imagePickerHolder = ImagePickerHolder(context)
            imagePickerHolder?.setCallBack(object : ImagePickerHolder.OnResultCallback {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.let {

                        locaList.clear()
                        // Free slots are maxPic minus the images already shown, that is, size
                        // minus the "add" entry. With maxPic 9 and three images, size is 4 and
                        // leftCount is 6, so a result of 8 keeps the first 6 and a result of 2
                        // keeps both.
                        var leftCount = maxPic - mDataList.size + 1
                        if (it.size <= leftCount) {
                            leftCount = it.size
                        }

                        AppUtil.debug("图片选择","--> leftCount= $leftCount  result= ${result.size}  maxPic= $maxPic")

                        for (index in 0 until leftCount) {
                            locaList.add(it[index].realPath)
                        }
                        // New picks go to the front, ahead of earlier images, which leaves "add"
                        // at the end.
                        mDataList.addAll(0, locaList)

                        mAdapter?.setList(mDataList)

                        getRealFileList()
                    }
                }

                override fun onCancel() {

                }
            })
        }
        // The picker is created and given its callback only once, then reused. The limit passed is
        // the remaining count, based on imgsList as the click handler refreshed it just before.
        imagePickerHolder?.show(false, false, maxPic - imgsList.size, false)
    }

    /**
     *  将添加的图片转换为真正的文件，然后执行压缩
     */
    private fun getRealFileList() {
        fileList.clear()
        for (index in mDataList.indices) {
            // An entry counts as local when it does not start with "http", which also excludes
            // https URLs, and is not the "add" sentinel. getUrls uses the same test, so the two
            // agree on which entries are local.
            if (!mDataList[index].startsWith("http")) { //不是网络图片
                if (!mDataList[index].startsWith("https")
                    && mDataList[index] != "add"
                ) { //不是"add"
                    fileList.add(File(mDataList[index]))
                }
            }
        }

        // The list is reset on every add or delete. Luban hands each result to the listener, and
        // lubanFileList is filled from those callbacks.
        lubanFileList.clear()

        if (isCompress) {
            for (file in fileList) {
                // A file that fails to compress is added uncompressed, so none is left out of
                // lubanFileList.
                Luban.with(context)
                    .load(file)
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {

                        }

                        override fun onSuccess(index: Int, compressFile: File?) {
                            // A success that delivers a null file adds nothing for that image.
                            compressFile?.let { lubanFileList.add(it) }
                        }

                        override fun onError(index: Int, e: Throwable?) {
                            lubanFileList.add(file)
                        }
                    }).launch()
            }
        }else{
            lubanFileList.addAll(fileList)
        }
    }


    /**
     * 提交服务器时用到，动态传递服务器返回的图片路径
     * @param urlList url列表，只对应本地图片
     * @return "|"分割的字符串
     */
    fun getUrls(urlList: List<String>?): String {
        // indexList records where the local paths sit in mDataList, so that the i-th entry of
        // urlList replaces the i-th local entry. urlList is therefore expected to hold one URL per
        // local entry, in list order.
        indexList.clear()

        for (index in mDataList.indices) {
            if (!mDataList[index].startsWith("http")) { //不是网络图片
                if (!mDataList[index].startsWith("https")
                    && mDataList[index] != "add"
                ) { //不是"add"
                    indexList.add(index)
                }
            }
        }

        // The replacements are written into mDataList itself, so they remain after this call
        // returns.
        if (indexList.isNotEmpty() && urlList != null) {
            for (index in urlList.indices) {
                mDataList[indexList[index]] = urlList[index]
            }
        }

        stringBuilder.clear()

        mDataList.forEachIndexed { index, path ->

                if (path != "add") {
                    // size - 2 is the last real image because "add" occupies size - 1.
                    if (index == mDataList.size - 2) { //最后一张图片不加分隔符
                        stringBuilder.append(path)
                    } else {
                        stringBuilder.append(path).append("|")
                    }
                }

        }
        return stringBuilder.toString()
    }
}
