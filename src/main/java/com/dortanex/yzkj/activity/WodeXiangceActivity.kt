/*
 * Shows the user's album as two lists fed by CommViewModel: a horizontal row of exactly three
 * slots, and a four-column grid that starts with an "add" tile. Observers on two list LiveData
 * rebuild the backing lists. Events on errorLiveData named after delete and upload successes
 * reload the matching list. Picking an image runs a chain: picker, then Luban compression, then
 * upload through UploadFileViewModel, then a save request on CommViewModel, with type "1" for the
 * row and "2" for the grid. uploadViewModel is created lazily on the first upload, and both upload
 * paths share it.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.WodexingxaingAdapter
import com.dortanex.yzkj.adapter.WodexingxaingAdapter2
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.ShangchaunBean
import com.dortanex.yzkj.holder.ImagePickerHolder
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.viewmodel.UploadFileViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Every list change ends in a setList call on the matching adapter, so the adapters always render
 * mDataList or mDataList2 as a whole.
 */
class WodeXiangceActivity : BaseSimpleActivity(){

    private var mAdapter:WodexingxaingAdapter?=null
    private var mAdapter2:WodexingxaingAdapter2?=null
    private var uploadViewModel: UploadFileViewModel?=null

    override fun getLayoutId(): Int {
        return R.layout.activity_wodexiangce
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarTitle()?.text = "我的相册"

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        // errorLiveData is used here as an event channel keyed by type: the two top-row success
        // types reload the row, the two grid success types reload the grid, and any other type is
        // ignored.
        viewModel?.errorLiveData?.observe(this, Observer {
            if(it.type=="shanchuxingxiaozhaosuc"||it.type=="shangchaunxingxiangsuc"){
                viewModel?.wodexaingceList(this, "1")
            }else if(it.type=="shangchuanputongsuc"||it.type=="shanchuputongzhaosuc"){
                viewModel?.wodexaingceList2(this, "1")
            }
        })
        viewModel?.wodexiangceLiveData?.observe(this, Observer {
            // A null dataList leaves the current list and adapter untouched.
            if(it.dataList==null) return@Observer
            mDataList.clear()
            // The row is padded or cut to three entries. For example, 1 item gives [item, empty,
            // empty], and 5 items keep only the first three.
            when(it.dataList!!.size){
                0->{
                    for (i in 0 until 3){
                        // Empty beans have no img, which the item click handler reads as a free
                        // slot to pick into.
                        mDataList.add(CommonDataListBean.CommonBean())
                    }
                }
                1->{
                    mDataList.add(it.dataList!![0])
                    mDataList.add(CommonDataListBean.CommonBean())
                    mDataList.add(CommonDataListBean.CommonBean())
                }
                2->{
                    mDataList.add(it.dataList!![0])
                    mDataList.add(it.dataList!![1])
                    mDataList.add(CommonDataListBean.CommonBean())
                }
                else->{
                    for (i in 0 until 3){
                        mDataList.add(it.dataList!![i])
                    }
                }
            }

            mAdapter?.setList(mDataList)
        })
        viewModel?.wodexiangceLiveData2?.observe(this, Observer {
            if(it.dataList==null) return@Observer
            // hasSubmitImageList keeps the server copy, and mDataList2 is rebuilt from it, so
            // local picks that are not yet saved are dropped on reload.
            hasSubmitImageList.clear()
            hasSubmitImageList.addAll(it.dataList!!)
            mDataList2.clear()
            if (hasSubmitImageList.isNotEmpty()) {
                mDataList2.addAll(hasSubmitImageList)
            }
            // The "add" tile goes in at index 0 even for an empty result, so the grid always has
            // at least one tile.
            val bean = CommonDataListBean.CommonBean()
            bean.type="add"
            mDataList2.add(0,bean)
            mAdapter2?.setList(mDataList2)

        })
        mAdapter= WodexingxaingAdapter(R.layout.item_wode_xingxiang_layout)
        findViewById<RecyclerView?>(R.id.recyclerView)?.apply {
            layoutManager= WrapContentLinearLayoutManager(this@WodeXiangceActivity,RecyclerView.HORIZONTAL,false)
            adapter=mAdapter
        }
        mAdapter?.addChildClickViewIds(R.id.shanchu)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if(view.id==R.id.shanchu){
                // Deletes by server id. A slot without an id sends an empty string.
                viewModel?.shanchuxingxiaozhao(this,mDataList[position].id?:"")
            }
        }
        mAdapter?.setOnItemClickListener{ adapter, view, position ->
            if(mDataList.isEmpty()) return@setOnItemClickListener
            // A slot without an image opens the picker for that slot. A filled slot opens the
            // single image in the zoom viewer.
            if(mDataList[position].img.isNullOrEmpty()){
                openGallery(position)
            }else{
                JumpUtils.startZoomPicActivity(this, arrayListOf(mDataList[position].img?:""),false,0)
            }
        }
        // Both lists are loaded with argument "1" once the observers exist, and their results come
        // back through the observers above.
        viewModel?.wodexaingceList(this,"1")
        viewModel?.wodexaingceList2(this,"1")
        mAdapter2 = WodexingxaingAdapter2(R.layout.item_wode_xingxiang_layout2)
        findViewById<RecyclerView?>(R.id.recyclerView2)?.apply {
            // The grid has four columns, so the "add" tile shows first in the top-left.
            layoutManager=GridLayoutManager(this@WodeXiangceActivity,4)
            adapter=mAdapter2
        }
        mAdapter2?.addChildClickViewIds(R.id.shanchu)
        mAdapter2?.setOnItemChildClickListener { adapter, view, position ->
            if(mDataList2.isEmpty()) return@setOnItemChildClickListener
            if(view.id==R.id.shanchu){
                // Grid delete goes through a separate request, and its success type reloads only
                // the grid.
                viewModel?.shanchuputongzhao(this,mDataList2[position].id?:"")
            }
        }
        mAdapter2?.setOnItemClickListener { adapter, view, position ->
            if(mDataList2.isEmpty()) return@setOnItemClickListener
            // imgsList is rebuilt on each tap from every non-"add" entry, in grid order, so the
            // viewer gets the whole gallery.
            imgsList.clear()
            for (i in 0 until mDataList2.size){
                if(mDataList2[i].type=="add")continue
                imgsList.add(mDataList2[i].img?:"")
            }
            if(mDataList2[position].type=="add") {
                openGallery2()
            }
            else{
                // the "add" entry sits at index 0 and is not in imgsList
                JumpUtils.startZoomPicActivity(this, imgsList, position = position-1)
            }

        }

  }

    /**
     * Backing list of the top row. After the first load it holds exactly three entries.
     */
    private var mDataList = ArrayList<CommonDataListBean.CommonBean>()
    /**
     * Backing list of the grid: the "add" bean at index 0, then server entries, then any local
     * picks not yet saved.
     */
    private var mDataList2 = ArrayList<CommonDataListBean.CommonBean>()

    private var hasSubmitImageList = ArrayList<CommonDataListBean.CommonBean>()
    /**
     * Image URLs or paths handed to the zoom viewer, rebuilt on every grid tap.
     */
    private var imgsList = ArrayList<String>()


    /**
     * Multi-pick for the grid. The picked images are shown at once as local entries and then
     * compressed and uploaded as one batch.
     */
    private fun openGallery2() {
        ImagePickerHolder(this).apply {
            setCallBack(object : ImagePickerHolder.OnResultCallback {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if(result!=null){
                        // locaList is cleared first so only this pick is appended, after the
                        // entries already in the grid.
                        locaList.clear()
                        for (i in 0 until result.size){
                            val bean = CommonDataListBean.CommonBean()
                            bean.img=result[i].realPath
                            locaList.add(bean)
                        }
                        mDataList2.addAll(locaList)
                        mAdapter2?.setList(mDataList2)
                        // Runs over all of mDataList2, not only this pick, so any local entry
                        // still in the grid is compressed and sent again.
                        getRealFileList()
                    }
                }

                override fun onCancel() {

                }

            })

            show(false, false, Int.MAX_VALUE,false)
        }
    }

    /**
     * Collects every local path in the grid, compresses each with Luban, and starts the batch
     * upload from the compression callbacks.
     */
    private fun getRealFileList() {
        fileList.clear()
        for (i in 0 until mDataList2.size){
            // only local files that are not uploaded yet
            if(mDataList2[i].img==null||mDataList2[i].img?.startsWith("http")==true||mDataList2[i].img?.startsWith("https")==true||mDataList2[i].img=="add")continue
            fileList.add(File(mDataList2[i].img?:""))
        }
        lubanFileList.clear()
        // One Luban job per file. Each success adds to lubanFileList, so three picked files upload
        // after the third compression succeeds.
        for(j in 0 until fileList.size){
            Luban.with(this)
                ?.load(fileList[j])
                ?.setCompressListener(object : OnCompressListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(index: Int, compressFile: File?) {
                        if (compressFile!=null) {
                            lubanFileList.add(compressFile)
                        }
                        // Uploading starts only when the compressed count reaches the file count.
                        // onError adds nothing, so if any file fails to compress, this batch is
                        // never sent and the failure is shown instead.
                        if (lubanFileList.size==fileList.size){
                            shangchaunduoge()
                        }
                    }

                    override fun onError(index: Int, e: Throwable?) {
                        ToastUtils.show("上传失败,请重试")
                    }

                })?.launch()
        }
    }

    /**
     * Uploads every compressed file in one call, then saves the returned URLs as grid images.
     */
    private fun shangchaunduoge() {
        if(uploadViewModel==null){
            uploadViewModel =ViewModelProvider(this).get(UploadFileViewModel::class.java)
        }
        showLoading()
        isDisMissLoading(false)
        // The upload runs in a new MainScope coroutine, and the loading dialog stays up until the
        // upload returns.
        MainScope().launch {
            val bean = uploadViewModel?.uploadListSyn(lubanFileList)
            dismissLoading()
            if(bean?.urls.isNullOrEmpty()){
                ToastUtils.show("上传失败,请重试")
                return@launch
            }
            AppUtil.debug("长传结果",bean?.urls?.size.toString())
            if(bean?.urls==null||bean.urls!!.isEmpty()) return@launch
            val shangchaunBean = ShangchaunBean()
            // Type "2" matches the type of the wodexaingceList2 request, so the grid is the list that gets
            // refreshed.
            shangchaunBean.type="2"
            val infos = ArrayList<ShangchaunBean.Shangchaun>()
            // Each returned URL becomes one Shangchaun entry, so three URLs give three infos in a
            // single save request.
            for (i in 0 until bean.urls!!.size){
                val shangchaun = ShangchaunBean.Shangchaun()
                shangchaun.img= bean.urls!![i]
                infos.add(shangchaun)
            }
            shangchaunBean.infos=infos
            // The request body is the ShangchaunBean serialized with the shared Gson instance.
            viewModel?.shangchuanputong(this@WodeXiangceActivity,gson.toJson(shangchaunBean))

        }

    }
    /**
     * Holds the beans of the latest grid pick, cleared on each pick.
     */
    private var locaList = ArrayList<CommonDataListBean.CommonBean>()
    private val fileList = ArrayList<File>()
    /**
     * Compressed files of the current batch. Its size is compared with fileList to decide when to
     * upload.
     */
    private var lubanFileList = ArrayList<File>()
    private val gson = Gson()

    /**
     * Fills one empty top-row slot: single pick, local preview, compression, upload, then save.
     */
    private fun openGallery(position:Int) {
        ImagePickerHolder(this).apply {
            setCallBack(object : ImagePickerHolder.OnResultCallback {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if(result!=null&&result.isNotEmpty()){
                        mDataList[position].img="file://"+result[0].realPath
                        mAdapter?.setList(mDataList)
                        Luban.with(this@WodeXiangceActivity)
                            ?.load(File(result[0].realPath))
                            ?.setCompressListener(object : OnCompressListener {
                                override fun onStart() {

                                }

                                // The upload starts only when Luban returns a file. A null result
                                // leaves the local preview in place.
                                override fun onSuccess(index: Int, compressFile: File?) {
                                    if (compressFile!=null) {
                                        shangchuan(compressFile,position)
                                    }
                                }

                                override fun onError(index: Int, e: Throwable?) {
                                    // The slot is emptied again, so a tap picks anew.
                                    mDataList[position].img = null
                                    mAdapter?.setList(mDataList)
                                    ToastUtils.show("上传失败,请重试")
                                }

                            })?.launch()

                    }

                }

                override fun onCancel() {

                }

            })

            show(false, true, 1,false)
        }
    }
    /**
     * Assigned in onCreate. Every list load, delete and save goes through it.
     */
    private var viewModel: CommViewModel?=null
     /**
      * Uploads a single compressed file and saves its URL as a top-row image. The row is reloaded
      * when errorLiveData posts "shangchaunxingxiangsuc".
      */
     fun shangchuan(file: File, position:Int){
         if(uploadViewModel==null){
             uploadViewModel =ViewModelProvider(this).get(UploadFileViewModel::class.java)
         }
         MainScope().launch {
             showLoading()
             isDisMissLoading(false)
             val bean = uploadViewModel?.uploadSyn(file)
             dismissLoading()
             // An empty or missing URL ends the upload with a toast, and no save request is sent.
             if(bean?.url.isNullOrEmpty()){
                 ToastUtils.show("上传失败,请重试")
                 return@launch
             }
             AppUtil.debug("长传结果",bean?.url.toString())
             if(bean?.url.isNullOrEmpty()) return@launch
             val shangchaunBean = ShangchaunBean()
             // Type "1" matches the type of the wodexaingceList request, so the top row is the list that
             // gets refreshed.
             shangchaunBean.type="1"
             val infos = ArrayList<ShangchaunBean.Shangchaun>()
             val shangchaun = ShangchaunBean.Shangchaun()
             // The saved request holds exactly one entry, the URL returned for this file.
             shangchaun.img= bean?.url
             infos.add(shangchaun)
             shangchaunBean.infos=infos
             viewModel?.shangchuanxingxiang(this@WodeXiangceActivity,gson.toJson(shangchaunBean))

         }

    }


}
