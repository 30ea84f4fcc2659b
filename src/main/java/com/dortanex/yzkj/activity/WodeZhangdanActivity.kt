/*
 * Shows three ZhangdanFragment pages in a ViewPager with tabs, built with the arguments "", "2"
 * and "1" in tab order. No current item is set, so page 0 opens first. It reuses the
 * activity_wodeguanzhufensi layout and so depends on that layout's indicator and viewPager ids.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.FragmentAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.fragment.ZhangdanFragment
import com.dortanex.yzkj.holder.IndicatorHolder
import com.dortanex.yzkj.widge.LiXinViewPager
import com.google.android.material.tabs.TabLayout

class WodeZhangdanActivity : BaseSimpleActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        getToolbarTitle()?.text = "我的账单"

        val mPageList = ArrayList<String>()
        mPageList.add("全部")
        mPageList.add("支出")
        mPageList.add("充值")

        IndicatorHolder(this ,mPageList , findViewById<TabLayout>(R.id.indicator) , findViewById<ViewPager>(R.id.viewPager) ,"#333333" ,"#666666").bindIndicator3()

        // The argument order has to match the title order above, because the tabs and pages are
        // paired by index.
        fragmentList.add(ZhangdanFragment.getInstances(""))
        fragmentList.add(ZhangdanFragment.getInstances("2"))
        fragmentList.add(ZhangdanFragment.getInstances("1"))

        findViewById<LiXinViewPager>(R.id.viewPager)?.let {
            it.adapter = FragmentAdapter(fragmentList,supportFragmentManager)
            // All three pages stay alive, so switching tabs does not rebuild a fragment.
            it.offscreenPageLimit = fragmentList.size

        }

    }

    private val fragmentList = ArrayList<Fragment>()
    override fun getLayoutId(): Int {
        return R.layout.activity_wodeguanzhufensi

    }
}
