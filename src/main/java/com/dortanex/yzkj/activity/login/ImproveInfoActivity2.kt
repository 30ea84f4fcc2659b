/*
 * Runs a profile-completion step that gathers an avatar, nickname, birthday, city and optional
 * invite code, then hands them to the next step through JumpUtils. Each nickname edit asks
 * CommViewModel for an availability check; the LiveData reply is kept in jianceben and shown in
 * the keyong label. On start, a location permission prompt may lead to a one-shot AMap fix that
 * prefills the city, while the birthday picker and city picker fill their fields by hand. The
 * location callback and the city picker both write mprovince, mcity and the chengshi text, so
 * whichever runs last wins. Submit validates in a fixed order, uploads the avatar in mainScope,
 * and navigates only once a URL comes back.
 */
package com.dortanex.yzkj.activity.login

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.holder.SelectCityHolder
import com.dortanex.yzkj.holder.SinglePicSelectHolder
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.TimeUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.viewmodel.UploadFileViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ImproveInfoActivity2 : BaseSimpleActivity() {
    var uploadViewModel: UploadFileViewModel? = null
    var picSelectHolder: SinglePicSelectHolder? = null
    private var viewModel: CommViewModel? = null
    /**
     * Picker column flags in year, month, day, hour, minute, second order: only year, month and
     * day are shown.
     */
    private val timeFormat = booleanArrayOf(true, true, true, false, false, false)
    private var timePickerVie: TimePickerView? = null
    var userId = ""
    var userSign = ""
    /**
     * The default "1" is replaced in onCreate, which stores "" when the extra is missing.
     */
    var sex = "1"
    var appToken = ""
    /**
     * Last nickname check result; while it is null no check has answered yet, so both nickname
     * guards on submit pass.
     */
    private var jianceben : NoResultBean ? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        // Makes the label visible on every reply; isteshu is tested first, so an ishave result is
        // shown only when isteshu is not "1".
        viewModel?.jiancenichengLiveData?.observe(this){it ->
            findViewById<TextView>(R.id.keyong)?.visibility = View.VISIBLE
            jianceben = it
            if(it .isteshu == "1"){
                findViewById<TextView>(R.id.keyong)?.text = "不可用"
                findViewById<TextView>(R.id.keyong)?.setTextColor(Color.parseColor("#FF5D5D"))
            }else{
                if(it.ishave == "1"){
                    findViewById<TextView>(R.id.keyong)?.text = "占用"
                    findViewById<TextView>(R.id.keyong)?.setTextColor(Color.parseColor("#FF5D5D"))
                }else{
                    findViewById<TextView>(R.id.keyong)?.text = "可用"
                    findViewById<TextView>(R.id.keyong)?.setTextColor(Color.parseColor("#00D455"))
                }
            }
        }
        getToolbarTitle()?.text = "完善资料"
        // Every extra falls back to "" when absent, so later string use never sees null.
        appToken = intent?.getStringExtra("appToken") ?:""
        userId = intent?.getStringExtra("userId") ?:""
        userSign = intent?.getStringExtra("userSign") ?:""
        sex = intent?.getStringExtra("sex") ?:""
        // The holder owns the avatar pick inside touxianglay; submit reads its card1File.
        picSelectHolder = SinglePicSelectHolder(this, findViewById<ViewGroup>(R.id.touxianglay), false,0f, 92f, 92f, false, 0)
        // Any sex value other than "1", including "", shows the ic_nv image.
        findViewById<AppCompatImageView>(R.id.ivnannv)?.setImageResource(if(sex == "1") R.mipmap.ic_nan else R.mipmap.ic_nv)
        findViewById<EditText>(R.id.edtnicheng)?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
                // Hides the label while the trimmed text is blank, so whitespace alone counts as
                // empty.
                findViewById<TextView>(R.id.keyong)?.let {
                    it.visibility = if(findViewById<EditText>(R.id.edtnicheng)?.text?.toString()?.trim().isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }

            // Each change that leaves non-blank trimmed text sends a new availability request.
            override fun afterTextChanged(p0: Editable?) {
                if(!findViewById<EditText>(R.id.edtnicheng)?.text?.toString()?.trim().isNullOrEmpty()){
                    jiancenicheng()
                }
            }

        })
        // Consumes the action only when it carries a hardware Enter key event; IME actions arrive
        // with a null event and return false, which keeps default handling.
        findViewById<EditText>(R.id.edtnicheng)?.setOnEditorActionListener { _, _, event ->
            if(event != null && event.keyCode == KeyEvent.KEYCODE_ENTER){
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Checks run in order (unavailable, taken, avatar, nickname, birthday, city), and the
        // first failure shows its toast and stops.
        findViewById<ShapeTextView>(R.id.tvPhoneLogin)?.setOnClickListener {
            if(jianceben?.isteshu == "1"){
                ToastUtils.show("昵称不可用")
                return@setOnClickListener
            }
            if(jianceben?.ishave == "1"){
                ToastUtils.show("昵称被占用")
                return@setOnClickListener
            }
            if (picSelectHolder?.card1File == null) {
                ToastUtils.show("请上传头像")
                return@setOnClickListener
            }

            if (findViewById<EditText>(R.id.edtnicheng)?.text?.toString()?.trim().isNullOrEmpty()) {
                ToastUtils.show("请输入昵称")
                return@setOnClickListener
            }
            if (findViewById<TextView>(R.id.shengri)?.text?.toString()?.trim().isNullOrEmpty()) {
                ToastUtils.show("请选择出生年月")
                return@setOnClickListener
            }
            if (findViewById<TextView>(R.id.chengshi)?.text?.toString()?.trim().isNullOrEmpty()) {
                ToastUtils.show("请选择所在城市")
                return@setOnClickListener
            }
            // The upload ViewModel is created lazily on the first valid submit and reused
            // afterwards.
            showLoading()
            if(uploadViewModel == null){
                uploadViewModel = ViewModelProvider(this).get(UploadFileViewModel::class.java)
            }
            mainScope.launch {
                var bean = uploadViewModel?.uploadSyn(picSelectHolder?.card1File!!)
                // Loading is dismissed whether or not the upload returned a URL.
                dismissLoading()
                if (bean?.url.isNullOrEmpty()) {
                    AppUtil.showToast(this@ImproveInfoActivity2, "头像上传失败,请重试")
                } else {
                    AppUtil.debug("长传结果", bean?.url.toString())
                    bean?.url?.let {
                        avatarUrl = it
                        // Birthday parts come from splitting the shengri text on "-", so it must
                        // hold at least three parts; for example 1990-05-12 gives 1990, 05 and 12.
                        JumpUtils.startImproveInfoActivity3(
                            this@ImproveInfoActivity2,
                            userId,userSign,sex,appToken,avatarUrl
                            ,findViewById<EditText>(R.id.edtnicheng)?.text?.toString()?.trim() ?: ""
                            ,findViewById<TextView>(R.id.shengri)?.text!!.toString().split("-")[0]
                            ,findViewById<TextView>(R.id.shengri)?.text!!.toString().split("-")[1]
                            ,findViewById<TextView>(R.id.shengri)?.text!!.toString().split("-")[2]
                            ,mprovince
                            ,mcity
                            ,findViewById<EditText>(R.id.edtyaoqingma)?.text?.toString()?.trim() ?: ""
                        )
                    }
                }
            }
        }
        findViewById<ShapeConstraintLayout>(R.id.shengrilayout)?.setOnClickListener {
            showTimePicker()
        }
        findViewById<ShapeConstraintLayout>(R.id.chengshilayout)?.setOnClickListener {
            // Passes the current province, which may come from the location fix or an earlier
            // pick.
            cityHolder?.show(mprovince)
        }
        // Assigned after the click listener is set; that is fine because the listener reads
        // cityHolder only when clicked.
        cityHolder = SelectCityHolder(this)
        cityHolder?.setCallBack(object : SelectCityHolder.PreviewBack{
            override fun onPreviewBack(address: String?, province: String?, city: String?, areaStr: String?) {
                // A manual pick replaces the text and both province and city with the picker's
                // values, "" when null.
                findViewById<TextView>(R.id.chengshi)?.text = city ?: ""
                mprovince = province ?:""
                mcity = city ?:""
            }

        })
        // Runs last, so the location callback can prefill the city that the views above already
        // display.
        getLocation()
    }
    var avatarUrl = ""
    private var lon = ""
    private var lat = ""

    var mprovince = ""
    var mcity = ""
    private fun getLocation(){
        // Starts locating at once when both coarse and fine location are granted; otherwise it
        // asks for confirmation first.
        var hasLocationPermission = XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
        if(hasLocationPermission){
            startLocation()
        }else{
            var confim = CommanConfimHolder(this,"温馨提示",AppUtil.getAppName(this)+"需要定位权限,是否请求权限?","同意","拒绝")
            confim.setCallBack(object : CommanConfimHolder.OnConfimCallBack{
                override fun onClickConfim(isConfim: Boolean) {
                    // Declining the dialog does nothing, so no location is requested and the city
                    // must be picked by hand.
                    if(isConfim){
                        XXPermissions.with(this@ImproveInfoActivity2)
                            .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                            .request(object : OnPermissionCallback {
                                // Also called when only part of the permissions were granted, with
                                // allGranted false.
                                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                    startLocation()
                                }
                            })
                    }
                }

            })
            confim.show()
        }
    }
    private var mLocationClient: AMapLocationClient? = null
    /**
     * Scope for the avatar upload; it is cancelled in onDestroy.
     */
    private val mainScope = MainScope()

    override fun onDestroy() {
        // Cancelling stops a pending upload from showing toasts or navigating after the screen is
        // gone, and the location client is released before super.
        mainScope.cancel()
        mLocationClient?.onDestroy()
        super.onDestroy()
    }

    fun startLocation() {
        //初始化定位
        val mLocationClient = AMapLocationClient(this)
        // Stored in the field so onDestroy can release the client.
        this.mLocationClient = mLocationClient
        //设置定位回调监听
        mLocationClient.setLocationListener(AMapLocationListener { amapLocation ->
            AppUtil.debug(
                "当前定位",
                "----> ${amapLocation?.errorCode} ${amapLocation} ${amapLocation?.latitude} ${amapLocation?.longitude}" +
                        "  ${amapLocation?.province}" +
                        "  ${amapLocation?.city}" +
                        "  ${amapLocation?.district}"
            )
            if (amapLocation != null) {
                // An errorCode of 0 is success; any other result leaves the fields as they were.
                if (amapLocation.errorCode == 0) {
                    //可在其中解析amapLocation获取相应内容。
                  lon =  amapLocation.longitude.toString()
                    lat =  amapLocation.latitude.toString()
                    // A fix arriving after a manual city pick overwrites it.
                    findViewById<TextView>(R.id.chengshi)?.text = amapLocation.city ?: ""
                    mprovince = amapLocation.province ?:""
                    mcity = amapLocation.city ?:""
                }
            }
        })
        mLocationClient.setLocationOption(AMapLocationClientOption().also {
            it.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            it.isNeedAddress = true
            // Stops after one fix, while isNeedAddress makes province and city available in the
            // callback.
            it.isOnceLocation = true
        })
        mLocationClient.startLocation()
    }
    private fun jiancenicheng() {
        // Sends the trimmed nickname; afterTextChanged calls this only when that text is not
        // blank.
        viewModel?.jiancenicheng(this,findViewById<EditText>(R.id.edtnicheng)?.text?.toString()?.trim() ?: "")
    }
    /**
     * 显示生日时间选择器
     */
    private fun showTimePicker() {

        // Birth dates range from 100 years ago (endDate1) to 18 years ago (startDate), so someone
        // born 20 years ago can be picked and someone born 10 years ago cannot; selection opens at
        // the 18-years-ago limit.
        val startDate = Calendar.getInstance()
        startDate.time = Date()
        startDate.add(Calendar.YEAR, -18)

        val endDate1 = Calendar.getInstance()
        endDate1.time = Date()
        endDate1.add(Calendar.YEAR, -100)
        val selectedDate = Calendar.getInstance()
        selectedDate.time = Date()
        selectedDate.add(Calendar.YEAR, -18)
        // A new picker is built on each tap, replacing the one in timePickerVie.
        timePickerVie = TimePickerBuilder(this
        ) { date, v -> //选中事件回调
            findViewById<TextView>(R.id.shengri)?.text = TimeUtils.getFormatTime(date)
        }
            .setLineSpacingMultiplier(2.0f)
            .setType(timeFormat)
            .setCancelText("取消")
            .setSubmitText("确定")
            .setRangDate(endDate1, startDate)
            .setDate(selectedDate)
            .setCancelColor(Color.parseColor("#666666"))
            .setSubmitColor(Color.parseColor("#A935F6"))
            .setTitleText("选择生日")
            .setTitleColor(Color.parseColor("#222222"))
            .setTextColorCenter(Color.parseColor("#1F1E21"))
            .build()


        timePickerVie?.show()
    }
    /**
     * Built in onCreate; it keeps the province and city the user chose until onPreviewBack writes
     * them to mprovince and mcity.
     */
    private var cityHolder : SelectCityHolder ? = null
    /**
     * Supplies the layout that holds every view this screen looks up by id.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_wanshan2
    }


}
