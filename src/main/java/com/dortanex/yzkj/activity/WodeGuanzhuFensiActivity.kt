/*
 * Shows three GuanZhuFensiFragment pages, created with "guanzhu", "fensi" and "huxianguanzhu" in
 * tab order, and keeps the toolbar title showing a count taken from user info. The intent's "type"
 * extra picks the opening tab. User info is fetched once in onCreate and again whenever an
 * EventBus CommEvent of type "shuaxinguanzhushu" arrives. The activity registers with EventBus at
 * the end of onCreate and unregisters in onDestroy.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.FragmentAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommEvent
import com.dortanex.yzkj.fragment.GuanZhuFensiFragment
import com.dortanex.yzkj.holder.IndicatorHolder
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.LiXinViewPager
import com.google.android.material.tabs.TabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WodeGuanzhuFensiActivity : BaseSimpleActivity() {


    private var viewModel: CommViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        // Each user-info result rewrites the title with guanzhunum, and a null count leaves the
        // parentheses empty. Until the first result arrives, the title set below stays in place.
        viewModel?.userinfoLiveData?.observe(this) {
            getToolbarTitle()?.text = "我的关注(${it.guanzhunum ?: ""})"
        }

        // A missing intent or extra becomes "", and the check below then opens tab 1.
        type = intent?.getStringExtra("type") ?: ""

        getToolbarTitle()?.text = "我的关注"

        val mPageList = ArrayList<String>()
        // Titles are added in the same order as the fragments below, so index n of each list names
        // the same page.
        mPageList.add("我的关注")
        mPageList.add("我的粉丝")
        mPageList.add("互相关注")

        IndicatorHolder(this ,mPageList , findViewById<TabLayout>(R.id.indicator) , findViewById<ViewPager>(R.id.viewPager) ,"#333333" ,"#666666").bindIndicator3()

        fragmentList.add(GuanZhuFensiFragment.getInstances("guanzhu"))
        fragmentList.add(GuanZhuFensiFragment.getInstances("fensi"))
        fragmentList.add(GuanZhuFensiFragment.getInstances("huxianguanzhu"))

        findViewById<LiXinViewPager>(R.id.viewPager)?.let {
            it.adapter = FragmentAdapter(fragmentList,supportFragmentManager)
            // A limit equal to the page count keeps all three fragments alive instead of
            // recreating them on swipe.
            it.offscreenPageLimit = fragmentList.size
            // "wodeguanzhu" opens tab 0 and any other value opens tab 1; passing false skips the
            // scroll animation.
            it.setCurrentItem(if(type != "wodeguanzhu" )1 else 0 , false)
        }

        getuserifo()
        EventBus.getDefault()?.register(this)
    }
    private var type = ""
    /**
     * Delivery on the main thread lets the view model call run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceive(event: CommEvent){

        when(event.type){
            "shuaxinguanzhushu"->{
                getuserifo()
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault()?.unregister(this)
    }
    private val fragmentList = ArrayList<Fragment>()
    /**
     * Falls back to "" when no real user id is stored; the result comes back through the
     * userinfoLiveData observer in onCreate.
     */
    private fun getuserifo() {

        viewModel?.getuserinfonoloading(this, MMKVUtils.getRealUserId()?:"")

    }
    override fun getLayoutId(): Int {
        return R.layout.activity_wodeguanzhufensi

    }
}
