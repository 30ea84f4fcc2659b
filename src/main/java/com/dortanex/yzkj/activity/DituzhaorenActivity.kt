/*
 * Lets the user choose a point on a map and returns its longitude, latitude and city through
 * EventBus when the confirm button is tapped. Each time the camera stops moving, its center
 * becomes the chosen point and is reverse-geocoded, which sets city, clears the search box and
 * loads a list through the view model. Typing a keyword runs a POI search in that city, and
 * tapping a result moves the camera there, which starts the same chain again. If location
 * permission is granted, a single location fix moves the camera to the device and starts the chain
 * as well.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.DituSousuAdapter
import com.dortanex.yzkj.adapter.HomeUserAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.ManyouBean
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import org.greenrobot.eventbus.EventBus

class DituzhaorenActivity : BaseSimpleActivity(), PoiSearch.OnPoiSearchListener {

    private var viewModel: CommViewModel? = null
    private var aMap: AMap? = null
    /**
     * Current map center, posted on confirm; it starts at these defaults and is overwritten by
     * every camera stop and by a successful location fix.
     */
    private var lat = 34.749272
    private var lng = 113.733132

    /**
     * City used to scope POI searches; reverse geocoding sets it to an empty string when the
     * result has no city.
     */
    private var city = "郑州市"

    /**
     * Last location fix, written only by the location listener and read by the ivToLocation
     * button; it stays at the defaults if no fix arrives.
     */
    private var slat = 34.749272
    private var slng = 113.733132

    override fun getLayoutId(): Int {
        return R.layout.activity_dituzhaoren
    }

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }

    override fun transparentStatus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mContext = this

        findViewById<AppCompatImageView>(R.id.fanhui)?.setOnClickListener {
            finish()
        }
        viewModel = ViewModelProvider(this)[CommViewModel::class.java]
        // Each emission replaces the whole list, and a null dataList leaves the previous list on
        // screen.
        viewModel?.tuijianListLiveData?.observe(this){
            it?.dataList?.let { dataList ->
                mDataList2.clear()
                mDataList2.addAll(dataList)
                mAdapter2?.setList(mDataList2)
            }
        }

        mAdapter2 = HomeUserAdapter(R.layout.item_home_user_layout, "dituzhaoren")
        findViewById<RecyclerView>(R.id.recyclerView2)?.apply {
            layoutManager = WrapContentLinearLayoutManager(context)
            adapter = mAdapter2
        }
        // Position indexes mDataList2, which holds the same items the adapter was given.
        mAdapter2?.setOnItemClickListener { _, _, position ->
            if (mDataList2.isEmpty()) {
                return@setOnItemClickListener
            }
            val bean = mDataList2[position]
            JumpUtils.startUserInfoActivity(this, bean.id?:"")
        }

        // Must be assigned before the camera listener below can fire, because onCameraChangeFinish
        // calls it without a check.
        geocoderSearch = GeocodeSearch(mContext)
        geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener{
            // The result code p1 is not checked. Clearing the search box fires the TextWatcher
            // with empty text, which hides the POI list and shows recyclerView2 before the list
            // request, made with lng first and then lat.
            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, p1: Int) {
                city = regeocodeResult?.regeocodeAddress?.city?:""
                AppUtil.debug("onRegeocodeSearched","--> ${city} ")
                findViewById<EditText>(R.id.edtdidian)?.setText("")
                findViewById<RecyclerView>(R.id.recyclerView2)?.visibility = View.VISIBLE
                viewModel?.tuijianFujinList(this@DituzhaorenActivity, "1", "3", "$lng" , "$lat","","")
            }

            override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {}
        })

        findViewById<ShapeTextView>(R.id.queding)?.setOnClickListener {
            // Both coordinates are sent as strings, longitude before latitude.
            EventBus.getDefault()?.post(ManyouBean("$lng", "$lat", city))
            finish()
        }

        //初始化地图
        findViewById<MapView>(R.id.map).onCreate(savedInstanceState)
        // The map is taken from the same MapView whose onCreate was just called, and its lifecycle
        // calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        aMap = findViewById<MapView>(R.id.map).map
        aMap?.uiSettings?.isZoomControlsEnabled = false

        aMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener{

            override fun onCameraChange(cameraPosition: CameraPosition) {

            }

            // Fires after any move: dragging, the location button, a location fix or a tapped POI.
            // Each one starts an asynchronous reverse geocode within 500 m, answered in
            // onRegeocodeSearched.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                lat = cameraPosition.target.latitude
                lng = cameraPosition.target.longitude

                val latLonPoint = LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude)
                // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                val query = RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP)
                geocoderSearch.getFromLocationAsyn(query)// 设置异步逆地理编码请求

                AppUtil.debug("移动地图","--> $lat $lng")
            }

        })
        //回到当前
        findViewById<ImageView>(R.id.ivToLocation).setOnClickListener {
            // Zoom 17 is used here, for POI taps and for the location fix.
            val latLng = LatLng(slat, slng)
            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17F))
        }
        //判断定位权限
        if (XXPermissions.isGranted(mContext, Permission.ACCESS_COARSE_LOCATION,Permission.ACCESS_FINE_LOCATION)) {
            startLocation()
        } else {
            val dialog = CommanConfimHolder(mContext, "温馨提示",
                "${AppUtil.getAppName(mContext)}需要定位权限,是否请求权限?", "同意", "拒绝")
            dialog.setCallBack(object : CommanConfimHolder.OnConfimCallBack{
                override fun onClickConfim(isConfim: Boolean) {
                    if (isConfim) {
                        XXPermissions.with(this@DituzhaorenActivity)
                            .permission(Permission.ACCESS_COARSE_LOCATION)
                            .permission(Permission.ACCESS_FINE_LOCATION)
                            .request(object : OnPermissionCallback {

                                // The all flag is not checked, so location starts even if only
                                // some of the requested permissions were granted.
                                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                    //定位
                                    startLocation()
                                }

                                // On denial nothing else happens, and the map stays at the default
                                // coordinates.
                                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                    super.onDenied(permissions, never)
                                }

                            })
                    }
                }
            })
            dialog.show()
        }

        findViewById<EditText>(R.id.edtdidian)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The text is read again from the view and trimmed, so input of only whitespace
                // counts as empty.
                val text = findViewById<EditText>(R.id.edtdidian)?.text?.toString()?.trim() ?:""
                if (text.isNullOrEmpty()) {
                    findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recyclerView2)?.visibility = View.VISIBLE
                } else {
                    // Each non-empty change starts a new search. recyclerView is only shown once
                    // results arrive in onPoiSearched.
                    sousuodizhi()
                    findViewById<RecyclerView>(R.id.recyclerView2)?.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        mAdapter = DituSousuAdapter(R.layout.item_ditujieguo_layout)
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = WrapContentLinearLayoutManager(mContext)
            adapter = mAdapter
        }

        // Moving the camera here triggers onCameraChangeFinish, so the point, the city and the
        // lists update through reverse geocoding.
        mAdapter?.setOnItemClickListener { _, _, position ->
            if (mDataList.isEmpty()) {
                return@setOnItemClickListener
            }
            val latLng = LatLng(mDataList[position].latLonPoint.latitude, mDataList[position].latLonPoint.longitude)
            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17F))
        }
    }

    private lateinit var geocoderSearch: GeocodeSearch
    private var mAdapter: DituSousuAdapter? = null
    private var mAdapter2: HomeUserAdapter? = null
    private var query: PoiSearch.Query? = null
    private val mDataList2 = ArrayList<CommonDataListBean.CommonBean>()

    /**
     * The query uses the trimmed keyword, an empty type and the current city, asking for page 1
     * with up to 100 items; results come back to this activity's onPoiSearched.
     */
    private fun sousuodizhi() {
        //第一个参数为搜索关键字，第二个参数为POI搜索类型，第三个参数为搜索城市
        query = PoiSearch.Query( findViewById<EditText>(R.id.edtdidian)?.text?.toString()?.trim() ?:""/*关键字*/, ""/*POI搜索类型*/, city)
        query?.pageSize = 100//设置每页最多返回多少条poiitem
        query?.pageNum = 1//设置查询页码
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()//异步搜索
    }

    /**
     * Kept so that onDestroy can release the client; it stays null if location never starts.
     */
    private var mLocationClient: AMapLocationClient? = null

    fun startLocation() {
        // These privacy calls are made before the client is constructed.
        AMapLocationClient.updatePrivacyShow(this,true, true)
        AMapLocationClient.updatePrivacyAgree(this,true)
        //初始化定位
        val mLocationClient = AMapLocationClient(this)
        // The local val shadows this field, which is assigned only so the client can be destroyed
        // later.
        this.mLocationClient = mLocationClient
        //声明定位回调监听器
        val mLocationListener: AMapLocationListener = object : AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                AppUtil.debug("当前定位","----> ${aMapLocation?.toString()} ${aMapLocation?.latitude} ${aMapLocation?.longitude}  ${aMapLocation?.province}  ${aMapLocation?.city}  ${aMapLocation?.district}")
                if (aMapLocation != null) {
                    // A non-zero errorCode is ignored, so the map keeps its current center.
                    if (aMapLocation.errorCode == 0) {
                        lng = aMapLocation.longitude
                        lat = aMapLocation.latitude

                        slng = aMapLocation.longitude
                        slat = aMapLocation.latitude

                        // This city is soon replaced, because the camera move below triggers
                        // reverse geocoding, which overwrites it.
                        city = aMapLocation.city

                        val latLng = LatLng(aMapLocation.latitude, aMapLocation.longitude)
                        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17F))
                    }
                }
            }
        }
        //设置定位回调监听
        mLocationClient. setLocationListener(mLocationListener)
        //声明AMapLocationClientOption对象
        val mLocationOption = AMapLocationClientOption()
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption. locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置返回地址信息
        mLocationOption. isNeedAddress = true
        //设置只定位一次
        mLocationOption. isOnceLocation = true
        //给定位客户端对象设置定位参数
        mLocationClient. setLocationOption(mLocationOption)
        //启动定位
        mLocationClient. startLocation()
    }

    override fun onResume() {
        super.onResume()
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
        // The map and the location client are released before super.onDestroy.
        findViewById<MapView>(R.id.map)?.onDestroy()
        mLocationClient?.onDestroy()
        super.onDestroy()
    }

    private var mDataList = ArrayList<PoiItem>()
    /**
     * The result code is not checked. A null result or null pois leaves the list empty, so
     * recyclerView is hidden, and recyclerView2 is always hidden here.
     */
    override fun onPoiSearched(poiResult: PoiResult?, p1: Int) {
        mDataList.clear()
        poiResult?.pois?.let {
            for (item in it) {
                AppUtil.debug("搜索结果","--> ${item.title}  ${item.snippet}")
                mDataList.add(item)
            }
        }
        // For example, zero POIs gives GONE, while one or more gives VISIBLE with up to 100 rows.
        findViewById<RecyclerView>(R.id.recyclerView)?.visibility = if (mDataList.isEmpty()) View.GONE else View.VISIBLE
        findViewById<RecyclerView>(R.id.recyclerView2)?.visibility = View.GONE
        mAdapter?.setList(mDataList)
    }

    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {}




}
