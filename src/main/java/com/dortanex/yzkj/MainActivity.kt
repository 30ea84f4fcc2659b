/*
 * Sets up the four-page pager and tab bar, and registers the chat bridge and EventBus. It then
 * starts four loads: user info, platform settings, unread count and one location fix. Results land
 * in the companion fields, which are static and outlive this activity, and in the message badge.
 * EventBus events reload the user or the badge later, and what onCreate registers is released in
 * onDestroy.
 */
package com.dortanex.yzkj

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.dortanex.yzkj.adapter.FragmentAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.BaseResponse
import com.dortanex.yzkj.bean.CommEvent
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.bean.UpdateUserInfo
import com.dortanex.yzkj.fragment.FabuLeixingDialogFragment
import com.dortanex.yzkj.fragment.HomeFragment
import com.dortanex.yzkj.fragment.MineFragment
import com.dortanex.yzkj.fragment.MsgFragment
import com.dortanex.yzkj.fragment.QianDaoSucDialogFragment
import com.dortanex.yzkj.fragment.QiuHuifuDialogFragment
import com.dortanex.yzkj.fragment.ShequFragment
import com.dortanex.yzkj.fragment.WenDaDialogFragment
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.utils.OKGoHelper
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.LiXinViewPager
import com.tencent.qcloud.tuikit.timcommon.bridge.CommonBridge
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Main screen after login: four tabs (home, community, messages, me) and the publish button.
 * It also owns the state other screens read: the logged-in user (/getuserinfo), the platform
 * settings (/getplatformsetinfo) and the last location fix.
 */
class MainActivity : BaseSimpleActivity() {

    companion object {
        /**
         * The logged-in user as /getuserinfo returned it; reloaded on every UpdateUserInfo event.
         * Readable as a property and through getCurrentLoginUser(); the property's JVM getter has
         * another name so that the two do not clash.
         */
        @get:JvmName("currentLoginUserValue")
        var currentLoginUser: NoResultBean? = null

        fun getCurrentLoginUser(): NoResultBean? = currentLoginUser

        /**
         * Platform settings from /getplatformsetinfo (prices, free counts, tutorial topic, ...).
         */
        var currentConfig: NoResultBean? = null

        /**
         * Last location fix (longitude, latitude, city); null until one arrived.
         */
        var homelon: String? = null
        var homelat: String? = null
        var homecity: String? = null
    }

    private var viewModel: CommViewModel? = null
    private val fragments = arrayListOf<Fragment>()
    /**
     * Kept so that onDestroy can release it; null when permission was missing or creation failed.
     */
    private var locationClient: AMapLocationClient? = null

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun showOrHideTitleLayout(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // The view model must exist before loadUser and refreshBadge run, because their safe calls
        // do nothing while it is null.
        viewModel = ViewModelProvider(this)[CommViewModel::class.java]
        viewModel?.userinfoLiveData?.observe(this) {
            // Stored in the companion so that other screens can read it without a reference to
            // this activity.
            currentLoginUser = it
            // The day's first load checks in; only that reply carries the check-in note (tishiyu).
            if (it.todayisqiandao == "1" && !it.tishiyu.isNullOrEmpty()) {
                QianDaoSucDialogFragment().also { dialog -> dialog.bean = it }.show(supportFragmentManager, "QianDaoSucDialogFragment")
            }
        }
        viewModel?.xiaoxishuLiveData?.observe(this) {
            // Sums the two message boxes, with a missing box counting as 0. Example: 3 and 120
            // give 123, which is shown as "99+"; a total of 0 hides the badge.
            val num = (it.xiaozhushou?.num ?: 0) + (it.anquantongzhi?.num ?: 0)
            findViewById<TextView>(R.id.tvXiaoxiNum)?.apply {
                visibility = if (num > 0) View.VISIBLE else View.GONE
                text = if (num > 99) "99+" else num.toString()
            }
        }

        initTabs()
        registerBridge()

        loadUser()
        loadConfig()
        refreshBadge()
        startLocation()
    }

    private fun initTabs() {
        // This order is the page order that selectTab's indexes 0 to 3 refer to.
        fragments.add(HomeFragment.getInstances())
        fragments.add(ShequFragment())
        fragments.add(MsgFragment.getInstances())
        fragments.add(MineFragment.instances)
        findViewById<LiXinViewPager>(R.id.viewPager)?.apply {
            setScroll(false)
            adapter = FragmentAdapter(fragments, supportFragmentManager)
            // A limit equal to the page count keeps all four pages alive once created, so
            // switching tabs does not rebuild them.
            offscreenPageLimit = fragments.size
        }
        findViewById<View>(R.id.shouyeLayout)?.setOnClickListener { selectTab(0) }
        findViewById<View>(R.id.shequlayout)?.setOnClickListener { selectTab(1) }
        findViewById<View>(R.id.xiaoxilayout)?.setOnClickListener { selectTab(2) }
        findViewById<View>(R.id.wodelayout)?.setOnClickListener { selectTab(3) }
        findViewById<View>(R.id.fabushunjian)?.setOnClickListener {
            FabuLeixingDialogFragment().show(supportFragmentManager, "FabuLeixingDialogFragment")
        }
        selectTab(0)
    }

    /**
     * Shows page index and marks its tab; tab icons switch between ic_*_true and ic_*_false.
     */
    private fun selectTab(index: Int) {
        // false switches pages without the scroll animation.
        findViewById<LiXinViewPager>(R.id.viewPager)?.setCurrentItem(index, false)
        val icons = listOf(
            Triple(R.id.ivshouye, R.mipmap.ic_shouye_true, R.mipmap.ic_shouye_false),
            Triple(R.id.ivshequ, R.mipmap.ic_shequ_true, R.mipmap.ic_shequ_false),
            Triple(R.id.ivixaoxi, R.mipmap.ic_xiaoxi_true, R.mipmap.ic_xiaoxi_false),
            Triple(R.id.ivwode, R.mipmap.ic_wode_true, R.mipmap.ic_wode_false)
        )
        val texts = listOf(R.id.tvshouye, R.id.tvguangchang, R.id.tvxiaoxi, R.id.tvwode)
        // Example: index 1 gives the second tab the ic_shequ_true icon and #A935F6 text, and gives
        // the other three their false icons and #999999.
        icons.forEachIndexed { i, (id, pressed, normal) ->
            findViewById<ImageView>(id)?.setImageResource(if (i == index) pressed else normal)
            findViewById<TextView>(texts[i])?.setTextColor(Color.parseColor(if (i == index) "#A935F6" else "#999999"))
        }
    }

    /**
     * Taps inside chat messages (business card, shared post, location) and on the chat input's
     * extras arrive here by key.
     */
    private fun registerBridge() {
        // A null params becomes an empty id; the jump still happens.
        CommonBridge.getInstance().setImCommonListener { context, key, params, text, _, _ ->
            when (key) {
                "tiaozhuanyonghuzhuye" -> JumpUtils.startUserInfoActivity(context, params ?: "")
                "tiaozhuantiezi" -> if (text == "3") {
                    JumpUtils.startVideoListActivity(context, params ?: "")
                } else {
                    JumpUtils.startTieZiXiangQingActivity(context, params ?: "")
                }
                // params = latitude, text = "longitude|address"
                "chakanditu" -> {
                    // limit 2 keeps any further '|' inside the address. Example: "116.4|A road|B"
                    // gives longitude "116.4" and address "A road|B". Text without '|' becomes the
                    // whole longitude, with an empty address.
                    val parts = (text ?: "").split("|", limit = 2)
                    JumpUtils.startChaKanAddressctivity(context, params ?: "", parts[0], parts.getOrElse(1) { "" })
                }
                // The chat input's extras (params = the chat user id); what they send comes back
                // to the chat through CommonBridge's send and receive listeners.
                TUIC2CChatActivity.KEY_SEND_LOCATION -> JumpUtils.startSelectAddressctivity(context, params ?: "")
                // The dialogs need a FragmentManager, so nothing opens when the context is not a
                // FragmentActivity.
                TUIC2CChatActivity.KEY_WENDA -> (context as? FragmentActivity)?.let {
                    WenDaDialogFragment().apply { uid = params ?: "" }.show(it.supportFragmentManager, "WenDaDialogFragment")
                }
                TUIC2CChatActivity.KEY_QIUHUIFU -> (context as? FragmentActivity)?.let {
                    QiuHuifuDialogFragment().apply { uid = params ?: "" }.show(it.supportFragmentManager, "QiuHuifuDialogFragment")
                }
            }
        }
    }

    private fun loadUser() {
        // A missing user id is sent as an empty string; the request is not skipped.
        viewModel?.getuserinfonoloading(this, MMKVUtils.getRealUserId() ?: "")
    }

    private fun loadConfig() {
        // Posts the JSON body {"uid":"1"}. On failure, currentConfig keeps whatever it held, which
        // is null on the first run.
        OKGoHelper().post(this, "/getplatformsetinfo", JSONObject(mapOf("uid" to "1")).toString(), NoResultBean(),
            false, false, callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    // Only a NoResultBean reply is stored; any other type is ignored.
                    if (bean is NoResultBean) currentConfig = bean
                }

                override fun onFail(bean: BaseResponse) {
                }
            })
    }

    private fun refreshBadge() {
        viewModel?.xiaoxishuliang(this, "1")
    }

    /**
     * One fix when location permission was already granted (the nearby tab asks for it).
     */
    private fun startLocation() {
        // Returns only when both permissions are denied; either one granted is enough to start.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) return
        // Any exception from creating or starting the client is only logged, and the location
        // stays unknown.
        try {
            val client = AMapLocationClient(applicationContext)
            locationClient = client
            // A fix with a nonzero error code is ignored, so the fields keep the previous fix or
            // stay null.
            client.setLocationListener { location ->
                if (location != null && location.errorCode == 0) {
                    homelon = location.longitude.toString()
                    homelat = location.latitude.toString()
                    homecity = location.city
                }
            }
            val option = AMapLocationClientOption()
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            option.isNeedAddress = true
            // Once mode stops after the first result, so the fields are not refreshed while this
            // activity lives.
            option.isOnceLocation = true
            client.setLocationOption(option)
            client.startLocation()
        } catch (e: Exception) {
            AppUtil.debug("MainActivity", "location--> $e")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserInfo(event: UpdateUserInfo) {
        loadUser()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommEvent(event: CommEvent) {
        // Only the type "shoudaojiguangxiaoxi" reloads the count; other event types are ignored
        // here.
        if (event.type == "shoudaojiguangxiaoxi") refreshBadge()
    }

    override fun onDestroy() {
        // Unregistering first stops events reaching an activity that is being destroyed; the
        // location client, if one was created, is released too.
        EventBus.getDefault().unregister(this)
        locationClient?.onDestroy()
        super.onDestroy()
    }
}
