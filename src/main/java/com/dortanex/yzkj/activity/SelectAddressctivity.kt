/*
 * Lets the user pick a point on an AMap map and send it as a custom instant message to the user
 * whose id arrives in the intent. Each time the camera stops, the centre pin bounces, the camera
 * target becomes the point to send, and a reverse geocode fills the address label. The confirm
 * button takes a screenshot of the map, uploads it through UploadFileViewModel, then turns a
 * CustomWeiZhiMessageBean into JSON with Gson and sends it through V2TIMManager. Location
 * permission is checked or requested on open, and startLocation moves the camera to the device
 * fix; the activity passes its lifecycle calls on to the MapView.
 */
package com.dortanex.yzkj.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.BitmapUtils
import com.dortanex.yzkj.viewmodel.UploadFileViewModel
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tuikit.timcommon.bridge.CommonBridge
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomWeiZhiMessageBean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SelectAddressctivity : BaseSimpleActivity() {

    /**
     * Taken from the MapView in onCreate, and stays null until then, so every use goes through a
     * safe call.
     */
    private var aMap: AMap? = null
    /**
     * Built once in onCreate and replayed on the centre pin after every camera stop.
     */
    private var animation: TranslateAnimation? = null
    /**
     * lateinit is enough here, because it is assigned in onCreate before the camera listener that
     * queries it is registered.
     */
    private lateinit var geocoderSearch: GeocodeSearch
    /**
     * Created lazily on the first confirm that yields a screenshot, then reused for later retries.
     */
    var uploadViewModel: UploadFileViewModel? = null


    /**
     * lat and lng hold the point that gets sent. They start at fixed defaults, so a confirm made
     * before any fix or camera move still sends coordinates.
     */
    var lat = 34.749272
    var lng = 113.733132
    private var city = "郑州市"
    /**
     * slat and slng hold the last device fix and are changed only by the location listener; the
     * recenter button returns here, or to the defaults if no fix has arrived.
     */
    private var slat = 34.749272
    private var slng = 113.733132

    /**
     * Receiver id for the message; it stays empty when the extra is missing.
     */
    var uid = ""

    override fun getLayoutId(): Int {
        return R.layout.fra_select_address_map
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarTitle()?.setText("发送位置")

        uid = intent?.getStringExtra("uid") ?: ""
        getRightView()?.text = "确定"
        getRightView()?.setOnClickListener {
            showLoading()
            // The screenshot listener switches to the UI thread before it touches views or the
            // ViewModel provider.
            aMap?.getMapScreenShot(object : AMap.OnMapScreenShotListener {
                override fun onMapScreenShot(bitmap: Bitmap?) {
                    runOnUiThread {
                        // With no bitmap, only the loading view is closed and nothing is sent.
                        if (bitmap != null) {
                            var file = BitmapUtils.saveBitmap(bitmap, this@SelectAddressctivity)
                            if (uploadViewModel == null) {
                                uploadViewModel =
                                    ViewModelProvider(this@SelectAddressctivity).get(
                                        UploadFileViewModel::class.java
                                    )
                            }
                            MainScope().launch {
                                // If the upload result is null or has no url, img becomes an empty
                                // string and the message is still sent.
                                var result = uploadViewModel?.uploadSyn(file)
                                // The loading view is closed before the send starts, so nothing is
                                // shown while the send is pending.
                                dismissLoading()
                                var gson = Gson()
                                val bean = CustomWeiZhiMessageBean()
                                bean.businessID = "lixinWeiZhiMsg"
                                bean.img = result?.url ?: ""
                                // The address comes from whatever the label shows at send time,
                                // which is set by the latest geocode reply or location fix.
                                bean.weizhi = findViewById<TextView>(R.id.tvAddress)?.text?.toString() ?: ""
                                // Coordinates are sent as Double text, so the default 34.749272
                                // becomes "34.749272".
                                bean.latitude = "${lat}"
                                bean.longitude = "${lng}"
                                var sendStr = gson.toJson(bean)
                                // The JSON string's bytes become the custom message payload.
                                val messageSend: V2TIMMessage =
                                    V2TIMManager.getMessageManager().createCustomMessage(
                                        sendStr.toByteArray()
                                    )

                                // Sent one-to-one to uid with a null group id, not limited to
                                // online users, and with no offline push info.
                                V2TIMManager.getMessageManager()
                                    .sendMessage(messageSend, uid, null, 2, false, null, object :
                                        V2TIMSendCallback<V2TIMMessage> {
                                        override fun onSuccess(v2TIMMessage: V2TIMMessage) {
                                            AppUtil.debug("位置消息发送", " onSuccess--> " + v2TIMMessage.msgID)
                                            // The server message id is copied into the bean before
                                            // the bean goes to CommonBridge; the activity then
                                            // closes.
                                            bean.id = v2TIMMessage.msgID
                                            CommonBridge.getInstance()
                                                .setImSendConetnt("fasongputongliwu", "", bean)
                                            finish()
                                        }

                                        override fun onError(code: Int, desc: String?) {
                                            AppUtil.debug("位置消息发送", " onError--> " + code + " " + desc)
                                            // On failure the activity stays open, so the user can
                                            // confirm again, and each retry takes and uploads a
                                            // new screenshot.
                                            AppUtil.showToast(this@SelectAddressctivity, "发送失败,请重试")
                                        }

                                        override fun onProgress(progress: Int) {

                                        }
                                    })
                            }
                        } else dismissLoading()
                    }
                }

                override fun onMapScreenShot(p0: Bitmap?, status: Int) {}
            })
        }
        // Moves the pin 10 px up over 200 ms and then back once in reverse, with an overshoot, so
        // it rises and lands.
        animation = TranslateAnimation(0f, 0f, 0f, -10f)
        animation?.interpolator = OvershootInterpolator()
        animation?.duration = 200L
        animation?.repeatCount = 1
        animation?.repeatMode = Animation.REVERSE
        geocoderSearch = GeocodeSearch(this)
        geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {

            }

            override fun onRegeocodeSearched(result: RegeocodeResult?, p1: Int) {
                // The result code is not checked; a null result sets city to empty and the label
                // to null.
                city = result?.regeocodeAddress?.city ?: ""
                findViewById<TextView>(R.id.tvAddress)?.text =
                    result?.regeocodeAddress?.formatAddress
            }
        })
        // The MapView must get onCreate with the saved state before its map is read on the next
        // line.
        findViewById<MapView>(R.id.map).onCreate(savedInstanceState)
        aMap = findViewById<MapView>(R.id.map).map
        val settings = aMap?.uiSettings
        settings?.isZoomControlsEnabled = false

        aMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(p0: CameraPosition) {

            }

            // This also fires after the programmatic moveCamera calls from the fix and the
            // recenter button, so each of those starts a geocode as well.
            override fun onCameraChangeFinish(position: CameraPosition) {
                findViewById<ImageView>(R.id.ivCenter).startAnimation(animation)
                lat = position.target.latitude
                lng = position.target.longitude
                val point = LatLonPoint(position.target.latitude, position.target.longitude)
                // Searches within 500 m of the camera target, using AMap coordinates.
                val query = RegeocodeQuery(point, 500f, GeocodeSearch.AMAP)
                geocoderSearch.getFromLocationAsyn(query)
            }

        })
        findViewById<ImageView>(R.id.ivToLocation).setOnClickListener {
            val target = LatLng(slat, slng)
            // Recenters at zoom 17, the same level the location fix uses.
            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 17f))
        }
        // If permission is already granted, locating starts at once; otherwise a confirmation
        // dialog asks first.
        if (XXPermissions.isGranted(
                this@SelectAddressctivity, Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION
            )
        ) {
           startLocation()
        } else {
            val hold = CommanConfimHolder(
                this@SelectAddressctivity,
                "温馨提示",
                AppUtil.getAppName(this@SelectAddressctivity) + "需要定位权限,是否请求权限?",
                "同意",
                "拒绝"
            )
            hold.setCallBack(object : CommanConfimHolder.OnConfimCallBack {
                override fun onClickConfim(isConfim: Boolean) {
                    // Refusing the dialog, or denying the system prompt, leaves the map without a
                    // fix, so slat and slng keep their defaults.
                    if (isConfim) {
                        //申请定位权限
                        XXPermissions.with(this@SelectAddressctivity)
                            .permission(
                                Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION
                            )
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>,
                                    all: Boolean
                                ) {
                                    startLocation()
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>,
                                    never: Boolean
                                ) {
                                    super.onDenied(permissions, never)
                                }
                            })
                    }
                }
            })
            hold.show()
        }

    }

    /**
     * Kept in a field so onDestroy can release the client, and only set once startLocation has
     * run.
     */
    private var mLocationClient: AMapLocationClient? = null

    fun startLocation() {
        // Privacy display and consent are declared to AMapLocationClient before the client is
        // constructed on the following lines.
        AMapLocationClient.updatePrivacyShow(this@SelectAddressctivity, true, true)
        AMapLocationClient.updatePrivacyAgree(this@SelectAddressctivity, true)
       var  mLocationClient = AMapLocationClient(this@SelectAddressctivity)
        // The local variable shadows the field; this assignment makes both refer to the same
        // client.
        this.mLocationClient = mLocationClient
        mLocationClient.setLocationListener { location ->
            AppUtil.debug("当前定位", "----> " + location?.toString() + " " + location?.latitude + " " + location?.longitude + "  ${location?.province}  ${location?.city}  ${location?.district}")
            if (location != null) {
                // Only errorCode 0 is treated as a fix; any other code leaves every earlier value
                // unchanged.
                if (location.errorCode == 0) {
                    // A fix updates both the point to send and the home point, then moves the
                    // camera, and that camera stop runs a reverse geocode that rewrites the label
                    // again.
                    lng = location.longitude
                    lat = location.latitude
                    slng = location.longitude
                    slat = location.latitude
                    findViewById<TextView>(R.id.tvAddress)?.text =
                        location.address
                    city = location.city
                    val target = LatLng(location.latitude, location.longitude)
                    aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 17f))
                }
            }
        }

        val mLocationOption = AMapLocationClientOption()
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置是否返回地址信息

        mLocationOption.isNeedAddress = true
        //设置是否只定位一次
        mLocationOption.isOnceLocation = true
        //给定位客户端对象设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient?.startLocation()
    }

    override fun onResume() {
        super.onResume()
        // MapView needs the activity's resume, pause, save and destroy calls passed on to it to
        // manage its rendering and state.
        findViewById<MapView>(R.id.map)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map)?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.map)?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The MapView is destroyed and the location client released before super.onDestroy; the
        // client call is skipped if locating never started.
        findViewById<MapView>(R.id.map)?.onDestroy()
        mLocationClient?.onDestroy()
        super.onDestroy()
    }
}
