/*
 * Lets the user compose and publish a post of the kind given by the "type" extra ("wenzi",
 * "tupian" or "shipin"), with an optional topic, location, mentioned friends and a VIP-only
 * comment flag. onCreate reads the extras, wires every view, loads the mention candidates and
 * starts the location lookup. Picked images go through settupian and getRealFileList into
 * compressed files, and a picked video goes through setshipin into a path plus a cover frame. The
 * publish button validates the input, uploads media in mainScope and sends a Gson-serialized
 * FabuDongtai through CommViewModel. Topic picks arrive over EventBus until onDestroy unregisters.
 */
package com.dortanex.yzkj.activity

import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.AitaUserAdapter
import com.dortanex.yzkj.adapter.SelectPicAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean.CommonBean
import com.dortanex.yzkj.bean.FabuDongtai
import com.dortanex.yzkj.bean.FabuDongtai.Dongtai
import com.dortanex.yzkj.bean.HuatiEvent
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.holder.ImagePickerHolder
import com.dortanex.yzkj.holder.SelectCityHolder
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.BitmapUtils
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.KeyboardUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.viewmodel.UploadFileViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.qcloud.tuikit.timcommon.bean.ChatFace
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnFaceInputListener
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceFragment
import java.io.File
import kotlinx.android.synthetic.main.activity_fatiezi.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 *      desc   : 发帖子页
 */
class FatieZiActivity : BaseSimpleActivity() {

    /**
     * Only "wenzi", "tupian" and "shipin" have validation and publish branches; any other value,
     * including the empty default, makes the publish button do nothing and hides both media
     * buttons.
     */
    private var type=""
    /**
     * Sent as the topic id of every post; it starts from the intent extra and is replaced whenever
     * onMsgReceive gets a topic event.
     */
    var huati2id=""
    /**
     * When non-empty, the topic label is preset and a tap on tianjaihuati no longer opens the
     * topic list.
     */
    private var huatiname=""
    /**
     * A non-empty value is handed to setshipin before any view is wired, so the video is preloaded
     * the same way as a picked one.
     */
    private var videoPath=""

    /**
     * Local paths of the chosen images, in the order the grid shows them; settupian keeps the size
     * at or below maxPic.
     */
    private var mDataList = ArrayList<String>()
    /**
     * Scratch list that settupian clears and refills on each call.
     */
    private  var locaList = ArrayList<String>()
    private var maxPic=9
    private var mAdapter: SelectPicAdapter?=null
    /**
     * Images passed in by the caller; onCreate sends them through settupian so the cap and
     * compression apply to them too.
     */
    private var tupianresult: ArrayList<LocalMedia>?=null
    /**
     * Local video path to upload; empty means no video. setshipin sets it and the delete button
     * clears it, which the "shipin" validation then rejects.
     */
    var path=""
    var imagFile:File?=null
    var uploadViewModel:UploadFileViewModel?=null
    /**
     * Upload coroutines run on the main dispatcher, so they can touch views after suspending;
     * onDestroy cancels the scope so a finished upload does not post from a destroyed screen.
     */
    private val mainScope = MainScope()
    var viewModel:CommViewModel?=null
    var gson= Gson()

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }

    override fun transparentStatus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_fatiezi
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type=intent?.getStringExtra("type")?:""
        huati2id=intent?.getStringExtra("huati2id")?:""
        huatiname=intent?.getStringExtra("huatiname")?:""
        videoPath=intent?.getStringExtra("videoPath")?:""
        tupianresult=intent?.getParcelableArrayListExtra("tupianresult")

        if(videoPath.isNotEmpty()){
            setshipin(videoPath)
        }

        // getIdentifier returns 0 when the dimension is absent, and kongview then gets height 0;
        // otherwise it pads the layout under the transparent status bar.
        val resourceId = resources.getIdentifier(
            "status_bar_height",
            "dimen", "android"
        )
        val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        var param = kongview?.layoutParams
        param?.height = statusBarHeight
        kongview?.layoutParams = param

        if(huatiname.isNotEmpty()){
            tianjaihuati?.text="#$huatiname"
        }

        getLocation()

        // The observers are registered before aitfenxianghaoyouList is called, so its result
        // reaches mDataList2 and the mention adapter.
        viewModel=ViewModelProvider(this)[CommViewModel::class.java]
        viewModel?.haoyouListLiveData?.observe(this){
            // A result whose dataList is null leaves the current candidates untouched.
            if(it.dataList!=null){
                mDataList2.clear()
                mDataList2.addAll(it.dataList!!)
                mAdapter2?.setList(mDataList2)
            }
        }
        viewModel?.aitfenxianghaoyouList(this,"1")

        // Only the "fabudongtaisuc" type is handled here: it confirms success and closes the
        // screen, and every other type is ignored.
        viewModel?.errorLiveData?.observe(this){
            if(it.type=="fabudongtaisuc"){
                ToastUtils.show("发布成功")
                finish()
            }
        }

        fanhui?.setOnClickListener {
            finish()
        }


        // Only a user whose isvip is "1" can flip vipswitch, and only through this row; anyone
        // else gets a dialog that can open the membership screen.
        vipkejianlay?.setOnClickListener {
            if(MainActivity.currentLoginUser?.isvip=="1"){
                vipswitch?.isChecked=!vipswitch?.isChecked!!
            }else{
                var holder= CommanConfimHolder(this,"开通会员",
                    "需要开通会员后，才能享有此功能","立即开通","取消")
                holder.setCallBack(object : CommanConfimHolder.OnConfimCallBack {
                     override fun onClickConfim(isConfim: Boolean) {
                         if (isConfim) {
                             JumpUtils.startHuiYuanZhongxinActivity(this@FatieZiActivity)
                         }
                     }
                 }
                )
                holder.show()
            }
        }

        // Text is required only for "wenzi"; image and video posts may go out with empty content.
        fabu?.setOnClickListener {
            if(type=="wenzi"){
                if(edtconent?.text?.toString()?.trim().isNullOrEmpty()){
                    ToastUtils.show("请输入内容")
                    return@setOnClickListener
                }
            }

            if(type=="tupian"){
                // Only images whose compression has already finished count, so a tap right after
                // picking can still be rejected.
                if(lubanFileList.isEmpty()){
                    ToastUtils.show("请上传图片")
                    return@setOnClickListener
                }
            }

            if(type=="shipin"){
                if(path.isEmpty()){
                    ToastUtils.show("请上传视频")
                    return@setOnClickListener
                }
            }

            // All three branches fill the same FabuDongtai fields and differ only in the type code
            // ("1", "2", "3") and the media fields.
            when(type){

                "wenzi"->{


                    var fabudongtai= FabuDongtai()
                    fabudongtai.type="1"
                    fabudongtai.huati2id=huati2id
                    fabudongtai.content=edtconent?.text?.toString()?.trim()?:""
                    fabudongtai.province=mprovince
                    fabudongtai.city=mcity
                    // The flag is "1" when the switch is on and an empty string otherwise.
                    fabudongtai.isyincangpinlun=if(vipswitch.isChecked)"1" else ""

                    var dongtaiList=ArrayList<Dongtai>()

                    // Each selected candidate becomes one Dongtai entry carrying its uid, with
                    // null stored as "".
                    mDataList2.forEach {
                        if(it.isSelect){
                            var dongtai= Dongtai()
                            dongtai.uid=it.uid?:""
                            dongtaiList.add(dongtai)
                        }
                    }
                    fabudongtai.aiteInfos=dongtaiList

                    viewModel?.fabudongtai(this,gson.toJson(fabudongtai))
                }

                "tupian"->{
                    showLoading()
                    isDisMissLoading(false)

                    if(uploadViewModel==null){
                        uploadViewModel= ViewModelProvider(this)[UploadFileViewModel::class.java]
                    }
                    mainScope.launch {
                        // uploadListSyn suspends until the upload ends; if it yields null, imgs
                        // ends up as an empty string.
                        var bean = uploadViewModel?.uploadListSyn(lubanFileList)
                        dismissLoading()

                        // Joins the URLs with "|" and no trailing separator, e.g. [a, b, c] gives
                        // "a|b|c" and a single URL gives just that URL.
                        var builder=StringBuilder()
                        bean?.urls?.forEachIndexed { index, s ->
                            builder.append(s)
                            if (index != bean.urls!!.size - 1)
                                builder.append("|")
                        }
                        var fabudongtai= FabuDongtai()
                        fabudongtai.type="2"
                        fabudongtai.huati2id=huati2id
                        fabudongtai.imgs=builder.toString()
                        fabudongtai.content=edtconent?.text?.toString()?.trim()?:""
                        fabudongtai.province=mprovince
                        fabudongtai.city=mcity
                        fabudongtai.isyincangpinlun=if(vipswitch.isChecked)"1" else ""

                        var dongtaiList=ArrayList<Dongtai>()
                        mDataList2.forEach {
                            if(it.isSelect){
                                var dongtai= Dongtai()
                                dongtai.uid=it.uid?:""
                                dongtaiList.add(dongtai)
                            }
                        }
                        fabudongtai.aiteInfos=dongtaiList

                        viewModel?.fabudongtai(this@FatieZiActivity,gson.toJson(fabudongtai))
                    }
                }
                "shipin"->{
                    showLoading()
                    isDisMissLoading(false)

                    if(uploadViewModel==null){
                        uploadViewModel= ViewModelProvider(this)[UploadFileViewModel::class.java]
                    }
                    mainScope.launch {
                        // The video and its cover are uploaded one after the other in this
                        // coroutine, video first, and the loading dialog closes only after both.
                        var bean = uploadViewModel?.uploadSyn(File(path))

                        // imagFile is set only by setshipin, and only when a frame could be
                        // extracted from the video; without it the post goes out with no cover.
                        var bean2 = imagFile?.let { uploadViewModel?.uploadSyn(it) }

                        dismissLoading()

                        AppUtil.debug("长传结果","${bean?.url}  ${bean2?.url}")

                        var fabudongtai= FabuDongtai()
                        fabudongtai.type="3"
                        fabudongtai.huati2id=huati2id
                        // A failed or empty upload leaves video or videoimg as "" instead of null.
                        fabudongtai.video=bean?.url?:""
                        fabudongtai.videoimg=bean2?.url?:""
                        fabudongtai.content=edtconent?.text?.toString()?.trim()?:""
                        fabudongtai.province=mprovince
                        fabudongtai.city=mcity
                        fabudongtai.isyincangpinlun=if(vipswitch.isChecked)"1" else ""

                        var dongtaiList=ArrayList<Dongtai>()

                        mDataList2.forEach {
                            if(it.isSelect){
                                var dongtai= Dongtai()
                                dongtai.uid=it.uid?:""
                                dongtaiList.add(dongtai)
                            }
                        }

                        fabudongtai.aiteInfos=dongtaiList

                        viewModel?.fabudongtai(this@FatieZiActivity,gson.toJson(fabudongtai))
                    }
                }
            }
        }

        // The image button and grid show only for "tupian" and the video button only for "shipin";
        // a "wenzi" post shows neither.
        tupian?.setVisibility(if(type=="tupian") View.VISIBLE else View.GONE)
        shipin?.setVisibility(if(type=="shipin") View.VISIBLE else View.GONE)
        recyclerView?.setVisibility(if(type=="tupian") View.VISIBLE else View.GONE)
        mAdapter = SelectPicAdapter(R.layout.item_add_comment_pic_layout)
        recyclerView?.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = mAdapter
        }
        mAdapter?.addChildClickViewIds(R.id.deleteIcon1)
        // The guard stops a stale click from indexing into an empty list.
        mAdapter?.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            if (mDataList.isEmpty()) {
                return@setOnItemChildClickListener
            }
            // The delete icon's child click removes that image and rebuilds the compressed list to
            // match.
            if (view.id == R.id.deleteIcon1) {
                mDataList.removeAt(i)
                mAdapter?.setList(mDataList)
                getRealFileList()
            }
        }

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) return@setOnItemClickListener
            // The preview opens at the tapped position over the full list of chosen local paths.
            JumpUtils.startZoomPicActivity(this@FatieZiActivity, mDataList, false, position)
        }


        if (tupianresult != null && !tupianresult!!.isEmpty()) {
            settupian(tupianresult)
        }

        tupian?.setOnClickListener {
            val imagePickerHolder = ImagePickerHolder(this)
            imagePickerHolder.setCallBack(object :ImagePickerHolder.OnResultCallback{
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if(result!=null){
                        settupian(result)
                    }
                }
                override fun onCancel() {

                }
             })
            // settupian trims whatever comes back to the slots that are still free.
            imagePickerHolder.show(false,false,maxPic,null)
        }

        shanchushipin?.setOnClickListener {
            videolayout?.setVisibility(View.GONE)
            path=""
        }

        videolayout?.setOnClickListener {
            JumpUtils.startVideoActivity(this,path)
        }
        // Each tap toggles between the emoji panel, shown with a keyboard icon, and the hidden
        // panel, shown with the smiley icon.
        xialianlay?.setOnClickListener {
            isxiaolian=!isxiaolian
            if(isxiaolian){
                xiaolian?.setImageResource(R.mipmap.ic_jianpan)
                showFaceViewGroup()
            }else{
                xiaolian?.setImageResource(R.mipmap.ic_xiaolian_fabu)
                mInputMoreView?.setVisibility(View.GONE)
            }
        }
        mAdapter2 = AitaUserAdapter(R.layout.item_aituser_layout)
        atrecyclerView?.apply {
            layoutManager = WrapContentLinearLayoutManager(this@FatieZiActivity,LinearLayoutManager.HORIZONTAL,false)
            adapter = mAdapter2
        }

        // Tapping a candidate toggles its selection, and the strip hides itself once no candidate
        // is selected.
        mAdapter2?.setOnItemClickListener{
            adapter,view,position->
            if(mDataList2.isEmpty()) return@setOnItemClickListener
            mDataList2[position].isSelect=!mDataList2[position].isSelect
            var isselect=false
            for (i in 0 until mDataList2.size) {
                if (mDataList2[i].isSelect) {
                    isselect=true
                }
            }
            atrecyclerView?.setVisibility(if(isselect) View.VISIBLE else View.GONE)

            mAdapter2?.setList(mDataList2)
        }

        // The strip is shown only after the candidate list has loaded.
        aita?.setOnClickListener {
            if(mDataList2.isNotEmpty()){
                atrecyclerView?.setVisibility(View.VISIBLE)
            }
        }

        shipin?.setOnClickListener {
            val imagePickerHolder = ImagePickerHolder(this)
            imagePickerHolder.setCallBack(object :ImagePickerHolder.OnResultCallback{
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if(result!=null){
                        if(result.isNotEmpty()){
                            // Only the first picked item is used, and a missing realPath becomes
                            // "", which setshipin then fails to open.
                            var url=result.get(0)?.realPath?:""
                            setshipin(url)
                        }
                    }
                }
                override fun onCancel() {

                }
            })
            imagePickerHolder.show(true)
        }

        // A city picked here overwrites mprovince and mcity, even if they came from location.
        cityHolder=SelectCityHolder(this)
        cityHolder?.setCallBack(object : SelectCityHolder.PreviewBack{
            override fun onPreviewBack(
                detailAddress: String?,
                province: String?,
                city: String?,
                discrict: String?
            ) {
                dingwei?.text=city?:""
                mprovince= province?:""
                mcity=city?:""
            }

            }
        )

        // The city picker opens only for users whose isvip is "1", preselected with the current
        // province.
        dingwei?.setOnClickListener {
            if(MainActivity.currentLoginUser?.isvip=="1"){
                cityHolder?.show(mprovince)
            }else{
                var holder= CommanConfimHolder(this,"开通会员",
                    "需要开通会员后，才能享有此功能","立即开通","取消")
                holder.setCallBack(object : CommanConfimHolder.OnConfimCallBack {
                        override fun onClickConfim(isConfim: Boolean) {
                            if (isConfim) {
                                JumpUtils.startHuiYuanZhongxinActivity(this@FatieZiActivity)
                            }
                        }
                    }
                )
                holder.show()
            }
        }

        tianjaihuati?.setOnClickListener {
            if(huatiname.isNotEmpty()){
               return@setOnClickListener
            }
            JumpUtils.startHuaTiListActivity(this)
        }

        // Registered last in onCreate and unregistered in onDestroy; onMsgReceive is delivered on
        // the main thread.
        EventBus.getDefault().register(this)

    }

    private var cityHolder:SelectCityHolder?=null

    /**
     * Adds as many picked images as the grid still has room for, then recompresses the whole list.
     * Example: with 7 images present and 5 picked, leftCount is 9-7=2 and selectCount is 2, so
     * only the first two are added and the list reaches 9. With 9 present, nothing is added, but
     * getRealFileList still runs again.
     */
    fun settupian(result:ArrayList<LocalMedia>?){
        if(result!=null){
           locaList.clear()

           var leftCount=maxPic-mDataList.size

           var selectCount=if(result.size>leftCount) leftCount else result.size

           AppUtil.debug(
               "图片选择",
               "--> leftCount= $selectCount  result= ${result.size}  maxPic= $maxPic"
           )

           for (i in 0 until selectCount) {
               val imagePath = result[i].realPath
               locaList.add(imagePath)
           }
           // Inserting at index 0 puts the new batch ahead of the older images while keeping the
           // order within the batch.
           mDataList.addAll(0,locaList)
           mAdapter?.setList(mDataList)
           getRealFileList()
       }
    }

    /**
     * The path is stored before any extraction, so the video can still be published when no frame
     * comes out; the preview and imagFile change only when a frame is found.
     */
    fun setshipin(shipinpath:String){
        path=shipinpath
        var  media = MediaMetadataRetriever()
        try {

            media.setDataSource(path)

            // Takes the sync frame closest to time 0 as the cover.
            var frame=media.getFrameAtTime(0,MediaMetadataRetriever.OPTION_CLOSEST_SYNC)

            if(frame!=null){
                imagFile=BitmapUtils.saveBitmap(frame,this)
                videolayout?.setVisibility(View.VISIBLE)
                videoimage?.setImageBitmap(frame)
            }

        } catch (e: Exception) {
            AppUtil.debug("异常",e.toString())
        }finally {
            // The retriever is released whether or not setDataSource or frame extraction threw.
            media.close()
        }
    }
    /**
     * 展示表情列表
     */
    private var mFaceFragment: FaceFragment? = null
    private var isxiaolian=false

    /**
     * Shows the emoji panel in mInputMoreView. The fragment is created once and reused, the soft
     * keyboard is closed while the text field keeps focus, the listener is set again on each call,
     * and commitAllowingStateLoss keeps the replace from throwing after the state is saved.
     */
    private fun showFaceViewGroup() {
        mInputMoreView?.setVisibility(View.VISIBLE)
        if (mFaceFragment == null) {
            mFaceFragment = FaceFragment()
        }
        // 隐藏软键盘
        KeyboardUtils.closeSoftKeyboard(this,edtconent)

        edtconent?.requestFocus()
        mFaceFragment?.setShowCustomFace(true)
        mFaceFragment?.setListener(object : OnFaceInputListener {
            override fun onFaceClicked(chatFace: ChatFace?) {

            }

            // The key is inserted at the cursor, then FaceManager.handlerEmojiText processes the
            // editable text of edtconent.
            override fun onEmojiClicked(emojiKey: String?) {
                val start = edtconent.getSelectionStart()
                val editable = edtconent.getText()
                editable.insert(start, emojiKey)
                FaceManager.handlerEmojiText(edtconent, editable, true)
            }

            // Removes a whole emoji token when the cursor sits right after one, otherwise a single
            // character. Example: in "hi[ab]" with the cursor at 6, the char before is ']'; the
            // scan goes back from 4 to '[' at 2, leaving nextDeletePos at 1, so the key is "[ab]".
            // If isFaceChar accepts it, deleteCount is 6-2=4 and delete(2, 6) runs.
            override fun onDeleteClicked() {
                val start = edtconent?.getSelectionStart()?:0
                val editable = edtconent.getText()
                // A cursor at the start has nothing before it to delete.
                if (start <= 0) {
                    return
                }
                var deleteCount = 1
                var nextDeletePos = start - 1
                if (editable[start - 1] == ']') {
                    nextDeletePos = start - 2
                    while (nextDeletePos >= 0) {
                        if (editable[nextDeletePos--] == '[') {
                            val emojiKey: CharSequence = editable.subSequence(nextDeletePos + 1, start)
                            if (FaceManager.isFaceChar(emojiKey.toString())) {
                                deleteCount = start - (nextDeletePos + 1)
                            }
                            // The scan stops at the nearest '[', whether or not it forms a known
                            // face; with no '[' at all, the loop ends with deleteCount still 1.
                            break
                        }
                    }
                }
                editable.delete(start - deleteCount, start)
            }

            override fun onSendClicked() {

            }
        })
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.mInputMoreView, mFaceFragment!!).commitAllowingStateLoss()
    }


    private val fileList = ArrayList<File>()
    /**
     * Generation counter: each getRealFileList call takes the next value, and a compression
     * callback adds its file only if its captured value is still the latest.
     */
    private var compressRun = 0
    /**
     * This rebuilds lubanFileList from scratch for the current mDataList. Compression runs
     * asynchronously, so entries arrive as each file finishes; those of an earlier run are
     * dropped. A file that fails to compress is simply left out. Publishing checks lubanFileList
     * rather than mDataList, so it only sees images whose compression has already succeeded.
     */
    private fun getRealFileList() {
        fileList.clear()
        for (i in 0 until mDataList.size) {
            fileList.add(File(mDataList[i]))
        }
        lubanFileList.clear()
        val run = ++compressRun
        for (file in fileList) {
            Luban.with(this).load(file).setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                override fun onSuccess(index: Int, compressFile: File?) {
                    // Files are appended in the order compression finishes, which need not match
                    // the order of mDataList.
                    if (compressFile != null && run == compressRun) lubanFileList.add(compressFile)
                }
                override fun onError(index: Int, e: Throwable?) {}
            }).launch()
        }
    }

    var lubanFileList=ArrayList<File>()
    var mAdapter2:AitaUserAdapter?=null
    /**
     * Province and city sent with every post; they are filled by a successful location fix or by
     * the city picker and stay empty if neither happens.
     */
    var mprovince=""
    var mcity=""
    /**
     * Mention candidates from aitfenxianghaoyouList; each item's isSelect flag decides whether its
     * uid goes into aiteInfos.
     */
    var mDataList2= ArrayList<CommonBean>()


    /**
     * Starts location at once when either location permission is already granted; otherwise it
     * asks through a dialog. A refusal or denial only shows the logged-in user's city in the label
     * and leaves mprovince and mcity untouched.
     */
    private fun getLocation(){
        if(XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)){
            //已经获取到权限
            startLocation()
        }else{
            var holder=CommanConfimHolder(this,"温馨提示",AppUtil.getAppName(this)+"需要定位权限,是否请求权限?",
                "同意","拒绝")
            holder.setCallBack(object : CommanConfimHolder.OnConfimCallBack {
                    override fun onClickConfim(isConfim: Boolean) {
                        if (isConfim) {
                            XXPermissions.with(this@FatieZiActivity)
                                .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                                .request(object : OnPermissionCallback {
                                    override fun onGranted(
                                        permissions: MutableList<String>,
                                        allGranted: Boolean
                                    ) {
                                        startLocation()
                                    }
                                    override fun onDenied(
                                        permissions: MutableList<String>,
                                        doNotAskAgain: Boolean
                                    ) {
                                        super.onDenied(permissions, doNotAskAgain)
                                        dingwei?.text=MainActivity.currentLoginUser?.city?:""
                                    }
                                })
                        } else {
                            dingwei?.text=MainActivity.currentLoginUser?.city?:""
                        }
                    }

                }
            )
            holder.show()

        }
    }

    private var mlocationClient: AMapLocationClient? = null

    /**
     * Each call creates a new single-shot, high-accuracy client that also resolves the address,
     * and keeps the newest one in the field so onDestroy can release it.
     */
    fun startLocation(){
        var mlocationClient= AMapLocationClient(this)
        this.mlocationClient = mlocationClient
        mlocationClient.setLocationListener(AMapLocationListener{
            var result=""
            result = result + "----> " + "${it?.errorCode} ${it?.toString()} ${it?.latitude} ${it?.longitude}  ${it?.province}  ${it?.city}  ${it?.district}"
            AppUtil.debug("当前定位",result)
            if(it!=null){
                // Only errorCode 0 counts as a fix; any other result leaves the label, province
                // and city unchanged.
                if(it.errorCode==0){
                    dingwei?.text=it?.city?:""
                    mprovince=it?.province?:""
                    mcity=it?.city?:""
                }
            }
        })

        var   mLocationOption= AMapLocationClientOption()
        mLocationOption.locationMode= AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption.isNeedAddress=true
        mLocationOption.isOnceLocation=true
        mlocationClient.setLocationOption(mLocationOption)
        mlocationClient.startLocation()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceive(event: HuatiEvent) {
        // A topic with a null name shows just "#", and a null id clears huati2id.
        tianjaihuati?.text = "#" + (event.data.name?:"")
        huati2id= event.data.id?:""
    }


    /**
     * Undoes what onCreate set up: the EventBus registration, the upload scope and the location
     * client started by startLocation.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mainScope.cancel()
        mlocationClient?.onDestroy()
    }

}
