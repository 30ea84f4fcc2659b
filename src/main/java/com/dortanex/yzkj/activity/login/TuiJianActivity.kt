/*
 * Shows a two-column grid of recommended users and lets the user toggle which ones to keep. On the
 * confirm button it sends each kept user a custom IM greeting, posts their ids, and moves to the
 * main screen. onCreate registers two LiveData observers on CommViewModel: one fills mDataList
 * with candidates, all preselected, and the other stores greeting templates in mDataList2. The
 * candidate request waits for location handling: getLocation either starts a one-shot AMap fix or
 * asks for permission, and each path ends in getList, with lon and lat empty unless a fix
 * succeeded. The back key is swallowed, so the confirm button is the way forward.
 */
package com.dortanex.yzkj.activity.login

import android.os.Bundle
import android.view.KeyEvent

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.TuiJianListAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.PiLiangBean
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomDaZhaoHuMessageBean

import java.util.ArrayList

import kotlin.random.Random

class TuiJianActivity : BaseSimpleActivity() {

    private var mAdapter: TuiJianListAdapter? = null

    private var viewModel: CommViewModel? = null

    /**
     * Sex code taken from the launching intent; "1" makes both requests ask for code "2", and any
     * other value, including the empty default, asks for "1".
     */
    private var sex: String = ""
    private val gson = Gson()

    /**
     * Candidate list that the adapter displays; each item's isSelect flag is the only record of
     * whether the user keeps that person.
     */
    private val mDataList: MutableList<CommonDataListBean.CommonBean> = ArrayList()
    /**
     * Greeting templates; each recipient gets one picked at random from here.
     */
    private val mDataList2: MutableList<CommonDataListBean.CommonBean> = ArrayList()

    /**
     * Coordinates kept as strings and sent as they are by getList; they stay empty unless the
     * location callback reports errorCode 0.
     */
    private var lon: String = ""
    private var lat: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_tuijian
    }

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }

    override fun transparentStatus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Privacy consent is given here, before startLocation can construct an AMapLocationClient,
        // because the AMap location SDK requires consent before a client is created.
        AMapLocationClient.updatePrivacyShow(this,true,true);

        AMapLocationClient.updatePrivacyAgree(this,true);

        sex = intent?.getStringExtra("sex") ?: ""
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)

        // Appends the incoming candidates and marks every item selected, so by default confirming
        // keeps everyone; an empty result shows the empty layout instead.
        viewModel?.roomCateLiveData?.observe(this) {
            it.dataList?.let { list ->
                mDataList.addAll(list)
                for (temp in mDataList) {
                    temp.isSelect = true
                }
                mAdapter?.setList(mDataList)
                if (mDataList.isEmpty()) {
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }
            }

        }
        // Replaces the templates on each delivery, so only the latest set is used.
        viewModel?.dazhaohuLiveData?.observe(this) {
            it.dataList?.let { result ->
                mDataList2.clear()
                mDataList2.addAll(result)
            }
        }
        // Greeting templates are requested with the opposite code: sex "1" sends "2", and sex "2"
        // sends "1".
        viewModel?.tuijiandazhaohu(this, if (sex == "1") "2" else "1")

        getLocation()




        // Confirm handler; every path ends in enterhome, so the screen closes whether or not
        // anything is sent.
        findViewById<ShapeTextView>(R.id.tvPhoneLogin)?.setOnClickListener {
            if (mDataList.isEmpty()) {
                enterhome()
                return@setOnClickListener
            }
            // Collects the ids of selected items only; an item with a null id contributes an empty
            // uid.
            val bean = PiLiangBean()
            val temp= arrayListOf<PiLiangBean.PiLiang>()
            mDataList.forEach {
                if (it.isSelect){
                    val liang=PiLiangBean.PiLiang()
                    liang.uid=it.id?:""
                    temp.add(liang)
                }
            }
            bean.uids=temp

            // Every item was deselected, so nothing is sent or posted.
            if (temp.isEmpty()) {
                enterhome()
                return@setOnClickListener
            }

            // Greetings are sent only when templates have arrived; without them the selected ids
            // are still posted below.
            if (mDataList2.isNotEmpty() && temp.isNotEmpty()) {
                temp.forEach {
                    val customMessage = CustomDaZhaoHuMessageBean()
                    customMessage.businessID = "lixinDaZhaoHuMsg"
                    // The index is drawn anew for each recipient, so with 3 templates it is 0, 1
                    // or 2 each time, and two recipients can get the same text.
                    val dataBean = mDataList2.get(Random.nextInt(mDataList2.size));
                    customMessage.content = dataBean.content ?: ""
                    val dataStr = gson.toJson(customMessage)
                    val message = V2TIMManager.getMessageManager()
                        .createCustomMessage(dataStr.toByteArray())
                    // Sent as a one-to-one message to the uid with no group id and online-only set
                    // to false; the callback only logs, and nothing waits for it before enterhome
                    // runs.
                    V2TIMManager.getMessageManager().sendMessage(
                        message,
                        it.uid ?: "",
                        null,
                        V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                        false,
                        null,
                        object : V2TIMSendCallback<V2TIMMessage> {
                            override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                                AppUtil.debug("招呼消息发送", " onSuccess-->")
                            }

                            override fun onError(code: Int, desc: String?) {

                                AppUtil.debug(
                                    "招呼消息发送",
                                    " onError--> ${code} ${desc}"
                                )
                            }

                            override fun onProgress(progress: Int) {
                            }
                        })
                }
            }

            // The selected ids are posted as the JSON of bean, and the screen then leaves at once
            // without waiting for a reply.
            viewModel?.tuijianuser(this,gson.toJson(bean))
            enterhome()
        }

        mAdapter = TuiJianListAdapter(R.layout.item_tuijian_layout)
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = GridLayoutManager(this@TuiJianActivity, 2)
            adapter = mAdapter
        }

        // Flips the tapped item's flag and re-submits the whole list so the grid redraws its
        // selection state.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) return@setOnItemClickListener
            mDataList[position].isSelect = !mDataList[position].isSelect
            mAdapter?.setList(mDataList)
        }

        mAdapter?.setList(mDataList)
    }

    /**
     * When both location permissions are already held, it goes straight to a fix. Otherwise a
     * confirm dialog comes first, and refusing it or denying the system request skips location and
     * loads the list without coordinates.
     */
    private fun getLocation() {
        if (XXPermissions.isGranted(
                this,
                Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION
            )
        ) {
            startLocation()
        } else {
            CommanConfimHolder(
                this,
                "温馨提示",
                "${AppUtil.getAppName(this)}需要定位权限,是否请求权限?",
                "同意",
                "拒绝"
            ).apply {
                setCallBack(object : CommanConfimHolder.OnConfimCallBack {
                    override fun onClickConfim(isConfim: Boolean) {
                        if (isConfim) {
                            XXPermissions.with(this@TuiJianActivity)
                                .permission(
                                    Permission.ACCESS_COARSE_LOCATION,
                                    Permission.ACCESS_FINE_LOCATION
                                )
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
                                        // Denial still loads candidates, just with empty lon and
                                        // lat.
                                        super.onDenied(permissions, doNotAskAgain)
                                        getList()
                                    }

                                })
                        } else {
                            getList()
                        }
                    }
                })
            }.show()
        }
    }

    /**
     * Kept in a field so onDestroy can release the client created in startLocation.
     */
    private var mLocationClient: AMapLocationClient? = null

    override fun onDestroy() {
        mLocationClient?.onDestroy()
        super.onDestroy()
    }

    /**
     * The local val shadows the field, which is set inside apply so onDestroy can reach the same
     * client. Options ask for a single high-accuracy fix with address data.
     */
    fun startLocation() {
        val mLocationClient = AMapLocationClient(this).apply {
            this@TuiJianActivity.mLocationClient = this
            setLocationListener(object : AMapLocationListener {
                override fun onLocationChanged(aMapLocation: AMapLocation?) {
                    AppUtil.debug(
                        "当前定位",
                        "----> ${aMapLocation?.errorCode} ${aMapLocation?.toString()} ${aMapLocation?.latitude} ${aMapLocation?.longitude} " +
                                " ${aMapLocation?.province}  ${aMapLocation?.city}  ${aMapLocation?.district}"
                    )
                    // Only a non-null result with errorCode 0 updates the coordinates; on any
                    // failure they keep their previous values, and getList runs in both cases.
                    if (aMapLocation != null&&aMapLocation?.errorCode==0) {
                        lon = aMapLocation.longitude.toString()
                        lat = aMapLocation.latitude.toString()
                    }
                    getList()

                }
            })
        }
        val option = AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            isNeedAddress = true
            isOnceLocation = true
        }

        mLocationClient.setLocationOption(option)
        mLocationClient.startLocation()

    }


    /**
     * Requests candidates with the current coordinates and the opposite sex code, plus the fixed
     * strings "1", "", "1" and "10"; results arrive through roomCateLiveData.
     */
    fun getList() {
        viewModel?.tuijianList(this, "1", lon, lat, if (sex == "1") "2" else "1", "", "1", "10")
    }

    /**
     * Finishes this activity after starting the main screen, so it is not left on the back stack.
     */
    private fun enterhome() {
        JumpUtils.startMainActivity(this)
        finish()
    }

    /**
     * Consuming the back key returns true without calling super, so back never closes this screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true    //系统不再处理按键事件
        }
        return super.onKeyDown(keyCode, event)
    }
}
