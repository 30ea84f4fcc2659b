/*
 * Shows the signed-in user's profile and lets each field be edited in place. Each time the screen
 * resumes it asks CommViewModel for the user info, and the LiveData observer refills every text
 * view and rebuilds the tag flow layout. Each row opens its own editor: another activity, a
 * selection dialog fragment, the date picker, the city picker or the avatar picker. When a choice
 * is made, the shown text is updated at once and the changed field's key and value go to one of
 * the bianjiziliao calls. The avatar is uploaded in a coroutine on mainScope first, and that scope
 * is cancelled in onDestroy.
 */
package com.dortanex.yzkj.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.fragment.XuanzeDialogFragment
import com.dortanex.yzkj.fragment.XuanzeJiaoyouDialogFragment
import com.dortanex.yzkj.holder.SelectCityHolder
import com.dortanex.yzkj.holder.SinglePicSelectHolder
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.utils.TimeUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.viewmodel.UploadFileViewModel
import com.dortanex.yzkj.widge.FlowLayout

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class BianjiActivity : BaseSimpleActivity() {
    var viewModel:CommViewModel?=null
   /**
    * Reloads user info on every resume, so returning from the nickname, declaration and tag editor
    * activities redisplays current data; the observer was already registered in onCreate, and a
    * missing user id is sent as an empty string.
    */
   override fun onResume() {
        super.onResume()
       viewModel?.getuserinfo(this, MMKVUtils.getRealUserId() ?: "")
    }
    var picSelectHolder:SinglePicSelectHolder ?=null
    /**
     * Holds the last uploaded avatar URL; it is only assigned after a non-empty upload result.
     */
    var avatarUrl:String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_bianji
    }

    var uploadViewModel: UploadFileViewModel?=null
    private val mainScope = MainScope()
    /**
     * Last user info received by the observer and passed to the tag editor; it stays null until
     * the first emission, so a tap before loading passes null.
     */
    private var userbean:NoResultBean ?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getToolbarTitle()?.text="编辑资料"


        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.let { viewModel ->
            viewModel.userinfoLiveData?.observe(this, Observer {
                // picSelectHolder is created later in onCreate, but LiveData delivers only once
                // the activity is started, so the holder exists by the time this runs.
                picSelectHolder?.updateImage(it.headimg ?: "")
                userbean=it
                findViewById<TextView>(R.id.nicheng)?.setText(it.nickname ?: "")
                // Only the value "1" shows 男; every other value, null included, shows 女.
                findViewById<TextView>(R.id.xingbie)?.setText(if (it.sex == "1") {
                    "男"
                } else {
                    "女"
                })
                findViewById<TextView>(R.id.shengri)?.setText(it.birthday ?: "")

                // Height and weight get their unit suffix only when present, so an empty value
                // shows blank rather than a bare unit; xiugai relies on this suffix when it saves.
                if (it.shengao.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.sehengao)?.setText("")

                } else {
                    findViewById<TextView>(R.id.sehengao)?.setText("${it.shengao ?: ""}cm")

                }
                if (it.tizhong.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tizhong)?.setText("")

                } else {
                    findViewById<TextView>(R.id.tizhong)?.setText("${it.tizhong ?: ""}kg")

                }
                findViewById<TextView>(R.id.suoziachengshi)?.setText("${it.city ?: ""}")
    
    
                findViewById<TextView>(R.id.xuanyan)?.setText(it.xuanyan?:"")
    
                // Joins purpose names with 、 and no trailing separator, e.g. names A, B, C give
                // "A、B、C".
                var sb = StringBuilder()
    
    
                it.jiaoyoumudiList?.forEachIndexed { index, xinggeBean ->
                    sb.append(xinggeBean.name ?: "")
                    if (index != it.jiaoyoumudiList!!.size - 1) {
                        sb.append("、")
                    }
                }
    
                findViewById<TextView>(R.id.jiaoyoumudi)?.setText(sb.toString())
    
                // The 年 suffix is always added, so a null value shows just "年".
                findViewById<TextView>(R.id.quanling)?.setText("${it.quanling ?: ""}年")
    
                findViewById<TextView>(R.id.qinganzhuangtai)?.setText(it.qingganzhuangtainame ?: "")
    
                findViewById<TextView>(R.id.rengeleixing)?.setText(it.rengeleixingname?:"")


                // The layout is cleared first so that repeated emissions do not stack duplicate
                // tags; tags are then added in the order character, hobbies, dislikes.
                var fllay=findViewById<FlowLayout>(R.id.flbiaoqian)
                fllay?.removeAllViews()
                it.xinggeList?.forEachIndexed { index, xinggeBean ->
                    var v= View.inflate(this,R.layout.biaoqian_layout,null)
                    v.findViewById<TextView>(R.id.title)?.setText(xinggeBean.name?:"")
                    fllay?.addView(v)
                }
                it.aihaoList?.forEachIndexed { index, aihaoBean ->
                    var v= View.inflate(this,R.layout.biaoqian_layout,null)
                    v.findViewById<TextView>(R.id.title)?.setText(aihaoBean.name?:"")
                    fllay?.addView(v)
                }
                
                it.taoyanList?.forEachIndexed { index, taoyanBean ->
                    var v= View.inflate(this,R.layout.biaoqian_layout,null)
                    v.findViewById<TextView>(R.id.title)?.setText(taoyanBean.name?:"")
                    fllay?.addView(v)
                }
    
    
            })
        }
        picSelectHolder= SinglePicSelectHolder(this,findViewById<ViewGroup>(R.id.touxianglay),false,0f,92f,92f,false,0)
        picSelectHolder?.pickPicListener = (object: SinglePicSelectHolder.PickPicListener{
            override fun onFinish() {
                // The upload view model is created lazily on the first finished pick and reused
                // afterwards.
                if (uploadViewModel == null){
                    uploadViewModel = ViewModelProvider(this@BianjiActivity).get(UploadFileViewModel::class.java)
                }

                mainScope.launch{
                    val jsonObject = uploadViewModel?.uploadSyn(picSelectHolder?.card1File!!)
                    // A null or empty URL ends the attempt with a toast and saves nothing to the
                    // profile.
                    if (jsonObject?.url.isNullOrEmpty()){
                        dismissLoading()
                        AppUtil.showToast(this@BianjiActivity,"头像上传失败,请重试")
                        return@launch
                    }else{
                        AppUtil.debug("长传结果",jsonObject?.url.toString())
                    }


                    // On success, the URL is kept and saved as the headimg field.
                    if (jsonObject?.url?.isNotEmpty() == true) {
                        avatarUrl = jsonObject.url!!
                        viewModel?.bianjiziliao(this@BianjiActivity, "headimg", avatarUrl)
                    }
                }
            }
        })



        // The current text is handed to the editor activity; the refreshed value appears through
        // onResume when this screen returns.
        findViewById<FrameLayout>(R.id.nichenglay)?.setOnClickListener {
            JumpUtils.startBianjiWenanActivity(this,"nicheng",findViewById<TextView>(R.id.nicheng)?.text.toString())
        }
    
      
    
    
        findViewById<FrameLayout>(R.id.xuanyanlay)?.setOnClickListener {
            JumpUtils.startBianjiWenanActivity(this,"xuanyan",findViewById<TextView>(R.id.xuanyan)?.text.toString())

        }
      
    
    
        findViewById<FrameLayout>(R.id.shengrilay)?.setOnClickListener {
    
            showTimePicker()
    
        }
    

        // The picker callback shows province and city run together with no separator, remembers
        // both, and saves them in a single bianjiziliao2 call as two key/value pairs.
        cityHolder = SelectCityHolder(this)
        cityHolder?.setCallBack(object : SelectCityHolder.PreviewBack {
            override fun onPreviewBack(detailAddress:String?,province: String?, city: String?, discrict: String?) {
                findViewById<TextView>(R.id.suoziachengshi)?.setText("${province  ?: ""}${city  ?: ""}")
                mprovince=province?:""
                mcity=city?:""
                viewModel?.bianjiziliao2(this@BianjiActivity, "province", mprovince,"city",mcity)

            }
        })
        findViewById<FrameLayout>(R.id.suozaichengshilay)?.setOnClickListener {
    
            // mprovince starts empty and is set only by the callback above, not by the loaded user
            // info.
            cityHolder?.show(mprovince)
    
        }
    
    
    
    
        // Height, weight and quanling share xiugai, which is keyed by the field name.
        findViewById<FrameLayout>(R.id.sehngaolay)?.setOnClickListener {
    
            xiugai("shengao")
    
        }
    
        findViewById<FrameLayout>(R.id.tizhonglay)?.setOnClickListener {
    
            xiugai("tizhong")
    
        }
    
        findViewById<FrameLayout>(R.id.quanlinglay)?.setOnClickListener {
    
            xiugai("quanling")
        }
    

        findViewById<FrameLayout>(R.id.biaoqianlay)?.setOnClickListener {

            JumpUtils.startXingquBiaoqianActivity(this,userbean)
        }
    
        // Each key passed here must match a branch label in xuanze exactly; otherwise the dialog's
        // selection is neither shown nor saved.
        findViewById<FrameLayout>(R.id.jiaoyoumudilay)?.setOnClickListener {
    
            xuanze("jiaoyoumudi")
    
            
        }
    
        findViewById<FrameLayout>(R.id.qingganlay)?.setOnClickListener {
    
            xuanze("qingganzhjuangtai")
    
        }

        findViewById<FrameLayout>(R.id.rengelay)?.setOnClickListener {

            xuanze("rengeleixing")

        }

    }
    /**
     * The picker is rebuilt on every showTimePicker call, and this field holds only the latest
     * one.
     */
    private var timePickerVie: TimePickerView?=null
    private var cityHolder: SelectCityHolder? = null
    private var mprovince: String = ""
    private var mcity: String = ""

    /**
     * 设置可以选择的最大时间
     * 这里设置可选择的最大时间为当前时间前18年
     */
    private fun showTimePicker() {
        // The allowed range runs from 1 January 1900 to the same day eighteen years back, e.g.
        // opening on 15 March of year Y allows dates up to 15 March of Y−18, and that bound is
        // also the preselected date.
        val startDate = Calendar.getInstance()
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.time = Date()
        //当前年-18岁
        endDate.add(Calendar.YEAR, -18)
        timePickerVie = TimePickerBuilder(this@BianjiActivity,
            OnTimeSelectListener { date, v ->
                findViewById<TextView>(R.id.shengri)?.setText(
                    TimeUtils.getFormatTime(
                        date
                    )
                )
                // The saved birthday is the formatted text read back from the view, so whatever
                // TimeUtils.getFormatTime produces is what gets sent.
                viewModel?.bianjiziliao(this, "birthday", findViewById<TextView>(R.id.shengri)?.text?.toString()?:"")
            }).setLineSpacingMultiplier(2.0f) //设置选项之间的距离
            .setType(timeFormat) //年月日时分秒 的显示与否，不设置则默认全部显示
            .setCancelText("取消") //取消按钮文字
            .setSubmitText("确定") //确认按钮文字
            .setRangDate(startDate, endDate) //起始终止年月日设定
            .setDate(endDate) //默认为可选的最大时间
            .setCancelColor(Color.parseColor("#666666"))
            .setSubmitColor(Color.parseColor("#A935F6"))
            .setTitleText("选择生日")
            .setTitleColor(Color.parseColor("#222222"))
            .setTextColorCenter(
                Color.parseColor(
                    "#1F1E21"
                )
            ).build()

        timePickerVie?.show()
    }

    //控件显示的时间格式 booleanArray 年月日时分秒
    private var timeFormat = booleanArrayOf(true, true, true, false, false, false)

    /**
     * Opens the multi-choice dialog: dating purpose sends the dialog's whole json through
     * bianjiziliaojson, while relationship status and personality send it as the value of their Id
     * keys.
     */
    private fun xuanze(type:String){
        val dialogDialogFragment = XuanzeJiaoyouDialogFragment()
        dialogDialogFragment.type = type
        dialogDialogFragment.yixuanLitsner = (object:XuanzeJiaoyouDialogFragment.YixuanLitsner{
            override fun xuanzeFinish(yixuan: String,json:String) {
                when(type){
                    "jiaoyoumudi"->{
                        findViewById<TextView>(R.id.jiaoyoumudi)?.setText(yixuan)
                        viewModel?.bianjiziliaojson(this@BianjiActivity,json)

                    }
                    "qingganzhjuangtai"->{
                        findViewById<TextView>(R.id.qinganzhuangtai)?.setText(yixuan)

                        viewModel?.bianjiziliao(this@BianjiActivity,"qingganzhuangtaiId",json)
                    }
                    "rengeleixing"->{
                        findViewById<TextView>(R.id.rengeleixing)?.setText(yixuan)

                        viewModel?.bianjiziliao(this@BianjiActivity,"rengeleixingId",json)
                    }
                }

            }

        })
        dialogDialogFragment.show(supportFragmentManager, "XuanzeJiaoyouDialogFragment")
    }

    /**
     * Opens the value dialog prefilled with the displayed text, unit suffix included.
     */
    private fun xiugai(type: String) {
        val dialogDialogFragment = XuanzeDialogFragment()
        dialogDialogFragment.type = type
        when (type) {
            "tizhong" -> {
                dialogDialogFragment.zhi = findViewById<TextView>(R.id.tizhong)?.text?.toString() ?: ""
            }
            "shengao" -> {
                dialogDialogFragment.zhi = findViewById<TextView>(R.id.sehengao)?.text?.toString() ?: ""

            }
            "quanling" -> {
                dialogDialogFragment.zhi = findViewById<TextView>(R.id.quanling)?.text?.toString() ?: ""

            }
        }
    
    
        dialogDialogFragment.yixuanLitsner = (object:XuanzeDialogFragment.YixuanLitsner{
            override fun xuanzeFinish(yixuan: String) {
                when(type){
                    "tizhong"->{
                        findViewById<TextView>(R.id.tizhong)?.setText(yixuan)
                        // Drops the last two characters to strip "kg", e.g. "60kg" saves "60"; a
                        // result shorter than two characters makes substring throw.
                        viewModel?.bianjiziliao(this@BianjiActivity,"tizhong",yixuan.substring(0,yixuan.length-2))

                    }
                    "shengao"->{
                        findViewById<TextView>(R.id.sehengao)?.setText(yixuan)
                        // Same stripping for "cm", e.g. "170cm" saves "170".
                        viewModel?.bianjiziliao(this@BianjiActivity,"shengao",yixuan.substring(0,yixuan.length-2))

                    }
                    "quanling"->{
                        findViewById<TextView>(R.id.quanling)?.setText(yixuan)
                        // Drops the single 年 character, e.g. "5年" saves "5".
                        viewModel?.bianjiziliao(this@BianjiActivity,"quanling",yixuan.substring(0,yixuan.length-1))

                    }
                }

            }

        })
        dialogDialogFragment.show(supportFragmentManager, "XuanzeDialogFragment")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops a pending avatar upload coroutine from touching this activity
        // after it is destroyed.
        mainScope.cancel()
    }
}
