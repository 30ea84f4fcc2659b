/*
 * Shows one location, passed in the intent extras, on an AMap map: the camera centers on it at
 * zoom 17 and the address text is printed above. Each activity lifecycle callback is forwarded to
 * the MapView, which needs them to run its map. Every time a camera move finishes, the centre pin
 * plays a short bounce.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity

class ChaKanAddressctivity : BaseSimpleActivity() {
    /**
     * 高德相关
     */
    private var aMap : AMap?= null
    private var longitude = ""
    private var latitude = ""
    private var weizhi = ""
    private var animation: TranslateAnimation ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarTitle?.text = "查看位置"
        longitude = intent?.getStringExtra("longitude") ?: ""
        latitude = intent?.getStringExtra("latitude") ?: ""
        weizhi = intent?.getStringExtra("weizhi") ?: ""
        findViewById<TextView>(R.id.tvAddress)?.text = weizhi

        // The pin rises 10 px and returns: repeatCount 1 with REVERSE plays the move forward once
        // and then backwards, about 400 ms in total.
        animation =  TranslateAnimation(0f,0f,0f,-10f)
        animation?.interpolator = OvershootInterpolator()
        animation?.duration = 200
        animation?.repeatCount = 1//动画的反复次数
        animation?.repeatMode = Animation.REVERSE

        // The MapView must get onCreate with the saved state before its map is used below.
        findViewById<MapView>(R.id.map).onCreate(savedInstanceState)
        findViewById<MapView>(R.id.map).map?.let {
            aMap = it
            val uiSetting = aMap?.uiSettings
            uiSetting?.isZoomControlsEnabled = false

            aMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener{
                override fun onCameraChange(cameraPosition: CameraPosition) {

                }

                override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                    findViewById<ImageView>(R.id.ivCenter).startAnimation(animation)
                }
            })

        }
        val latLng = LatLng(latitude.toDouble(), longitude.toDouble())
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng , 17f))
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

    /**
     * The MapView is destroyed before super.onDestroy, while the activity's views are still in
     * place.
     */
    override fun onDestroy() {
        findViewById<MapView>(R.id.map)?.onDestroy()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_select_address_map
    }
}
