/*
 * Shows a paged, pull-to-refresh list of entries near a position, with coordinates taken from a
 * one-shot AMap location fix or from a ManyouBean EventBus event. loadData wires the CommViewModel
 * LiveData, the adapter and the refresh layout, then starts the location flow; each branch of that
 * flow leads to request(). pageNo, lon, lat, sex and iszhenren are shared by every reload path: a
 * full reload resets pageNo to 1 and clears mDataList, while load-more reuses the current page.
 */
package com.dortanex.yzkj.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.HomeUserAdapter
import com.dortanex.yzkj.base.BaseLazyFragment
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment")
class FuJinFragment() : BaseLazyFragment() {

    private var mAdapter: HomeUserAdapter? = null

    /**
     * Accumulates every page received since the last reset; the adapter is given this list and
     * item clicks index into it.
     */
    private val mDataList = java.util.ArrayList<CommonDataListBean.CommonBean>()

    companion object {
        fun getInstances(): Fragment {
            return FuJinFragment()
        }
    }

    private var viewModel: CommViewModel? = null
    /**
     * Next page to fetch; only the LiveData observer advances it, and only when a page had
     * entries.
     */
    private var pageNo = 1
    /**
     * lon and lat start empty and are filled by a successful location fix or an event; request()
     * sends whatever they hold.
     */
    private var lon = ""
    private var lat = ""
    private var iszhenren = ""
    /**
     * sex and iszhenren change only through shaixuan and stay in force for later refreshes and
     * load-more.
     */
    private var sex = ""

    override fun getLayoutId(): Int {
        return R.layout.fragmnet_fujin
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unregistered in onDestroy, so events can arrive while the view is absent; the null-aware
        // lookups then skip the label update.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceive(event: ManyouBean) {
        // Replaces the located position with the event's coordinates and reloads from page one.
        lat = event.lat
        lon = event.lon
        view?.findViewById<TextView>(R.id.tvmanyou)?.text = event.city
        pageNo = 1
        mDataList.clear()
        request()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun loadData() {

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        // Handles both refresh and load-more replies, so it stops both spinners; a null dataList
        // leaves the list, page and load-more state unchanged.
        viewModel?.tuijianListLiveData?.observe(this, Observer {
            view?.findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            view?.findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()
            it.dataList?.apply {
                // An empty page does not advance pageNo, so the next load-more asks for the same
                // page again.
                if (this.isNotEmpty()) {
                    pageNo++
                }
                mDataList.addAll(this)
                mAdapter?.setList(mDataList)
                if (mDataList.isEmpty()) {
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }

                // Load-more stays on until the accumulated count reaches totalCount: with "25", 20
                // rows keep it on and 25 turn it off; a missing totalCount counts as 0 and turns
                // it off.
                if (mDataList.size >= Integer.parseInt((it.totalCount ?: "0"))) {
                    view?.findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
                }
            }
        })
        mAdapter = HomeUserAdapter(R.layout.item_home_user_layout)
        view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = WrapContentLinearLayoutManager(context)
            adapter = mAdapter
        }
        // Indexes mDataList by adapter position, relying on the adapter showing that list in the
        // same order.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isNullOrEmpty()) return@setOnItemClickListener
            JumpUtils.startUserInfoActivity(context, mDataList[position].id ?: "")
        }
        view?.findViewById<ConstraintLayout>(R.id.chengshilayout)?.setOnClickListener {
            // Only a user whose isvip is "1" opens the map screen; anyone else, or no logged-in
            // user, gets a dialog offering the membership screen.
            if (MainActivity.currentLoginUser?.isvip == "1") {
                JumpUtils.startDituzhaorenActivity(context)
            } else {
                val commanConfimHolder = CommanConfimHolder(context, "开通会员", "需要开通会员后，才能享有此功能", "立即开通", "取消")
                commanConfimHolder.setCallBack(object : CommanConfimHolder.OnConfimCallBack {
                    override fun onClickConfim(isConfim: Boolean) {
                        if (isConfim) {
                            JumpUtils.startHuiYuanZhongxinActivity(context)

                        }
                    }
                })
                commanConfimHolder.show()
            }
        }
        // Attaches the still-empty list before the first reply arrives.
        mAdapter?.setList(mDataList)
        view?.findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // A pull-down refresh drops all pages and restarts at page one with the current
            // filters and coordinates.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                mDataList.clear()
                request()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request()
            }
        })
        // The first page is requested through the location flow, so it waits until permission and
        // location are resolved.
        getLocation()
    }

    private fun getLocation() {
        // Both coarse and fine location must already be granted to skip the dialog.
        if (context?.let { XXPermissions.isGranted(it, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION) } == true) {
            startLocation()
        } else {
            val commanConfimHolder = CommanConfimHolder(context, "温馨提示", AppUtil.getAppName(requireContext()) + "需要定位权限,是否请求权限?", "同意", "拒绝")
            commanConfimHolder.setCallBack(object : CommanConfimHolder.OnConfimCallBack {
                override fun onClickConfim(isConfim: Boolean) {
                    if (isConfim) {
                        XXPermissions.with(context!!).permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION).request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                startLocation()
                            }

                            // A denial still loads the list with whatever coordinates are held.
                            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                super.onDenied(permissions, doNotAskAgain)
                                request()
                            }

                        })
                    } else {
                        // Refusing in the dialog loads the list without starting location.
                        request()
                    }
                }
            })
            commanConfimHolder.show()

        }

    }

    fun startLocation() {
        val mLocationClient = AMapLocationClient(context)
        mLocationClient.setLocationListener(object : com.amap.api.location.AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                AppUtil.debug("当前定位", "----> " + aMapLocation?.errorCode + " " + aMapLocation?.toString() + " " + aMapLocation?.latitude + " " + aMapLocation?.longitude +
                        "  " + aMapLocation?.province + "  " + aMapLocation?.city + "  " + aMapLocation?.district)

                // On a null result or a non-zero error code the coordinates and label keep their
                // previous values, yet request() below still runs.
                if (aMapLocation != null) {
                    if (aMapLocation.errorCode == 0) {
                        //获取经度
                        lon = aMapLocation.longitude.toString()
                        //获取纬度
                        lat = aMapLocation.latitude.toString()

                        view?.findViewById<TextView>(R.id.tvmanyou)?.text = (aMapLocation.city ?: "")
                    }
                }
                request()
                // A one-shot client: it is released once its fix has arrived.
                mLocationClient.onDestroy()
            }
        })
        var mLocationOption: AMapLocationClientOption? = AMapLocationClientOption()
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption?.isNeedAddress = true
        // Once-location mode gives a single callback, which lets the listener destroy the client
        // afterwards.
        mLocationOption?.isOnceLocation = true
        mLocationClient.setLocationOption(mLocationOption)
        mLocationClient.startLocation()
    }

    /**
     * Applies new filter values and reloads from page one.
     */
    fun shaixuan(zhenren: String, isex: String) {
        iszhenren = zhenren
        sex = isex
        pageNo = 1
        mDataList.clear()
        request()
    }

    fun request() {
        // The reply comes back through the tuijianListLiveData observer set in loadData; before
        // loadData creates the view model this call does nothing.
        viewModel?.tuijianFujinList(context, pageNo.toString(), "3", lon, lat, sex, iszhenren)
    }
}
